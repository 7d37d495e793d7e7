package callbacks

import adlisteners.AdActionListener
import android.view.View
import com.belradex.texttospeech.ui.fragments.OnboardingFragment

/**
 * Big native ad slot of the onboarding pages (kind 27, from OnboardingAdCollector): once the ad is
 * in, the shimmer placeholder goes; with no ad, the slot and its placeholder go. Events that come
 * after the fragment's view is gone are dropped.
 */
class AdCallback(private val fragment: OnboardingFragment, val kind: Int) : AdActionListener {
    override fun onClosed() {
        if (fragment.view == null) return
        val binding = fragment.binding
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.contentFrame.visibility = View.GONE
    }

    override fun onOpened() {
        if (fragment.view == null) return
        val binding = fragment.binding
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.contentFrame.visibility = View.VISIBLE
    }
}
