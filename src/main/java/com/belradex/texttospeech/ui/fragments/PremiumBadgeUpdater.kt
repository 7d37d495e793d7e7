package com.belradex.texttospeech.ui.fragments

import app.binding.GalleryPageBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the premium state on the list header: the crown icon is drawn in its selected state
 * while the user is premium.
 */
class PremiumBadgeUpdater(
    val binding: GalleryPageBinding,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        binding.thumbImage.isSelected = value
    }
}
