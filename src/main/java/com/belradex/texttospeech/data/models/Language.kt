package com.belradex.texttospeech.data.models

/**
 * Not a data class, so two instances are equal only when they are the same object.
 */
class Language(val name:String, var isSelected:Boolean)
