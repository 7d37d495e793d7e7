package listeners

import android.app.Activity
import android.content.Intent
import app.binding.CheckoutFormBinding
import app.binding.InputFormBinding
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment
import android.view.View
import com.belradex.texttospeech.ui.fragments.NoticeFragment
import com.belradex.texttospeech.ui.fragments.SelectVoiceFragment

/**
 * One click listener for small screen actions; kind chooses the action and the type owner must have.
 * Kind 4: close the feedback screen (owner its activity). Kind 12: close the thank-you sheet.
 */
class ViewClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> (owner as Activity).finish()
            12 -> (owner as NoticeFragment).dismiss()
            // Kind 5: the home screen's add button opens the editor on a new, empty text.
            5 -> (owner as Activity).startActivity(Intent(owner, TTSActivity::class.java))
            // Kind 10: the rename form's clear icon empties the name. Kind 11: its cancel button.
            10 -> (owner as InputFormBinding).inputField.setText("")
            11 -> (owner as ProjectSheetFragment).dismiss()
            // Kind 9: the language sheet's close icon.
            9 -> (owner as SelectVoiceFragment).dismiss()
            // Kind 8: the editor's tool row (with the clear icon) empties the text field.
            8 -> (owner as CheckoutFormBinding).inputField.setText("")
        }
    }
}
