/*
 * Builds language and voice lists for two speech engines, turns text into audio files, and saves
 * each result as a Project row through ProjectDao. The constructor opens or reuses the shared
 * database and SpeechSettings instances and loads the non-platform voice list at once. It also
 * starts the platform engine, whose asynchronous onInit fills androidVoices and completes
 * initDeferred. For the platform engine, getLanguages, getVoices, createProject and updateProject
 * all await that deferred first. createProject and updateProject follow the same steps: pick the
 * voice, apply pitch and speed (and volume for the other engine), synthesize to a file, then
 * insert or update the row with the file path.
 */
package app.data.store

import voices.VoiceListLoader

import app.ads.SpeechSettings

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice

import androidx.room.Room

import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.data.models.Voice as VoiceModel
import com.belradex.texttospeech.data.rooms.ProjectDatabase

import data.project.ProjectDao

import icu.xmc.edgettslib.entity.VoiceItem

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * Wraps two engines: the value "android" selects the platform TextToSpeech, and any other value
 * selects SpeechSettings with the voices from VoiceListLoader.
 */
class TtsRepository(val context: Context) : TextToSpeech.OnInitListener {

    val projectDao: ProjectDao

    /**
     * This object is the engine's init listener, so the engine cannot be used until onInit runs.
     */
    val tts: TextToSpeech
    /**
     * Set only on a successful init. After a failed init it stays false, so later awaits return at
     * once on the already completed deferred, and the platform lists stay empty.
     */
    var initialized = false
    /**
     * Completed in onInit with the init result, so callers suspend until it arrives instead of
     * polling initialized.
     */
    val initDeferred = CompletableDeferred<Boolean>()

    /**
     * Stays empty until a successful onInit reports at least one voice.
     */
    var androidVoices = mutableListOf<Voice>()

    val ttsConfig: SpeechSettings
    val voiceItems: MutableList<VoiceItem>

    init {
        // The database and SpeechSettings are process-wide singletons created on first use. Every
        // repository shares them, so settings written by one synthesis carry into the next.
        if (ProjectDatabase.instance == null) {
            // fallbackToDestructiveMigration makes Room drop and recreate tables when no migration
            // covers a schema change, which loses the stored projects.
            ProjectDatabase.instance = Room.databaseBuilder(
                context.applicationContext,
                ProjectDatabase::class.java,
                "tts_db"
            ).fallbackToDestructiveMigration()
                .build()
        }
        val db = ProjectDatabase.instance!!
        projectDao = db.projectDao()

        // Khởi tạo Android TTS
        tts = TextToSpeech(context, this)

        // Init SpeechSettings và lấy voiceItems
        if (SpeechSettings.instance == null) {
            SpeechSettings.instance = SpeechSettings()
        }
        ttsConfig = SpeechSettings.instance!!

        // Loaded synchronously here, so non-platform voices never need the init wait.
        voiceItems = VoiceListLoader(context).voiceItems
    }

    override fun onInit(status: Int) {
        if(status == TextToSpeech.SUCCESS) {
            initialized = true

            val voices = tts.getVoices()
            // A null or empty voice set leaves the current list in place.
            if(!voices.isNullOrEmpty()) {
                androidVoices.clear()
                androidVoices = voices.toMutableList()
            }

            initDeferred.complete(true)
        } else {
            initDeferred.complete(false)
        }
    }

    suspend fun getLanguages(engine: String): ArrayList<Language> {
        if (engine == "android" && !initialized) {
            initDeferred.await()
        }
        val countries = mutableListOf<String>()

        // The platform engine yields country codes from each voice's Locale, such as US. The other
        // engine keeps the text before the first dash, so en-US gives en.
        if (engine == "android") {
            androidVoices.forEach {
                countries.add(it.getLocale().getCountry())
            }
        } else {
            voiceItems.forEach {
                countries.add(it.locale.split("-").first())
            }
        }

        // Drops codes that are not two letters long, such as the empty country of a language-only
        // Locale. For example, en-US, en-GB and fr-FR become en, en, fr, and distinct then yields
        // en and fr.
        val validCountries = countries.filter { country ->
            country.length == 2
        }

        val uniqueCountries = validCountries.distinct()

        val languages = ArrayList<Language>()
        uniqueCountries.forEach {
            languages.add(Language(it, false))
        }

        return languages
    }

    suspend fun getVoices(engine: String, language: String): ArrayList<VoiceModel> {
        if (engine == "android" && !initialized) {
            initDeferred.await()
        }
        val voices = ArrayList<VoiceModel>()

        if (engine == "android") {
            androidVoices.forEach {
                // Compares against the same code that getLanguages produced for this engine.
                if (it.getLocale().getCountry() == language) {
                    voices.add(VoiceModel(it.getName(), "", false, false, 0))
                }
            }
            voices.forEachIndexed { index, it ->
                it.displayIndex = index + 1 // Display index bắt đầu từ 1
            }
        } else {
            // Non-platform voices use the four-argument constructor and get no displayIndex.
            voiceItems.forEach {
                if (it.locale.split("-").first() == language) {
                    voices.add(VoiceModel(it.shortName, it.gender, false, false))
                }
            }
        }

        return voices
    }

    suspend fun createProject(
        engine: String,
        language: String,
        voice: String,
        voiceId: String,
        src: Int,
        pitch: Float,
        speed: Float,
        volume: Float,
        text: String
    ): Project {
        if (engine == "android" && !initialized) {
            initDeferred.await()
        }
        // With no stored project, a placeholder with id 0 stands in, so the first project's name
        // ends in 1.
        val lastProject = projectDao.getLastProject() ?:
            Project(
                id = 0L,
                name = "",
                method = "",
                speaker = "",
                actor = "",
                language = "",
                src = src,
                text = "",
                mp3Path = "",
                pitch = 0f,
                speed = 0f,
                volume = 0f,
                time = 0
            )
        val path: String
        if (engine != "android") {
            // If no voice matches, the voice set by the previous call stays active in the shared
            // settings.
            for (item in voiceItems) {
                if (item.shortName == voice) {
                    ttsConfig.setVoiceItem(context, item)
                    break
                }
            }

            // Maps a multiplier to an offset, for example pitch 1.5 gives (0.5 × 50) = 25, written
            // as +25Hz.
            val pitchValue = ((pitch - 1f) * 50f).toInt()
            ttsConfig.pitchText = "+${pitchValue}Hz"

            // For example, speed 1.5 gives +25%.
            val speedValue = ((speed - 1f) * 50).toInt()
            ttsConfig.rateText = "+${speedValue}%"

            // Volume is centred on 0.5, so 1.0 gives +50%. Volume is used only on this branch.
            val volumeValue = ((volume - 0.5f) * 100).toInt()
            ttsConfig.volumeText = "+${volumeValue}%"

            ttsConfig.audioAfterHeaderLine = true

            path = ttsConfig.synthesize(text)
        } else {
            // As above, a name with no match keeps the engine's current voice.
            for (androidVoice in androidVoices) {
                if (androidVoice.getName() == voice) {
                    tts.setVoice(androidVoice)
                    break
                }
            }

            tts.setPitch(pitch)
            tts.setSpeechRate(speed)

            // Suspends until the platform engine finishes writing the file.
            path = synthesizeToFile(text)
        }

        // The name number is the latest row's id plus one, so a latest id of 7 gives a suffix of
        // 8. The row stores language as speaker, voice as actor and voiceId as language.
        val project = Project(
            name = context.getString(R.string.default_prj_nm) + " ${lastProject.id + 1}",
            method = engine,
            speaker = language,
            actor = voice,
            language = voiceId,
            src = src,
            text = text,
            mp3Path = path,
            pitch = pitch,
            speed = speed,
            volume = volume,
            time = System.currentTimeMillis()
        )

        val id = projectDao.insert(project)

        // Reads the row back using the id returned by insert, so the caller gets the stored
        // record.
        return projectDao.getProjectById(id)
    }

    suspend fun updateProject(
        id: Long,
        engine: String,
        language: String,
        voice: String,
        voiceId: String,
        src: Int,
        pitch: Float,
        speed: Float,
        volume: Float,
        text: String
    ): String {
        if (engine == "android" && !initialized) {
            initDeferred.await()
        }
        // The stored row supplies only the name. Every other column, including time, is replaced.
        val lastProject = projectDao.getProjectById(id)
        val path: String
        if (engine != "android") {
            for (item in voiceItems) {
                if (item.shortName == voice) {
                    ttsConfig.setVoiceItem(context, item)
                    break
                }
            }

            val pitchValue = ((pitch - 1f) * 50f).toInt()
            ttsConfig.pitchText = "+${pitchValue}Hz"

            val speedValue = ((speed - 1f) * 50).toInt()
            ttsConfig.rateText = "+${speedValue}%"

            val volumeValue = ((volume - 0.5f) * 100).toInt()
            ttsConfig.volumeText = "+${volumeValue}%"

            ttsConfig.audioAfterHeaderLine = true

            path = ttsConfig.synthesize(text)
        } else {
            for (androidVoice in androidVoices) {
                if (androidVoice.getName() == voice) {
                    tts.setVoice(androidVoice)
                    break
                }
            }

            tts.setPitch(pitch)
            tts.setSpeechRate(speed)

            path = synthesizeToFile(text)
        }

        val project = Project(
            id = id,
            name = lastProject.name,
            method = engine,
            speaker = language,
            actor = voice,
            language = voiceId,
            src = src,
            text = text,
            mp3Path = path,
            pitch = pitch,
            speed = speed,
            volume = volume,
            time = System.currentTimeMillis()
        )

        projectDao.update(project)

        // Returns the new file path rather than the project.
        return path
    }

    suspend fun synthesizeToFile(text: String): String = suspendCancellableCoroutine { cont ->
        val outputFile = File(context.filesDir, "${System.currentTimeMillis()}.wav")

        // The listener is set on the shared engine before the request, so events for this
        // utterance reach this call's continuation.
        tts.setOnUtteranceProgressListener(SynthesisProgressListener(outputFile, cont))

        // A refused request never produces progress events, so the continuation is resumed here
        // with an exception; otherwise it stays suspended until the listener resumes it.
        if (tts.synthesizeToFile(text, null, outputFile, "tts_output") != TextToSpeech.SUCCESS) {
            cont.resumeWithException(IllegalStateException("Synthesis refused for ${outputFile.name}"))
        }
    }
}

