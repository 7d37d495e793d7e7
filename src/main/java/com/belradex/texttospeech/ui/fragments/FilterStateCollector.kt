package com.belradex.texttospeech.ui.fragments

import app.binding.GalleryPageBinding
import kotlinx.coroutines.CoroutineScope

class FilterStateCollector(
    val owner: ProjectListFragment,
    val binding: GalleryPageBinding,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each processing state is handed to PremiumBadgeUpdater, which updates this binding.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.settingViewModelLazy.value.isPremium.collect(PremiumBadgeUpdater(binding))
    }
}
