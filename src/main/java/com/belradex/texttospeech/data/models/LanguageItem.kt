/*
 * Immutable record of one language option, with its code, voice and demo.
 */
package com.belradex.texttospeech.data.models

data class LanguageItem(val name: String,val code: String,val voice: String,val voiceName: String,val demo: String)
