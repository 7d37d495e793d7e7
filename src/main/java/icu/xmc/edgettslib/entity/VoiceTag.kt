/*
 * Holds a voice's content categories and personality labels as string lists.
 */
package icu.xmc.edgettslib.entity

data class VoiceTag(
    val ContentCategories: List<String>,
    val VoicePersonalities: List<String>
)
