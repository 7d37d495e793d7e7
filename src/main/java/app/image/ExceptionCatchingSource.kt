package app.image

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Passes reads through and remembers the last read error. BitmapFactory turns a failed read into a
 * null result, so the decoder rethrows the remembered error after each pass.
 */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
    }
}
