package util

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object DownloadsExport {
    /**
     * Copies a generated audio file to the public Downloads folder, keeping its name. Returns false
     * when the file is missing or empty or the copy fails, so the caller keeps its loading state.
     */
    @JvmStatic
    fun copyToDownloads(context: Context, file: File): Boolean {
        if (!file.isFile || file.length() == 0L) return false
        val mimeType = if (file.extension == "mp3") "audio/mpeg" else "audio/x-wav"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return false
                val output = resolver.openOutputStream(uri) ?: return false
                output.use { out -> file.inputStream().use { it.copyTo(out) } }
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                dir.mkdirs()
                file.copyTo(File(dir, file.name), overwrite = true)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
