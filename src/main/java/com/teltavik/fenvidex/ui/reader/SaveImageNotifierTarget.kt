/*
 * Receives Coil image-load callbacks as a Target; the start callback ignores its placeholder.
 */
package com.teltavik.fenvidex.ui.reader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target

class SaveImageNotifierTarget : Target {
    override fun onStart(placeholder: Drawable?) {
    }

    override fun onSuccess(result: Drawable) {
        // The cast throws ClassCastException unless the result is a BitmapDrawable.
        val bitmap: Bitmap = (result as BitmapDrawable).bitmap
        throw NullPointerException()
    }

    override fun onError(error: Drawable?) {
        throw NullPointerException()
    }
}
