package com.belradex.texttospeech.ui.fragments

class CollectStateFlowSuspend(
    val fragment: OnboardingFragment
) {

    suspend fun run() {

        // Suspends for as long as isPremium emits, until the caller's scope is cancelled.
        fragment.viewModel.isPremium.collect(
            OnboardingAdCollector(fragment)
        )
    }
}
