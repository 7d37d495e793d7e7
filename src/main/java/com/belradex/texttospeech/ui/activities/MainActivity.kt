/*
 * Runs the home screen. createBinding inflates the layout, checks its required children in order,
 * and throws with the name of the first missing one. initMain starts collecting settings, then
 * reads the saved TTS values from preferences and pushes them into the TTS view model. It places
 * the project list in the fragment container and wires the two tab areas, the avatar and back.
 * Back works with the tabs: on the project list it finishes, and elsewhere it acts as a tap on the
 * first tab.
 */
package com.belradex.texttospeech.ui.activities

import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingActivity
import app.binding.HomeDashboardBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.fragments.ProjectListFragment
import kotlinx.coroutines.launch
import listeners.ViewClickListener
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import androidx.activity.OnBackPressedCallback
import app.projects.viewmodel.ProjectListViewModel

class MainActivity : BaseBindingActivity<HomeDashboardBinding>() {
    companion object{
        val defaultPosition:Int = 0
    }
    private val listVM: ProjectListViewModel by lazy { ViewModelProvider(this)[ProjectListViewModel::class.java] }

    /**
     * lazy() takes MainViewModelFactory(this, 0) as its initializer, so the factory runs on the
     * first read in initMain and its result is cached for later reads. The cast only sets the
     * static type.
     */
    @Suppress("UNCHECKED_CAST")
    private val ttsViewModel: TtsSettingsViewModel by (lazy(MainViewModelFactory(this, 0)) as Lazy<TtsSettingsViewModel>)

    /**
     * The shared app-state view model; its premium flag decides whether the ad slot is filled.
     */
    @Suppress("UNCHECKED_CAST")
    val settingViewModelLazy = lazy(MainViewModelFactory(this, 1)) as Lazy<SettingViewModel>

    /**
     * Fifteen children are checked in a fixed order, and the first null ends the chain. Two of
     * them are checked for presence only; the other thirteen, plus the root, go into
     * HomeDashboardBinding.
     */
    override fun createBinding(): HomeDashboardBinding {
        val view = layoutInflater.inflate(2131492893, null, false)
        // id of the first required view that could not be found
        var missingId = 2131296405
        val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296405)
        if (topLayout != null) {
            missingId = 2131296413
            val bannerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296413)
            if (bannerLayout != null) {
                missingId = 2131296418
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296418) != null) {
                    missingId = 2131296431
                    val footerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296431)
                    if (footerLayout != null) {
                        missingId = 2131296538
                        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, 2131296538)
                        if (fragmentContainer != null) {
                            missingId = 2131296539
                            if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131296539) != null) {
                                missingId = 2131296550
                                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131296550)
                                if (frameLayout != null) {
                                    missingId = 2131296551
                                    val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131296551)
                                    if (shimmerLayout != null) {
                                        missingId = 2131296602
                                        val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296602)
                                        if (avatarImage != null) {
                                            missingId = 2131296613
                                            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296613)
                                            if (iconImage != null) {
                                                missingId = 2131296629
                                                val actionImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296629)
                                                if (actionImage != null) {
                                                    // The root must be a ConstraintLayout; otherwise a
                                                    // ClassCastException is thrown here before the
                                                    // remaining checks.
                                                    val root = view as ConstraintLayout
                                                    missingId = 2131296943
                                                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296943)
                                                    if (titleText != null) {
                                                        missingId = 2131296963
                                                        val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296963)
                                                        if (labelText != null) {
                                                            missingId = 2131296990
                                                            val topDivider = ViewBindings.findChildViewById<View>(view, 2131296990)
                                                            if (topDivider != null) {
                                                                missingId = 2131296991
                                                                val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131296991)
                                                                if (bottomDivider != null) {
                                                                    return HomeDashboardBinding(root, topLayout, bannerLayout,
                                                                        footerLayout, fragmentContainer, frameLayout,
                                                                        shimmerLayout, avatarImage, iconImage, actionImage,
                                                                        titleText, labelText, topDivider, bottomDivider)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form for the message, and throws
        // Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Steps run in order. The settings collection is launched before updateSettings below, so the
     * collection is already running when the restored values are pushed.
     */
    override fun initMain() = binding
        .let { ui ->
            lifecycleScope.launch {
                MainSettingsCollection(
                    this@MainActivity,
                    ui).collect()
            }

            // Restore the saved TTS settings
            val mode = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getString("mode", "android") ?: "android"

            // getString returns the default when the key is absent; the elvis fallback only turns
            // the nullable return type into a non-null String. Each read casts preferences to
            // SharedPreferences and fails with ClassCastException if it is another type.
            val language = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getString("language", "GB") ?: "GB"

            val voiceName = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getString("voice", "en-gb-x-gba-local") ?: "en-gb-x-gba-local"

            // A missing gender becomes an empty string rather than null.
            val gender = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getString("gender","")?: ""


            // getInt and getFloat throw ClassCastException if the key holds a value of another
            // type. On a fresh install the index falls back to 1.
            val voiceDisplayIndex = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getInt("display_index", 1)

            val pitch = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getFloat("pitch", 1.0f)

            val speed = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getFloat("speed", 1.0f)

            // Volume defaults to 0.5, while pitch and speed default to 1.0.
            val volume = (PrefsStore.getInstance(this).preferences as SharedPreferences)
                .getFloat("volume", 0.5f)

            // The stored voice name, gender and display index are rebuilt into a Voice; the two
            // booleans are fixed.
            val voice = Voice(voiceName, gender,true, false, voiceDisplayIndex)

            // On a fresh install this passes "android", "GB", a Voice named "en-gb-x-gba-local"
            // with an empty gender and index 1, then pitch 1.0, speed 1.0 and volume 0.5.
            ttsViewModel.updateSettings(
                mode,

                language,

                voice,

                pitch,

                speed,

                volume
            )


            // The project list goes into fragmentContainer. The back callback below checks for
            // this fragment type to decide between finishing and switching tabs.
            addFragment(
                ui.fragmentContainer.id,
                ProjectListFragment(),

                true,

                true)


            // bannerLayout switches to tab 0 and footerLayout to tab 1; the back handler reuses
            // tab 0.
            binding.bannerLayout.setOnClickListener(
                TabClickListener(
                    this@MainActivity,
                    ui,
                    0))

            // The avatar is handled by listeners.ViewClickListener with kind 5.
            binding.avatarImage.setOnClickListener(ViewClickListener(
                this@MainActivity,
                5))

            binding.footerLayout.setOnClickListener(TabClickListener(
            this@MainActivity,ui,
                1))


            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                // Back on the settings tab returns to the projects tab; on the projects tab it
                // leaves the app rather than popping the list out of an empty container.
                override fun handleOnBackPressed() {
                    // findFragmentById returns the fragment now shown in the container, so this
                    // tests which tab is active.
                    if (supportFragmentManager.findFragmentById(ui.fragmentContainer.id) is ProjectListFragment) {
                        finish()
                    } else {
                        // Calls onClick directly with bannerLayout, taking the same path as a tap
                        // on the first tab.
                        TabClickListener(this@MainActivity, ui, 0).onClick(ui.bannerLayout)
                    }
                }
            })
        }
    }
