/*
 * Names DatabaseHandler as a reflected type for the stub repository lookup.
 */
package com.teltavik.domain

import fenvidex.data.DatabaseHandler
import uy.kohesive.injekt.api.FullTypeReference

class StubSourceDatabaseTypeRef () : FullTypeReference<DatabaseHandler>()
