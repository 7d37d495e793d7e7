package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belradex.texttospeech.R

/**
 * Kind 0 (the action button) moves the first run on to the onboarding pager in the host's
 * fragment container; kinds 1 and 2 (the two underlined links) open the policy page in a browser.
 */
class LegalClickListener(val fragment: LegalFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OnboardingFragment(), null)
                .commit()

            else -> fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.policy.example/privacy_policy.html")
                )
            )
        }
    }
}
