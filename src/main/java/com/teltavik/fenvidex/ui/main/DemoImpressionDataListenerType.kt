/*
 * Type token that lets Injekt look up DemoImpressionDataListener by its full generic type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.ui.ads.DemoImpressionDataListener
import uy.kohesive.injekt.api.FullTypeReference

class DemoImpressionDataListenerType : FullTypeReference<DemoImpressionDataListener>()
