package app.image

/** Image types whose EXIF orientation the decoder reads under RESPECT_PERFORMANCE. */
object ExifSupport {
    val mimeTypes: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
