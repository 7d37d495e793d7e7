/*
 * Forwards each emitted list of sorts to the fragment's second adapter.
 */
package com.belradex.texttospeech.ui.fragments

import com.belradex.texttospeech.data.models.Sort
import kotlinx.coroutines.flow.FlowCollector

class SortListCollector(
    val owner: ProjectListFragment,
) : FlowCollector<List<Sort>> {

    override suspend fun emit(value: List<Sort>) {
        owner.secondAdapter.submitList(value)
    }
}
