/*
 * Settings screen fragment that binds the detail card layout and then, in initView, sets up the
 * screen. It attaches a pre-draw listener to the title and starts SettingsUiUpdater as a
 * coroutine. It then shows the installed version name and gives each clickable region its own
 * SettingsActionListener. initView reads binding, so createBinding must have succeeded first. The
 * coroutine runs in the view lifecycle scope, which ties it to the fragment's view and not to the
 * fragment object.
 */
package com.belradex.texttospeech.ui.fragments

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.binding.DetailCardBinding
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.R
import coroutines.PreDrawListener
import app.image.SwitchingSupplier
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import app.projects.viewmodel.SettingViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsFragment : BaseBindingFragment<DetailCardBinding>() {
    val projectListViewModel by lazy(SwitchingSupplier(this, 7))

    /**
     * The app-wide state (premium flag) from the activity's store.
     */
    val settingViewModelLazy = activityViewModel<SettingViewModel>()

    /**
     * The view is inflated without attaching it to the container. The binding keeps the root plus
     * ten child views, while the other ids are only checked for presence.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DetailCardBinding {
        val view = inflater.inflate(R.layout.detail_card, container, false)
        // Looks up every required child view in order and yields the id of the first one that is missing.
        val missingId: Int = run {
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296340) == null) return@run 2131296340
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296341) == null) return@run 2131296341
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296379) ?: return@run 2131296379
            val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296409) ?: return@run 2131296409
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296412) == null) return@run 2131296412
            val middleLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296417) ?: return@run 2131296417
            val leftLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296423) ?: return@run 2131296423
            val rightLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296424) ?: return@run 2131296424
            val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296427) ?: return@run 2131296427
            val footerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296432) ?: return@run 2131296432
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296438) == null) return@run 2131296438
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296439) == null) return@run 2131296439
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296440) == null) return@run 2131296440
            val cardView = ViewBindings.findChildViewById<CardView>(view, 2131296484) ?: return@run 2131296484
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296611) == null) return@run 2131296611
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296620) == null) return@run 2131296620
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296623) == null) return@run 2131296623
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296624) == null) return@run 2131296624
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296626) == null) return@run 2131296626
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296630) == null) return@run 2131296630
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296635) == null) return@run 2131296635
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296636) == null) return@run 2131296636
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296637) == null) return@run 2131296637
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296940) ?: return@run 2131296940
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296979) ?: return@run 2131296979
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296983) == null) return@run 2131296983
            // This returns from createBinding itself, so the throw below is skipped once every
            // lookup has succeeded.
            return DetailCardBinding(
                view as FrameLayout, actionButton,
                topLayout, middleLayout, leftLayout, rightLayout,
                bottomLayout, footerLayout, cardView, titleText, subtitleText
            )
        }
        // This is reached only when the run block yields an id. getResourceName turns that id into
        // the resource name shown in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView() = with(binding) {
        // The listener is registered on titleText's own view tree observer, so it is called before
        // that tree is drawn.
        titleText.viewTreeObserver.addOnPreDrawListener(PreDrawListener(titleText))

        // This converts 20 dp to pixels for the current screen. At density 2.625 that gives 52.5,
        // and toInt truncates it to 52.
        val plusIconSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f,
            rightLayout.resources.displayMetrics
        ).toInt()

        // Launching in viewLifecycleOwner's scope cancels the coroutine when the view is
        // destroyed. The updater receives the fragment, this binding and the pixel size.
        viewLifecycleOwner.lifecycleScope.launch(
            block = SettingsUiUpdater(this@SettingsFragment, this, plusIconSize)
        )

        val context = requireContext()
        // Flag 0 asks for the basic package record of this app's own package.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName: String? = packageInfo.versionName
        if (Build.VERSION.SDK_INT >= 28) {
            // Read on API 28+ only; the value is not used.
            packageInfo.longVersionCode
        }
        // If versionName is null, toString on the nullable String yields the text "null" rather
        // than throwing.
        subtitleText.text = versionName.toString()
        // Seven listeners share one class. The number tells SettingsActionListener which control
        // was tapped: 0 is the button and 1 to 6 are the layouts.
        actionButton.setOnClickListener(SettingsActionListener(this@SettingsFragment, 0))
        rightLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 1))
        leftLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 2))
        topLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 3))
        bottomLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 4))
        footerLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 5))
        middleLayout.setOnClickListener(SettingsActionListener(this@SettingsFragment, 6))
    }
}
