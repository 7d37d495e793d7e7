package app.ads

/** The online read-aloud engine (SpeechSettings) under the names the speech code and TtsRepository import it by. */
typealias AdConfig = SpeechSettings
typealias TtsConfig = SpeechSettings
