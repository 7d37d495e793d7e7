package app.image

import java.io.InputStream

/**
 * The stream handed to ExifInterface. A buffered source may report 0 bytes available before its
 * first read, which ExifInterface takes as an empty stream; this one reports data as available
 * until the wrapped stream has ended.
 */
class ExifInputStream(private val delegate: InputStream) : InputStream() {
    @Volatile
    private var ended = false

    override fun read(): Int = track(delegate.read())

    override fun read(b: ByteArray, off: Int, len: Int): Int = track(delegate.read(b, off, len))

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = if (ended) 0 else Int.MAX_VALUE

    override fun close() = delegate.close()

    private fun track(result: Int): Int {
        if (result == -1) ended = true
        return result
    }
}
