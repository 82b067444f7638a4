/*
 * Declares a class with no constructor parameters and no members.
 */
package com.teltavik.domain.source.interactor

class SetMigrateSorting
