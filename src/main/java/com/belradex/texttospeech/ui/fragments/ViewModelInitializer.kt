package com.belradex.texttospeech.ui.fragments

import com.google.android.gms.internal.measurement.b2
import com.google.android.gms.internal.measurement.u1_2
import app.projects.viewmodel.FilterViewModel
import app.projects.viewmodel.ProjectListViewModel

// Both kinds resolve view models shared with the activity.
class ViewModelInitializer(
    val owner: ProjectListFragment,
    val kind: Int,
) : () -> Any {

    /**
     * Both kinds use the activity's store, so these view models are shared with the activity.
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = owner.requireActivity()
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = u1_2.r(activity)
                return b2.l(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }

            else -> {
                val activity = owner.requireActivity()
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = u1_2.r(activity)
                // The cast checks that the store returned the requested class.
                return b2.l(FilterViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as FilterViewModel
            }
        }
    }
}
