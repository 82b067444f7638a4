/*
 * Builds a new ImageSaver from the module's app each time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.saver.ImageSaver

internal class ImageSaverFactory(private val module: AppModule) : Function0<ImageSaver> {
    override fun invoke(): ImageSaver {
        return ImageSaver(module.app)
    }
}
