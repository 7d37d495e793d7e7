package source

import coil.decode.ImageSource.Metadata
import java.io.Closeable
import okio.BufferedSource

/**
 * Image data to decode, as app.image.ImageSource provides it: its bytes as a source and what is
 * known about where they came from. Closing it releases the source.
 */
abstract class BaseImageSource : Closeable {
    abstract fun metadata(): Metadata

    abstract fun source(): BufferedSource
}
