package callbacks

import adlisteners.AdActionListener
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Native ad slot given as its two views: once the ad is in, the shimmer placeholder goes; with no
 * ad, the slot and its placeholder go.
 */
class SlotCallback(private val slot: View, private val shimmer: ShimmerFrameLayout) : AdActionListener {
    override fun onClosed() {
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        slot.visibility = View.GONE
    }

    override fun onOpened() {
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        slot.visibility = View.VISIBLE
    }
}
