package com.belradex.texttospeech.data.models

/**
 * isSelected is mutable and part of equals, so toggling it changes the hash code.
 */
data class Mode(val name:String, var isSelected:Boolean)
{
    /** The same flag as isSelected, under the name the list refresh and the sheets use. */
    var selected: Boolean
        get() = isSelected
        @JvmName("markSelected") set(value) { isSelected = value }
}
