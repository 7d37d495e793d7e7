package com.belradex.texttospeech.ui.fragments

import com.belradex.texttospeech.data.models.Language

/**
 * Orders the language sheet's items by what the map gives for each item's code (its display name),
 * with the given comparator on those values. Codes missing from the map give null.
 */
class MappedValueComparator(
    private val comparator: Comparator<Comparable<*>?>,
    private val map: Map<String, String>
) : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int =
        comparator.compare(map[(first as Language).name], map[(second as Language).name])
}
