/*
 * Names DatabaseHandler as a reflected type for the source repository lookup.
 */
package com.teltavik.domain

import fenvidex.data.DatabaseHandler
import uy.kohesive.injekt.api.FullTypeReference

class SourceRepositoryDatabaseTypeRef () : FullTypeReference<DatabaseHandler>()
