/*
 * Builds a file URI string for a folder named after the app inside the public Downloads directory.
 * It only forms the path and does not create the folder.
 */
package fenvidex.core.provider

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.teltavik.fenvidex.R
import java.io.File

/**
 * The app's folder in the shared Downloads folder.
 */
class AndroidStorageFolderProvider(private val context: Context) : FolderProvider {

    override fun path(): String = Uri.fromFile(
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            context.getString(R.string.app_name),
        ),
    ).toString()
}
