package com.belradex.texttospeech.ui.fragments

import app.binding.DetailCardBinding
import com.belradex.texttospeech.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the premium state on the settings card: an upgrade button with its plus icon for free users,
 * the premium label without the icon for premium users.
 */
class StateUpdateCollector(
    private val binding: DetailCardBinding,
    private val iconSize: Int
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        binding.actionButton.iconSize = if (value) 0 else iconSize
        binding.actionButton.setText(if (value) R.string.settings_premium_active else R.string.settings_go_premium)
    }
}
