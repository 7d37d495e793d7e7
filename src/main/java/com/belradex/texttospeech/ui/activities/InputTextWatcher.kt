/*
 * Reacts only to finished edits: mode 0 copies the text into a FeedbackActivity's name field, and
 * any other mode filters a SearchActivity's project list by name. The owner's runtime type must
 * match the mode, or the cast throws ClassCastException.
 */
package com.belradex.texttospeech.ui.activities

import android.text.Editable
import android.text.TextWatcher
import app.base.BaseBindingActivity

class InputTextWatcher(private val owner: BaseBindingActivity<*>, private val mode: Int) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                (owner as FeedbackActivity).settingViewModel.name.value = s.toString()
            }

            else -> {
                // Matching is trimmed and case-insensitive, so typing "  Lab " keeps a project
                // named "my lab notes"; a blank query restores the full list.
                val query = s.toString().trim()
                if (query.isEmpty()) {
                    (owner as SearchActivity).projectAdapter.submitList((owner as SearchActivity).projects)
                } else {
                    val filteredProjects = (owner as SearchActivity).projects.filter {
                        it.name.contains(query, ignoreCase = true)
                    }
                    (owner as SearchActivity).projectAdapter.submitList(filteredProjects)
                }

            }
        }
    }
}
