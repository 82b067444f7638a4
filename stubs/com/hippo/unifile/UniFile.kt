// Stand-in for UniFile (com.github.tachiyomiorg:unifile, not served on Maven Central): a file named
// by a Uri, over java.io.File. Only file: Uris name a file here.
package com.hippo.unifile

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

class UniFile private constructor(private val file: File) {

    companion object {
        /**
         * The file the Uri names, or null when it is not a file: Uri.
         */
        fun fromUri(context: Context, uri: Uri): UniFile? =
            if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path?.let { UniFile(File(it)) } else null
    }
}
