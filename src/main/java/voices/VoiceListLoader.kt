package voices

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import icu.xmc.edgettslib.entity.VoiceItem

/**
 * The online voices, read with Gson from assets/voicesList.json (keys as in VoiceItem).
 */
class VoiceListLoader(context: Context) {

    val voiceItems: MutableList<VoiceItem> =
        context.assets.open("voicesList.json").bufferedReader().use { reader ->
            Gson().fromJson(reader, object : TypeToken<MutableList<VoiceItem>>() {}.type)
        }
}
