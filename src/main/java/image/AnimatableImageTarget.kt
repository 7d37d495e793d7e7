/*
 * Runs an ImageView's animated drawable only while a lifecycle owner is started: onStart and
 * onStop flip the started flag, and they and replaceDrawable all call updateAnimation so the
 * current drawable follows it.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatableImageTarget(@JvmField val imageView: ImageView) : DefaultLifecycleObserver {
    @JvmField
    var started: Boolean = false

    fun updateAnimation() {
        // Null or non-animated drawables are left untouched.
        val animatable = imageView.drawable as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    fun replaceDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Equality and hash depend only on the ImageView, so two targets for one view count as the
     * same.
     */
    override fun equals(other: Any?): Boolean = this === other ||
        other is AnimatableImageTarget && imageView == other.imageView

    override fun hashCode(): Int = imageView.hashCode()

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
