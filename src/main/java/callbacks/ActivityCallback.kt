package callbacks

import adlisteners.AdActionListener
import android.view.View
import com.belradex.texttospeech.ui.activities.MainActivity

/**
 * Native ad slot of the home screen (kind 26, from MainAdCollector): once the ad is in, the
 * shimmer placeholder goes; with no ad, the slot and its placeholder go.
 */
class ActivityCallback(private val activity: MainActivity, val kind: Int) : AdActionListener {
    override fun onClosed() {
        val binding = activity.binding
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.loadingFrame.visibility = View.GONE
    }

    override fun onOpened() {
        val binding = activity.binding
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.loadingFrame.visibility = View.VISIBLE
    }
}
