/*
 * Kind 0 opens SearchActivity. Any other kind shows a short toast to premium users and pushes a
 * SubscriptionFragment for everyone else.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.belradex.texttospeech.ui.activities.SearchActivity

class SearchClickListener(
    val owner: ProjectListFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val context = owner.requireContext()
                val intent = Intent(context, SearchActivity::class.java)
                owner.startActivity(intent)
            }

            else -> {
                // isPremium is read as its current value at click time, not collected, so the
                // branch reflects the state at that moment.
                if (owner.settingViewModelLazy.value.isPremium.value) {
                    val context = owner.requireContext()
                    val message = owner.getString(2131820574)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                } else {
                    // The fragment is added rather than replaced and put on the back stack, so
                    // Back pops it and leaves what was already in that container underneath.
                    val fragmentManager = owner.requireActivity().supportFragmentManager
                    fragmentManager.beginTransaction()
                        .add(2131296539, SubscriptionFragment())
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
    }
}
