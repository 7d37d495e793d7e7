package icu.xmc.edgettslib.entity

import com.google.gson.annotations.SerializedName

/**
 * Equality and hashCode cover every field, including the nested VoiceTag.
 */
data class VoiceItem(
    val FriendlyName: String,
    @SerializedName("Gender") val gender: String,
    @SerializedName("Locale") val locale: String,
    @SerializedName("Name") val name: String,
    @SerializedName("ShortName") val shortName: String,
    val Status: String,
    val SuggestedCodec: String,
    val VoiceTag: VoiceTag
)
