/*
 * Handles clicks for several screens through one listener class: the constructor's caseIndex picks
 * a branch of onClick, and owner and payload are cast to whatever types that branch expects. The
 * branches cover onboarding paging, sending feedback text, sorting projects, toggling feedback
 * problems, picking a mode or a language, and renaming a project. The list branches reach their
 * fragment or activity through the host of an ItemAdapter, update the list shown there and notify
 * or dismiss it. A wrong owner or payload type for a caseIndex fails with a ClassCastException
 * only when the click happens.
 */
package app.ui.adapters

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.binding.SearchPanelBinding
import app.binding.GalleryPageBinding
import app.binding.InputFormBinding
import app.binding.OnboardingPagerBinding
import androidx.core.content.ContextCompat
import app.coroutines.DefaultCoroutineTask
import app.data.PrefsStore
import app.errors.CrashReporter
import app.projects.viewmodel.AddOrUpdateProjectTask
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.Mode
import com.belradex.texttospeech.data.models.Problem
import com.belradex.texttospeech.data.models.Sort
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.FeedbackEmailBuilder
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment
import com.belradex.texttospeech.ui.fragments.FilterSortsBySubtitle
import com.belradex.texttospeech.ui.fragments.HomeFragment
import com.belradex.texttospeech.ui.fragments.OnboardingFragment
import com.belradex.texttospeech.ui.fragments.ProjectListFragment
import com.belradex.texttospeech.ui.fragments.SelectVoiceFragment
import com.belradex.texttospeech.ui.fragments.SelectModeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref

/**
 * caseIndex values 0 to 5 select their own branch; any other value, negatives included, falls
 * through to project renaming.
 */
class ViewClickListener(
    val caseIndex: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {
    /**
     * The clicked view is never read; every input comes from the constructor arguments.
     */
    override fun onClick(view: View?) {
        when (caseIndex) {
            // Onboarding: advance to the second page, or leave onboarding.
            5 -> {
                val r = owner as OnboardingFragment
                val shownPage = r.currentPage
                val viewModel = r.viewModel
                // Only page 1 advances here, and currentPage becomes 2 before the pager moves, so
                // the next click on this screen takes the exit branch instead.
                if (shownPage == 1) {
                    r.currentPage = 2
                    val pagerBinding = payload as OnboardingPagerBinding
                    // Adding to currentItem moves the pager one page on from wherever it currently
                    // is.
                    pagerBinding.viewPager.currentItem += 1

                    val nextText = r.getString(R.string.next_action)
                    val actionButton = pagerBinding.actionButton
                    actionButton.text = nextText

                    val f : Float
                    actionButton.setTextColor(ContextCompat.getColor(r.requireContext(), R.color.tundora))
                    actionButton.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(r.requireContext(), R.color.silver_surfer))

                    // The dot indicator and the margin changes apply only to non-premium users
                    // while userInputEnabled is true; otherwise only the button text and colours
                    // change.
                    if (!(viewModel.isPremium.value) && r.userInputEnabled) {
                        pagerBinding.indicatorLayout.visibility = View.VISIBLE
                        val displayMetrics = Resources.getSystem().displayMetrics
                        // Height in dp is pixels divided by density, for example 2400 px at
                        // density 3.0 gives 800 dp, which is under 850, so the pager margin
                        // becomes 20 dp and the dots margin 16 dp.
                        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
                        // Smaller bottom margins on short screens
                        if (screenHeightDp < 850f) f = 20f else f = 27f

                        val layoutParams =
                            (r.binding!! as OnboardingPagerBinding).viewPager.layoutParams as ViewGroup.MarginLayoutParams
                        // applyDimension turns dp into pixels with the fragment's display metrics,
                        // so 20 dp at density 3.0 gives 60 px, and toInt drops any fraction.
                        layoutParams.bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            f,
                            r.resources.displayMetrics
                        ).toInt()

                        (r.binding!! as OnboardingPagerBinding).viewPager.layoutParams = layoutParams
                        val f2 : Float

                        if (screenHeightDp < 850f) f2 = 16f else f2 = 22f
                        val layoutParamsDots =
                            (r.binding!! as OnboardingPagerBinding).dotsIndicator.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParamsDots.bottomMargin =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                f2,
                                r.resources.displayMetrics
                            ).toInt()

                        (r.binding!! as OnboardingPagerBinding).dotsIndicator.layoutParams = layoutParamsDots
                    }
                } else {
                    // Premium users get the first-open preference set to false, then MainActivity
                    // starts and this activity finishes, so Back does not return to onboarding.
                    if (viewModel.isPremium.value) {
                        PrefsStore.getInstance(r.requireContext()).setBoolean("is first open app", false)
                        r.startActivity(Intent(r.requireContext(), MainActivity::class.java))
                        r.requireActivity().finish()
                    } else {
                        // Non-premium users stay in this activity; HomeFragment replaces whatever
                        // fills fragment_container, and the transaction is not added to the back
                        // stack.
                        val transaction = r.requireActivity().supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.fragment_container, HomeFragment(), null)
                        transaction.commit()
                    }
                }
            }
            // Feedback: sends the typed text in the background.
            4 -> {
                val text = (payload as SearchPanelBinding).searchInput.text.toString()
                val activity = owner as FeedbackActivity
                try {
                    val task = FeedbackEmailBuilder(activity, text)
                    // launch returns at once, so the catch covers only building the task and
                    // starting the coroutine, not anything thrown later inside it; the new scope
                    // is not tied to the activity, so closing it does not cancel the work.
                    CoroutineScope(Dispatchers.Default).launch(block = DefaultCoroutineTask(task))
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                }
            }
            // Applies the chosen sort and hides the header.
            3 -> {
                val hostFragment = (owner as ItemAdapter).host as ProjectListFragment
                val sort = payload as Sort
                // The filter runs in the view lifecycle scope and is cancelled if the fragment's
                // view is destroyed; the header is hidden without waiting for it, and INVISIBLE
                // keeps its space in the layout.
                hostFragment.viewLifecycleOwner.lifecycleScope.launch { FilterSortsBySubtitle(hostFragment, sort).run() }
                (hostFragment.binding!! as GalleryPageBinding).headerLayout.visibility = View.INVISIBLE
            }
            // Toggles the selection of the clicked problem.
            2 -> {
                val r = (owner as ItemAdapter).host as FeedbackActivity
                val clickedProblem = payload as Problem
                val settingViewModel = r.settingViewModel
                val text = clickedProblem.text
                val problemsFlow = settingViewModel.problems
                // Matching is by text, so every problem sharing the clicked text flips; flipped
                // items are new copies and the others keep their instances in a new list.
                val updated = problemsFlow.value.map { problem ->
                    if (problem.text == text) problem.copy(isSelection = !problem.isSelection) else problem
                }
                // Writing the new list to value is what publishes the change to anything reading
                // problems.
                problemsFlow.value = updated
            }
            // Selects the clicked mode.
            1 -> {
                val hostFragment = (owner as ItemAdapter).host as SelectModeFragment
                val mode = payload as Mode
                // Selection is matched by name and set in place on the shared Mode objects,
                // leaving every item with another name unselected.
                hostFragment.modes.forEach { it.selected = (it.name == mode.name) }
                hostFragment.adapter.submitList(hostFragment.modes)
                // The listener hears the choice before dismiss, while the fragment is still
                // attached.
                hostFragment.listener.onSelectMode(mode)
                hostFragment.dismiss()
            }
            // Selects the clicked language.
            0 -> {
                val hostFragment = (owner as ItemAdapter).host as SelectVoiceFragment
                val language = payload as Language
                @Suppress("UNCHECKED_CAST")
                val languages = hostFragment.payload as List<Language>
                // Like the mode branch, selection is by name and mutates the list held in
                // hostFragment.payload, which is then resubmitted to the adapter held in extra.
                languages.forEach { it.selected = (it.name == language.name) }
                (hostFragment.extra as ItemAdapter).submitList(languages)
                (hostFragment.subject as SelectVoiceActivity).onSelectLanguage(language)
                hostFragment.dismiss()
            }
            // Renames the project with the entered name.
            else -> {
                val r = owner as InputFormBinding
                val dialog = payload as ProjectSheetFragment
                // isNullOrEmpty rejects null or zero-length text only, so a name made of spaces
                // still passes.
                if (!r.inputField.text.isNullOrEmpty()) {

                    val projectViewModel = dialog.projectViewModel.value
                    val newProjectName = r.inputField.text.toString()
                    val newUpdateAt = System.currentTimeMillis()

                    // copy keeps every other field of the project and replaces only name and time,
                    // with time set to the current epoch milliseconds; dialog.project itself is
                    // not changed.
                    val projectObject = dialog.project.copy(
                        name = newProjectName,
                        time = newUpdateAt
                    )

                    val isAddProjectSuccess = Ref.BooleanRef()
                    // The flag starts true and is handed to AddOrUpdateProjectTask; it is read
                    // right after launch returns, so the edited toast and dismissal follow unless
                    // the task has set it false by then.
                    isAddProjectSuccess.element = true

                    projectViewModel.viewModelScope.launch {
                        AddOrUpdateProjectTask(projectObject, isAddProjectSuccess, projectViewModel).execute()
                    }
                    if (isAddProjectSuccess.element) {
                        Toast.makeText(dialog.requireContext(), dialog.requireContext().getString(R.string.project_edited), Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(dialog.requireContext(), dialog.requireContext().getString(R.string.project_name_error_title), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // On an empty name the sheet stays open so the user can type again.
                    Toast.makeText(dialog.requireContext(), dialog.requireContext().getString(R.string.empty_name), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
