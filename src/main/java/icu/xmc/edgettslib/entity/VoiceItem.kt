package icu.xmc.edgettslib.entity

/**
 * Equality and hashCode cover every field, including the nested VoiceTag.
 */
data class VoiceItem(
    val FriendlyName: String,
    val Gender: String,
    val Locale: String,
    val Name: String,
    val ShortName: String,
    val Status: String,
    val SuggestedCodec: String,
    val VoiceTag: VoiceTag
) {
    // The JSON's capitalised fields under the names the app's Kotlin reads them by.
    val gender: String @JvmName("gender") get() = Gender
    val locale: String @JvmName("locale") get() = Locale
    val name: String @JvmName("name") get() = Name
    val shortName: String @JvmName("shortName") get() = ShortName
}
