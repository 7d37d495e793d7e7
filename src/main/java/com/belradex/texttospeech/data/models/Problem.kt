/*
 * Pairs a problem's text with a mutable selection flag.
 */
package com.belradex.texttospeech.data.models

data class Problem(val text:String, var isSelection:Boolean)
