package com.belradex.texttospeech.data.models

/**
 * isSelected is mutable and part of equals, so toggling it changes the hash code.
 */
data class Mode(val name:String, var isSelected:Boolean)
