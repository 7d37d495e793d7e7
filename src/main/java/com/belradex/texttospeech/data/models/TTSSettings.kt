package com.belradex.texttospeech.data.models

// Data class to hold speech settings
data class TTSSettings(
    val mode: String,
    val language: String,
    val voice: Voice,
    val pitch: Float,
    val speed: Float,
    val volume: Float
)
