package com.belradex.texttospeech.ui.fragments

import app.binding.GalleryPageBinding
import kotlinx.coroutines.CoroutineScope

class FilterStateCollector(
    val owner: ProjectListFragment,
    val binding: GalleryPageBinding,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each processing state is handed to FilterStateUpdater, which updates this binding.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.filterViewModel.value.isPremium.collect(FilterStateUpdater(binding))
    }
}
