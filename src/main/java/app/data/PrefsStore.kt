package app.data

import android.content.Context
import android.content.SharedPreferences
import com.belradex.texttospeech.data.models.LanguageItem
import voices.VoiceListLoader
import java.util.Locale

/**
 * The app's stored settings and its language catalogue. Kind 0 (getInstance) wraps the app's
 * SharedPreferences; kind 1 also reads the catalogue up front.
 */
class PrefsStore(context: Context, private val kind: Int = 0) {

    private val appContext: Context = context.applicationContext ?: context

    val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Display names for the language codes the engines report (countries such as "GB" for the
     * android engine, languages such as "en" for the online one) and, per online voice, its short
     * display name and the text its preview speaks.
     */
    val items: ArrayList<LanguageItem> by lazy {
        // The catalogue comes from a bundled asset and the platform's country names, so it is read
        // once per process; each store hands out its own copy.
        ArrayList(catalogue ?: loadLanguages().also { catalogue = it })
    }

    init {
        if (kind == 1) items
    }

    fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun setLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun setFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    private fun loadLanguages(): ArrayList<LanguageItem> {
        val languages = ArrayList<LanguageItem>()
        // One entry per online voice: the language code of its locale ("en-US" gives "en").
        VoiceListLoader(appContext).voiceItems.forEach { item ->
            val locale = Locale.forLanguageTag(item.locale)
            // "en-US-AriaNeural" is shown as "Aria".
            val voiceName = item.shortName.substringAfterLast('-').removeSuffix("Neural")
            languages.add(
                LanguageItem(
                    locale.getDisplayLanguage(Locale.ENGLISH),
                    locale.language,
                    item.shortName,
                    voiceName,
                    "Hello, my name is $voiceName. This is how I sound."
                )
            )
        }
        // The android engine reports countries: each ISO country is named in English.
        Locale.getISOCountries().forEach { country ->
            languages.add(LanguageItem(Locale("", country).getDisplayCountry(Locale.ENGLISH), country, "", "", ""))
        }
        return languages
    }

    companion object {
        const val PREFS_NAME = "tts_prefs"

        @Volatile
        private var instance: PrefsStore? = null

        @Volatile
        private var catalogue: List<LanguageItem>? = null

        /**
         * One store per application; a new application (as each test gets) gets a new store.
         */
        @JvmStatic
        fun getInstance(context: Context): PrefsStore {
            val appContext = context.applicationContext ?: context
            return instance?.takeIf { it.appContext === appContext } ?: synchronized(this) {
                instance?.takeIf { it.appContext === appContext }
                    ?: PrefsStore(appContext).also { instance = it }
            }
        }
    }
}
