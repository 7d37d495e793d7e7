package app.image

/** Orientation read from an image's EXIF tag: how far to rotate it and whether to mirror it. */
class ExifData(val rotationDegrees: Int, val isFlipped: Boolean) {
    companion object {
        /** Upright and not mirrored, for images whose EXIF data is not read. */
        @JvmField
        val NONE = ExifData(0, false)
    }
}
