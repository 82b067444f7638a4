/*
 * Names SourceManager as a reflected type for registrar lookups.
 */
package com.teltavik.domain

import fenvidex.domain.source.service.SourceManager
import uy.kohesive.injekt.api.FullTypeReference

class SourceManagerTypeRef () : FullTypeReference<SourceManager>()
