package com.teltavik.fenvidex.ui.reader.loader

/**
 * Base of the loaders of a chapter's pages.
 */
abstract class PageLoader {

    /**
     * Stops the loader's work once its chapter is no longer read.
     */
    open fun recycle() {}
}
