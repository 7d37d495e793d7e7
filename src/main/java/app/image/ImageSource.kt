/*
 * Wraps an optional okio source with its metadata; close and source() share one lock, so once
 * closed the instance stops handing out its stream.
 */
package app.image

import coil.decode.ImageSource.Metadata
import source.BaseImageSource
import okio.BufferedSource
import utils.ImageUtils

class ImageSource(source: BufferedSource?, metadata: Metadata) : BaseImageSource() {
    var closed = false
    val metadata: Metadata
    val bufferedSource: BufferedSource? = source

    init {
        this.metadata = metadata
    }

    @Synchronized
    override fun close() {
        // The flag is set even when there is no source, so a later source() call still fails with
        // IllegalStateException.
        closed = true
        val source = bufferedSource
        if (source != null) {
            ImageUtils.closeQuietly(source)
        }
    }

    override fun metadata(): Metadata {
        return metadata
    }

    @Synchronized
    override fun source(): BufferedSource {
        check(!closed) { "closed" }
        val source = bufferedSource
        if (source == null) {
            // No file backs this source.
            throw NullPointerException()
        }
        return source
    }
}
