package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver as e_2
import androidx.lifecycle.LifecycleOwner as w_2

class AnimatableImageTarget(@JvmField val imageView: ImageView) : e_2 {
    @JvmField
    var started: Boolean = false

    fun updateAnimation() {
        // Null or non-animatable drawables are left untouched.
        val animatable = imageView.drawable as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * Stops the outgoing drawable first, then syncs the new one to started.
     */
    fun replaceDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Equality follows the wrapped view, so targets sharing one ImageView are equal.
     */
    override fun equals(other: Any?): Boolean = this === other ||
        other is AnimatableImageTarget && imageView == other.imageView

    override fun hashCode(): Int = imageView.hashCode()

    override fun onStart(owner: w_2) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: w_2) {
        started = false
        updateAnimation()
    }
}
