package utils

import coil.size.Dimension
import coil.size.Scale
import java.io.Closeable

object ImageUtils {
    /**
     * The target size in pixels. An undefined dimension never limits the image: it counts as the
     * smallest size when filling and the largest when fitting.
     */
    fun toPx(dimension: Dimension, scale: Scale): Int =
        if (dimension is Dimension.Pixels) {
            dimension.px
        } else {
            when (scale) {
                Scale.FILL -> Int.MIN_VALUE
                Scale.FIT -> Int.MAX_VALUE
            }
        }

    /** Closes the stream and ignores any error, for callers that are done with it either way. */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
