/*
 * Inside its coroutine, first has the list view model sync its sort from preferences, then
 * suspends collecting projectsState into a ProjectListCollector.
 */
package com.belradex.texttospeech.ui.fragments

import app.binding.GalleryPageBinding
import kotlinx.coroutines.CoroutineScope

class ProjectLoadCoroutine(
    val owner: ProjectListFragment,
    val binding: GalleryPageBinding,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.projectListViewModel.value.syncSortFromPreferences()
        owner.projectListViewModel.value.projectsState.collect(ProjectListCollector(owner, binding))
    }
}
