package com.belradex.texttospeech.ui.fragments

class CollectStateFlowSuspend(
    val fragment: OnboardingFragment
) {

    suspend fun run() {

        // Suspends for as long as flags emits, until the caller's scope is cancelled.
        fragment.viewModel.flags.collect(
            DialogFlagCollector(fragment)
        )
    }
}

// The onboarding dialog's flag flow is the shared premium flag.
private val app.projects.viewmodel.SettingViewModel.flags get() = isPremium
