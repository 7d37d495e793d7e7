package com.belradex.texttospeech.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The project sheet's tap targets: 0 closes it, 1 asks to confirm the delete, 2 opens the rename
 * form, 3 saves the audio file to the device (premium users; others get the upgrade screen).
 */
class ProjectOptionClickListener(
    val sheet: ProjectSheetFragment,
    val option: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = sheet.requireActivity()
        when (option) {
            0 -> sheet.dismiss()

            1 -> {
                SelectVoiceFragment(sheet.project).show(sheet.parentFragmentManager, "delete_project_dialog")
                sheet.dismiss()
            }
            2 -> {
                // Shown on the sheet's own manager, so it outlives the sheet being dismissed.
                ProjectSheetFragment(sheet.project, 1).show(sheet.parentFragmentManager, "edit_project_dialog")
                sheet.dismiss()
            }

            else -> {
                if (sheet.settingViewModelLazy.value.isPremium.value) {
                    // The loading overlay stays until the copy is done, then the sheet closes.
                    val loadingFragment = LoadingFragment()
                    val bundle = Bundle()
                    bundle.putString("text", activity.getString(2131820647))
                    loadingFragment.arguments = bundle
                    activity.supportFragmentManager.beginTransaction()
                        .add(2131296539, loadingFragment)
                        .addToBackStack(null)
                        .commit()
                    // The overlay has its view before the copy can end and hide it.
                    activity.supportFragmentManager.executePendingTransactions()
                    activity.lifecycleScope.launch { loadingFragment.saveToDownloads(sheet) }
                } else {
                    activity.supportFragmentManager.beginTransaction()
                        .replace(2131296539, SubscriptionFragment(), null)
                        .addToBackStack(null)
                        .commit()
                    sheet.dismiss()
                }
            }

        }
    }
}
