package com.teltavik.fenvidex.ui.reader.loader

/**
 * Base of the loaders of a chapter's pages.
 */
abstract class PageLoader
