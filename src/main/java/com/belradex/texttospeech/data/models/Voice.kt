package com.belradex.texttospeech.data.models

/**
 * Only isSelected, isPlaying and displayIndex are mutable; displayIndex defaults to zero.
 */
data class Voice(
    val name: String,
    val gender: String,
    var isSelected: Boolean,
    var isPlaying: Boolean,
    var displayIndex: Int = 0
)
{
    /** The same flag as isSelected, under the name the list refresh and the sheets use. */
    var selected: Boolean
        get() = isSelected
        @JvmName("markSelected") set(value) { isSelected = value }
}
