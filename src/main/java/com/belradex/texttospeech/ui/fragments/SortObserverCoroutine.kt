/*
 * Suspends while collecting the list view model's sortsState into a SortListCollector.
 */
package com.belradex.texttospeech.ui.fragments

import kotlinx.coroutines.CoroutineScope

class SortObserverCoroutine(
    val owner: ProjectListFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.projectListViewModel.value.sortsState.collect(SortListCollector(owner))
    }
}
