/*
 * Reacts to each premium flag emitted by OnboardingFragment's view model: a false value loads the
 * big native ad layout into the fragment's content frame, and a true value does nothing.
 */
package com.belradex.texttospeech.ui.fragments

import app.ads.AdUtils
import callbacks.AdCallback
import com.belradex.texttospeech.R
import kotlinx.coroutines.flow.FlowCollector

class OnboardingAdCollector(
    private val fragment: OnboardingFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {

        if (!value) {
            AdUtils(5).loadNativeAd(
                fragment.requireActivity(),
                fragment.binding.contentFrame,
                R.layout.ad_native_view_big,
                AdCallback(fragment, 27)
            )
        }
    }
}
