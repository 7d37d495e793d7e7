/*
 * Dialog fragment that inflates a button-row layout and checks that its required button and text
 * view exist before building the binding. Once the view is initialised, it wires that button to a
 * ViewClickListener given this fragment and the number 12.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BaseBindingDialogFragment
import app.binding.ButtonRowBinding
import com.google.android.material.button.MaterialButton
import app.image.SwitchingSupplier
import listeners.ViewClickListener
import androidx.viewbinding.ViewBindings

class NoticeFragment : BaseBindingDialogFragment<ButtonRowBinding>() {
    val projectListViewModel by lazy(SwitchingSupplier(this, 8))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonRowBinding {
        // The view is inflated without attaching it to the container. The dialog base class is
        // left to place it.
        val view = inflater.inflate(2131492931, container, false)
        // Looks up every required child view in order and yields the id of the first one that is missing.
        val missingId: Int = run {
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296375) ?: return@run 2131296375
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296972) == null) return@run 2131296972
            // This returns from createBinding itself, so the throw below is skipped. The text view
            // is only checked for presence and is not kept in the binding.
            return ButtonRowBinding(view as LinearLayoutCompat, actionButton)
        }
        // This is reached only when the run block yields an id. getResourceName turns that id into
        // a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView() = with(binding) {
        actionButton.setOnClickListener(ViewClickListener(this@NoticeFragment, 12))
    }
}
