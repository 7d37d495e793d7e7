/*
 * Lists projects in a RecyclerView, takes input from a search field and opens a chosen project in
 * TTSActivity. ProjectListViewModel supplies the data: onResume asks it to load sorted projects. A
 * coroutine started in initMain runs SearchProjectsCollection's collect for as long as the
 * lifecycle scope lives. The activity is also the ProjectListHost given to ItemAdapter, so item
 * actions come back as openProject and showMoreOptions.
 */
package com.belradex.texttospeech.ui.activities

import android.content.Intent
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ItemAdapter
import app.ui.adapters.ProjectListHost
import app.base.BaseBindingActivity
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment
import app.binding.SearchListBinding
import app.projects.viewmodel.ProjectListViewModel
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseBindingActivity<ViewBinding>(), ProjectListHost {

    val viewModel by viewModel<ProjectListViewModel>()

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * lateinit: assigned in initMain, and reading it before then throws.
     */
    lateinit var projectAdapter: ItemAdapter
    val projects = arrayListOf<Project>()

    // Binds the layout by hand and fails with the id of the first missing view.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492895, null, false)
        var missingId = 2131296429
        // This view and the fragment container are only checked for presence; the binding gets
        // five views.
        if (ViewBindings.findChildViewById(view, 2131296429) as ConstraintLayout? != null) {
            missingId = 2131296532
            val searchInput = ViewBindings.findChildViewById(view, 2131296532) as AppCompatEditText?
            if (searchInput != null) {
                missingId = 2131296539
                if (ViewBindings.findChildViewById(view, 2131296539) as FragmentContainerView? != null) {
                    missingId = 2131296603
                    val iconImage = ViewBindings.findChildViewById(view, 2131296603) as AppCompatImageView?
                    if (iconImage != null) {
                        missingId = 2131296606
                        val clearIcon = ViewBindings.findChildViewById(view, 2131296606) as AppCompatImageView?
                        if (clearIcon != null) {
                            val root = view as ConstraintLayout
                            missingId = 2131296796
                            val resultsList = ViewBindings.findChildViewById(view, 2131296796) as RecyclerView?
                            if (resultsList != null) {
                                return SearchListBinding(root, searchInput, iconImage, clearIcon, resultsList)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun showMoreOptions(item: Project) {
        // The tag lets the fragment manager find this sheet again by name.
        val bottomSheet = ProjectSheetFragment(item, 0)
        bottomSheet.show(supportFragmentManager, "more_bottom_sheet")
    }

    override fun openProject(item: Project) {
        // Each field TTSActivity needs to rebuild the project travels as an extra under a string
        // key; the receiving side has to read the same key names.
        val intent = Intent(this, TTSActivity::class.java)

        intent.putExtra("mode", item.mode)

        // Voice stuff
        intent.putExtra("language", item.language)
        intent.putExtra("voice", item.voice)
        intent.putExtra("gender", item.gender)
        intent.putExtra("display_index", item.displayIndex)

        // Fine-tuning
        intent.putExtra("pitch", item.pitch)
        intent.putExtra("speed", item.speed)
        intent.putExtra("volume", item.volume)

        // Project info
        intent.putExtra("id", item.id)
        intent.putExtra("content", item.content)
        intent.putExtra("file_path", item.filePath)

        startActivity(intent)
    }

    override fun initMain() {
        val binding = binding as SearchListBinding

        projectAdapter = ItemAdapter(this, 3)

        binding.resultsList.adapter = projectAdapter
        binding.resultsList.layoutManager = LinearLayoutManager(this)


        // lifecycleScope ties the collection to this activity, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            SearchProjectsCollection(this@SearchActivity).collect()
        }

        // The same watcher class is used with an int code, as with the click listeners elsewhere.
        binding.searchInput.addTextChangedListener(InputTextWatcher(this, 1))

        binding.clearIcon.setOnClickListener {
            // setText fires the registered TextWatcher, so clearing goes through the same path as
            // typing.
            binding.searchInput.setText("")
        }

        binding.iconImage.setOnClickListener {
            finish()
        }

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded after returning from TTSActivity.
        viewModel.loadSortedProjects()
    }

}
