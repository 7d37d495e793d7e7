/*
 * Caps concurrent decodes: decode waits for a permit from the shared semaphore, then runs
 * SwitchingSupplier case 0 on this decoder as interruptible blocking work, releasing the permit
 * when it returns or throws.
 */
package app.image

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource as BaseImageSource
import coil.request.Options

class ThrottledDecoder(
    val source: BaseImageSource,
    val request: Options,
    val semaphore: Semaphore,
    val precision: ExifOrientationPolicy
) {
    // Holds a permit while the blocking decode runs interruptibly.
    suspend fun decode(): DecodeResult {
        return semaphore.withPermit {
            runInterruptible(block = SwitchingSupplier(this, 0)) as DecodeResult
        }
    }
}
