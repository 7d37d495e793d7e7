package sorting

import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.Voice

/**
 * Orders the lists VoiceListRefreshJob publishes: the selected item first, then the rest by name.
 * Kinds 4, 6, 7 and 9 order languages, kinds 5, 8 and 10 order voices.
 */
class SelectionComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            4, 6, 7, 9 -> {
                val a = first as Language
                val b = second as Language
                compareValuesBy(a, b, { !it.isSelected }, { it.name })
            }

            else -> {
                val a = first as Voice
                val b = second as Voice
                compareValuesBy(a, b, { !it.isSelected }, { it.name })
            }
        }
    }
}
