package com.belradex.texttospeech.data.models

/**
 * Not a data class, so two instances are equal only when they are the same object.
 */
class Language(val name:String, var isSelected:Boolean)
{
    /** The same flag as isSelected, under the name the list refresh and the sheets use. */
    var selected: Boolean
        get() = isSelected
        @JvmName("markSelected") set(value) { isSelected = value }
}
