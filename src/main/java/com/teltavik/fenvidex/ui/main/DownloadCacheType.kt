/*
 * Type token for resolving DownloadCache from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.data.download.DownloadCache
import uy.kohesive.injekt.api.FullTypeReference

class DownloadCacheType : FullTypeReference<DownloadCache>()
