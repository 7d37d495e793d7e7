/*
 * A sort option with a title, a subtitle and a mutable selection flag.
 */
package com.belradex.texttospeech.data.models

data class Sort(val title:String, val subtitle:String,var isSelected:Boolean)
