/*
 * Shows a dialog for one Project, and type chooses which of two layouts it uses. With type 0,
 * createBinding inflates the details row into a CountryRowBinding, and initView fills in the flag,
 * name, date and file size, then wires four regions to ProjectOptionClickListener. With any other
 * type, it inflates the rename form into an InputFormBinding, and initView prefills the current
 * name and wires clear, cancel and confirm. initView casts binding to the class that matches type,
 * so it relies on createBinding having built it with the same type.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingDialogFragment
import app.binding.CountryRowBinding
import app.binding.InputFormBinding
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel
import app.ui.adapters.ViewClickListener as IndexedClickListener
import listeners.ViewClickListener
import com.google.android.material.button.MaterialButton
import com.haipq.android.flagkit.FlagImageView
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.Project
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel

// Type 0 shows the project details sheet, any other type the rename form.
class ProjectSheetFragment(val project: Project, val type: Int) :
    BaseBindingDialogFragment<ViewBinding>() {
    /**
     * Every required child is looked up by ID. A missing one throws a NullPointerException naming
     * its resource, and the NPE is thrown when the binding is built, not later on first use.
     */
    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding =
        when (type) {
            0 -> {
                val root = inflater.inflate(
                    R.layout.item_layout_project,
                    container,
                    false
                )
                val bottomLayout =
                    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.bottomLayout)
                        ?: throw missingView(root, R.id.bottomLayout)
                val topLayout =
                    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.topLayout)
                        ?: throw missingView(root, R.id.topLayout)
                val middleLayout =
                    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.middleLayout)
                        ?: throw missingView(root, R.id.middleLayout)
                // The result is discarded, but the lookup still throws if outerCard is absent. The
                // same holds for loadingImage, lockImage, premiumImage, valueText and voiceText.
                ViewBindings.findChildViewById<CardView>(root, R.id.outerCard)
                    ?: throw missingView(root, R.id.outerCard)
                val iconImage =
                    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconImage)
                        ?: throw missingView(root, R.id.iconImage)
                ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.loadingImage)
                    ?: throw missingView(root, R.id.loadingImage)
                ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.lockImage)
                    ?: throw missingView(root, R.id.lockImage)
                ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.premiumImage)
                    ?: throw missingView(root, R.id.premiumImage)
                val flagImage =
                    ViewBindings.findChildViewById<FlagImageView>(root, R.id.flagImage)
                        ?: throw missingView(root, R.id.flagImage)
                val subtitleText =
                    ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.subtitleText)
                        ?: throw missingView(root, R.id.subtitleText)
                val titleText =
                    ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleText)
                        ?: throw missingView(root, R.id.titleText)
                ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.valueText)
                    ?: throw missingView(root, R.id.valueText)
                ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.voiceText)
                    ?: throw missingView(root, R.id.voiceText)
                val writerText =
                    ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.writerText)
                        ?: throw missingView(root, R.id.writerText)
                // root must really be a LinearLayoutCompat, or this cast throws
                // ClassCastException. The three layouts are passed by position, so their order
                // matters.
                CountryRowBinding(
                    root as LinearLayoutCompat,
                    bottomLayout,
                    topLayout,
                    middleLayout,
                    iconImage,
                    flagImage,
                    subtitleText,
                    titleText,
                    writerText
                )
            }
            else -> {
                // The rename form goes through the same lookups and the same root cast as the
                // details row.
                val root = inflater.inflate(
                    R.layout.update_project,
                    container,
                    false
                )
                val cancelButton =
                    ViewBindings.findChildViewById<MaterialButton>(root, R.id.cancelButton)
                        ?: throw missingView(root, R.id.cancelButton)
                val confirmButton =
                    ViewBindings.findChildViewById<MaterialButton>(root, R.id.confirmButton)
                        ?: throw missingView(root, R.id.confirmButton)
                val inputField =
                    ViewBindings.findChildViewById<AppCompatEditText>(root, R.id.inputField)
                        ?: throw missingView(root, R.id.inputField)
                val clearImage =
                    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.clearImage)
                        ?: throw missingView(root, R.id.clearImage)
                InputFormBinding(root as LinearLayoutCompat, confirmButton, cancelButton, inputField, clearImage)
            }
        }


    /**
     * Both come from the activity's store: the rename updates the list the activity shows, and the
     * premium flag is the app-wide one.
     */
    val projectViewModel: Lazy<ProjectListViewModel> = activityViewModel()
    val settingViewModelLazy: Lazy<SettingViewModel> = activityViewModel()

    override fun initView() {
        when (type) {
            0 -> {
                // The cast holds only because createBinding took the same type branch.
                val rowBinding = binding!! as CountryRowBinding

                rowBinding.flagImage.setCountryCode(project.language)
                rowBinding.writerText.text = project.name
                // project.time is taken as epoch milliseconds, since Date(long) expects that. It
                // is shown as day/month/year in the default locale.
                rowBinding.titleText.text = SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).format(
                    Date(
                        project.time
                    )
                )
                // File.length returns 0 for a missing file, so a deleted recording shows "0 B"
                // rather than failing.
                val length = File(project.filePath).length()
                val kb = length / 1024.0
                val mb = kb / 1024.0
                // The units are picked by threshold and truncated. For example, 1,572,864 bytes
                // gives 1.5 MB and shows "1mb", 5,000 bytes gives 4.88 KB and shows "4kb", and 800
                // bytes shows "800 B".
                rowBinding.subtitleText.text = if (mb >= 1.0) {
                    "${mb.toInt()}mb"
                } else if (kb >= 1.0) {
                    "${kb.toInt()}kb"
                } else {
                    "${length} B"
                }
                // This is the same binding as rowBinding, cast again.
                val clickBinding = binding!! as CountryRowBinding

                // Codes 0 to 3 tell the icon and the top, middle and bottom rows apart within one
                // listener class.
                clickBinding.iconImage.setOnClickListener(
                    ProjectOptionClickListener(this, 0)
                )
                clickBinding.topLayout.setOnClickListener(
                    ProjectOptionClickListener(this, 1)
                )
                clickBinding.middleLayout.setOnClickListener(
                    ProjectOptionClickListener(this, 2)
                )
                clickBinding.bottomLayout.setOnClickListener(
                    ProjectOptionClickListener(this, 3)
                )
            }
            else -> {
                val formBinding = binding!! as InputFormBinding

                // The field starts with the current name, so the user edits it rather than
                // retyping it.
                formBinding.inputField.setText(project.name)
                val clickBinding = binding!! as InputFormBinding

                // Two different classes are both named ViewClickListener. The alias
                // IndexedClickListener marks the one from app.ui.adapters, which the confirm
                // button uses with index 6 and both the binding and this fragment.
                clickBinding.clearImage.setOnClickListener(
                    ViewClickListener(clickBinding, 10)
                )
                clickBinding.cancelButton.setOnClickListener(
                    ViewClickListener(this, 11)
                )
                clickBinding.confirmButton.setOnClickListener(
                    IndexedClickListener(6, clickBinding, this)
                )
            }
        }
    }

    /**
     * getResourceName gives the full "package:type/entry" name. It throws
     * Resources.NotFoundException if the ID itself is unknown.
     */
    private fun missingView(root: View, missingId: Int): NullPointerException =
        NullPointerException(
            "Missing required view with ID: ".plus(
                root.getResources().getResourceName(
                    missingId
                )
            )
        )
}
