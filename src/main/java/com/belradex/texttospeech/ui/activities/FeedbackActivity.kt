/*
 * Runs a screen with a text input, a clear icon, a submit button and a results list that wraps
 * items into rows. createBinding inflates the layout, checks that every required child exists, and
 * throws with the name of the first one missing. initMain then sets up the list. It starts two
 * collections on lifecycleScope and attaches the click, text and back handlers.
 * activityResultLauncher is the only path that closes the screen on a successful result; back
 * always closes it.
 */
package com.belradex.texttospeech.ui.activities

import android.view.View
import app.ui.adapters.FlexboxSpacingDecoration
import app.ui.adapters.ItemAdapter
import app.ui.adapters.ViewClickListener as ProblemFeedbackClickListener
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.tasks.ResultHandler
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingActivity
import app.binding.SearchPanelBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.R
import kotlinx.coroutines.launch
import listeners.ViewClickListener
import app.projects.viewmodel.SettingViewModel

class FeedbackActivity : BaseBindingActivity<SearchPanelBinding>() {
    companion object{
        val defaultPosition:Int = 0
    }
    /**
     * Assigned in initMain; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ItemAdapter
    /**
     * Created on first access, not at construction, and then cached, so ViewModelProvider is only
     * asked once the activity is attached.
     */
    val settingViewModel: SettingViewModel by lazy { ViewModelProvider(this)[SettingViewModel::class.java] }


    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    val activityResultLauncher = registerForActivityResult(

        ActivityResultContracts.StartActivityForResult()
    )

    {
        // Whatever the mail app reports, the thank-you sheet is shown (ResultHandler kind 8).
        ResultHandler(this, 8).onActivityResult(it)
        // Any other result code, such as a cancel, keeps the user on this screen.
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }


    /**
     * Eight children are checked in a fixed order, and the first null ends the chain. Only four of
     * them, plus the root, go into SearchPanelBinding; the other four are checked for presence
     * only.
     */
    override fun createBinding(): SearchPanelBinding {
        val view = layoutInflater.inflate(2131492892, null, false)
        // id of the first required view that could not be found
        var missingId = 2131296378
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296378)
        if (submitButton != null) {
            missingId = 2131296418
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296418) != null) {
                missingId = 2131296437
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296437) != null) {
                    missingId = 2131296533
                    val searchInput = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131296533)
                    if (searchInput != null) {
                        missingId = 2131296603
                        val clearIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296603)
                        if (clearIcon != null) {
                            // The root must be a ConstraintLayout; otherwise a ClassCastException
                            // is thrown here before the later checks run.
                            val root = view as ConstraintLayout
                            missingId = 2131296795
                            val resultsList = ViewBindings.findChildViewById<RecyclerView>(view, 2131296795)
                            if (resultsList != null) {
                                missingId = 2131296944
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296944) != null) {
                                    missingId = 2131296973
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296973) != null) {
                                        return SearchPanelBinding(root, submitButton, searchInput, clearIcon, resultsList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry form for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initMain() =
        binding.let { ui ->

            adapter = ItemAdapter(this, 2)
            // The adapter is assigned before either coroutine below is launched, so the lateinit
            // field is already set when they run.
            ui.resultsList.adapter = adapter

            // getDimensionPixelSize converts the dimension to whole pixels for the current screen
            // density.
            val decoration = FlexboxSpacingDecoration(resources.getDimensionPixelSize(
                R.dimen.size_8))
            ui.resultsList.addItemDecoration(decoration)

            val layoutManager = FlexboxLayoutManager(this)
            // Built with only a context, the Flexbox manager lays items out in rows that wrap to a
            // new line when one is full.
            ui.resultsList.layoutManager = layoutManager


            // Each collection gets its own coroutine. If one never completed, it would not hold up
            // the other, as it would if both ran in sequence in a single launch.
            lifecycleScope.launch {


            FeedbackProblemsCollection(this@FeedbackActivity,ui).collect()
        }

            lifecycleScope.launch {

                FeedbackSettingsCollection(this@FeedbackActivity,ui).collect()
            }

            binding.let {

                // This is app.ui.adapters.ViewClickListener under an alias, a different class from
                // the listeners.ViewClickListener on clearIcon, even though both are given 4.
                it.submitButton.setOnClickListener(
                    ProblemFeedbackClickListener(4, this, it))
                it.searchInput.addTextChangedListener(InputTextWatcher(this, 0))
                binding.clearIcon.setOnClickListener(ViewClickListener(this, 4))

                // With this activity as owner, the callback is active only while the activity is
                // at least STARTED and is removed on destroy.
                onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() = finish()
                })


        }
        }
}
