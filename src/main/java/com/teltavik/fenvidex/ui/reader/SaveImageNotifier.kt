/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.teltavik.fenvidex.ui.reader

class SaveImageNotifier
