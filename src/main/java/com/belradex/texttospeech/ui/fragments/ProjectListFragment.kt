/*
 * Shows the saved projects with a sort panel and opens a project when it is tapped. Two
 * RecyclerViews use ItemAdapter: the first lists projects, and the second lists the sort options
 * fed from the view model's sorts flow. initView starts three coroutines in the view lifecycle
 * scope: a filter-state collector, a project-load coroutine and the sorts collector. onStart asks
 * the view model to reload the projects in the saved order each time the fragment becomes visible.
 * As the ProjectListHost, the fragment turns a tapped project into a TTSActivity launch and the
 * more action into a bottom sheet.
 */
package com.belradex.texttospeech.ui.fragments

import app.ui.adapters.ItemAdapter
import app.ui.adapters.ProjectListHost
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingFragment
import app.binding.GalleryPageBinding
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.ui.activities.TTSActivity
import kotlinx.coroutines.launch
import coroutines.PreDrawListener
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel
import androidx.viewbinding.ViewBindings

/**
 * The adapters receive this fragment, and openProject and showMoreOptions are its ProjectListHost
 * callbacks.
 */
class ProjectListFragment : BaseBindingFragment<GalleryPageBinding>(),
    ProjectListHost {

    /**
     * Both come from the activity's store, so the list, its sheets and the delete sheet share one
     * ProjectListViewModel, and the premium flag is the app-wide one.
     */
    @Suppress("UNCHECKED_CAST")
    val projectListViewModel = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, 0)) as Lazy<ProjectListViewModel>
    @Suppress("UNCHECKED_CAST")
    val settingViewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, 1)) as Lazy<SettingViewModel>
    /**
     * Delegates to projectListViewModel, so both names resolve to the same lazily created
     * instance, which is built on first access.
     */
    val viewModel: ProjectListViewModel by projectListViewModel

    /**
     * Both are created in initView, so using either one before the view is set up throws.
     */
    lateinit var adapter: ItemAdapter
    lateinit var secondAdapter: ItemAdapter

    /**
     * Because the reload runs on every start and not only when the view is created, the list is
     * refreshed when the user returns from another activity.
     */
    override fun onStart() {
        super.onStart()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadSortedProjects()
        }
    }

    /**
     * Each findChildViewById either returns the view or throws with the resource name of the first
     * missing one; three of these lookups only check that the view exists and their results are
     * dropped.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GalleryPageBinding {
        val view = inflater.inflate(2131492922, container, false)

        // Reports the first view of the layout that could not be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val headerLayout = ViewBindings.findChildViewById(view, 2131296410) as ConstraintLayout?
            ?: missingView(2131296410)
        ViewBindings.findChildViewById(view, 2131296412) as ConstraintLayout?
            ?: missingView(2131296412)
        ViewBindings.findChildViewById(view, 2131296426) as ConstraintLayout?
            ?: missingView(2131296426)
        val contentLayout = ViewBindings.findChildViewById(view, 2131296446) as ConstraintLayout?
            ?: missingView(2131296446)
        val iconImage = ViewBindings.findChildViewById(view, 2131296612) as AppCompatImageView?
            ?: missingView(2131296612)
        val sortImage = ViewBindings.findChildViewById(view, 2131296625) as AppCompatImageView?
            ?: missingView(2131296625)
        val thumbImage = ViewBindings.findChildViewById(view, 2131296628) as AppCompatImageView?
            ?: missingView(2131296628)
        val firstList = ViewBindings.findChildViewById(view, 2131296796) as RecyclerView?
            ?: missingView(2131296796)
        val secondList = ViewBindings.findChildViewById(view, 2131296797) as RecyclerView?
            ?: missingView(2131296797)
        val titleText = ViewBindings.findChildViewById(view, 2131296950) as AppCompatTextView?
            ?: missingView(2131296950)
        val subtitleText = ViewBindings.findChildViewById(view, 2131296960) as AppCompatTextView?
            ?: missingView(2131296960)
        ViewBindings.findChildViewById(view, 2131296977) as AppCompatTextView?
            ?: missingView(2131296977)
        val dividerView = ViewBindings.findChildViewById<View>(view, 2131296994)
            ?: missingView(2131296994)

        return GalleryPageBinding(
            view as FrameLayout, headerLayout, contentLayout, iconImage,
            sortImage, thumbImage, firstList, secondList, titleText, subtitleText, dividerView
        )
    }

    override fun initView() = with(binding) {

        subtitleText.viewTreeObserver.addOnPreDrawListener(
            PreDrawListener(subtitleText)
        )

        /* ---------------------------------------------------
           RECYCLERVIEW SETUP
           --------------------------------------------------- */

        adapter = ItemAdapter(this@ProjectListFragment, 3)
        // ItemAdapter type 3 drives the project list and type 4 drives the sort list, and both
        // hold this fragment as their host.
        firstList.adapter = adapter
        firstList.layoutManager = LinearLayoutManager(requireContext())

        secondAdapter = ItemAdapter(this@ProjectListFragment, 4)
        secondList.adapter = secondAdapter
        secondList.layoutManager = LinearLayoutManager(requireContext())

        /* ---------------------------------------------------
           OBSERVE FILTER STATE
           --------------------------------------------------- */

        viewLifecycleOwner.lifecycleScope.launch(block = FilterStateCollector(this@ProjectListFragment, this))

        // Each block runs as its own coroutine, so a collection that never ends in one does not
        // hold up the others.
        viewLifecycleOwner.lifecycleScope.launch(block = ProjectLoadCoroutine(this@ProjectListFragment, this))

        /* ---------------------------------------------------
           LOAD SORTS
           --------------------------------------------------- */

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected until the view is destroyed; every new list, including the reselected one
            // written by FilterSortsBySubtitle, is pushed to the sort adapter.
            viewModel.sorts.collect { sorts ->
                secondAdapter.submitList(sorts)
            }
        }

        /* ---------------------------------------------------
           UI CLICK LISTENERS
           --------------------------------------------------- */

        thumbImage.setOnClickListener(SearchClickListener(this@ProjectListFragment, 1))

        contentLayout.setOnClickListener(SearchClickListener(this@ProjectListFragment, 0))

        // The sort icon opens and closes the sort panel; a tap on the dim view closes it.
        avatarImage.setOnClickListener(FilterToggleListener(this, 0))

        dividerView.setOnClickListener(FilterToggleListener(this, 1))
    }

    /* ---------------------------------------------------
       PROJECT SELECTED
       --------------------------------------------------- */

    override fun openProject(project: Project) {

        // Each project field travels as its own extra, so these key strings must match the ones
        // read on the receiving side.
        val intent = Intent(requireContext(), TTSActivity::class.java)
        intent.apply {
            putExtra("mode", project.mode)
            putExtra("language", project.language)
            putExtra("voice", project.voice)
            putExtra("gender", project.gender)
            putExtra("display_index", project.displayIndex)
            putExtra("pitch", project.pitch)
            putExtra("speed", project.speed)
            putExtra("volume", project.volume)
            putExtra("id", project.id)
            putExtra("content", project.content)
            putExtra("file_path", project.filePath)
        }

        startActivity(intent)
    }

    override fun showMoreOptions(project: Project) {
        // Shown through the child fragment manager, so the sheet is tied to this fragment's
        // lifecycle, and the tag lets it be found again.
        val more = ProjectSheetFragment(project, 0)
        more.show(childFragmentManager, "more_bottom_sheet")
    }
}
