/*
 * Handles TTSActivity's clicks, with kind choosing the action: go back, toggle the soft keyboard
 * for the input field, play or pause the activity's player, or open the premium action. The
 * play/pause path shares the player views and ProgressUpdater with PlayerPreparedListener.
 * Non-premium users are sent to SubscriptionFragment instead.
 */
package com.belradex.texttospeech.ui.activities

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.belradex.texttospeech.ui.fragments.LoadingFragment
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class TTSClickListener(
    private val activity: TTSActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Going through the dispatcher lets registered back callbacks run before the
                // default back handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                // Focus decides the direction: a focused field loses focus and hides the keyboard,
                // and an unfocused one takes focus and shows it.
                if (activity.binding.inputField.hasFocus()) {
                    activity.binding.inputField.clearFocus()
                    inputMethodManager.hideSoftInputFromWindow(activity.binding.inputField.windowToken, 0)
                } else {
                    activity.binding.inputField.requestFocus()
                    inputMethodManager.showSoftInput(activity.binding.inputField, 0)
                }
            }
            2 -> {
                val player = activity.mediaPlayer
                // With no player yet, the click does nothing.
                if (player != null) {
                    if (player.isPlaying) {
                        player.pause()
                        activity.binding.playBtn.setImageResource(2131165706)
                    } else {
                        player.start()
                        activity.binding.playBtn.setImageResource(2131165705)
                        // Each resume launches a new ProgressUpdater in lifecycleScope.
                        activity.lifecycleScope.launch(
                            block = ProgressUpdater(activity, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            else -> {
                // isPremium is read once, at click time, so a later change does not undo the
                // chosen branch.
                if (activity.settingViewModel.isPremium.value) {
                    val string = activity.getString(2131820647)
                    val loadingFragment = LoadingFragment()
                    val bundle = Bundle()
                    bundle.putString("text", string)
                    loadingFragment.setArguments(bundle)
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // add keeps whatever is already in the container under the LoadingFragment,
                    // and addToBackStack lets back remove it again.
                    transaction.add(2131296539, loadingFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                    // RefreshOnResultJob gets the same LoadingFragment instance that was just
                    // committed.
                    activity.lifecycleScope.launch(
                        block = RefreshOnResultJob(loadingFragment, activity, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    val subscriptionFragment = SubscriptionFragment()
                    val subscriptionManager = activity.supportFragmentManager
                    val subscriptionTransaction = subscriptionManager.beginTransaction()
                    // replace removes the fragments now in the container, and the back stack entry
                    // restores them on back.
                    subscriptionTransaction.replace(2131296539, subscriptionFragment, null)
                    subscriptionTransaction.addToBackStack(null)
                    subscriptionTransaction.commit()
                }
            }
        }
    }
}
