/*
 * Pairs a coroutine semaphore allowing maxParallelism concurrent holders with an EXIF policy; all
 * instances are equal and share one hash code.
 */
package app.image

import coil.decode.ExifOrientationPolicy
import kotlinx.coroutines.sync.Semaphore

class DecodeLimiter(
    maxParallelism: Int,
    val source: ExifOrientationPolicy
) {
    val semaphore = Semaphore(maxParallelism)

    override fun equals(other: Any?): Boolean {
        return other is DecodeLimiter
    }

    override fun hashCode(): Int {
        return DecodeLimiter::class.java.hashCode()
    }
}
