/*
 * A dialog that lists the speech modes for SelectVoiceActivity and marks the current mode as
 * selected.
 */
package com.belradex.texttospeech.ui.fragments

import app.ui.adapters.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingDialogFragment
import app.binding.RecyclerPanelBinding
import com.belradex.texttospeech.data.models.Mode
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import androidx.viewbinding.ViewBindings

class SelectModeFragment(
    val listener: SelectVoiceActivity,
    val currentMode: String
) : BaseBindingDialogFragment<RecyclerPanelBinding>() {

    lateinit var adapter: ItemAdapter

    /**
     * Only two modes exist. The true given for android is overwritten in initView, so the
     * selection always follows currentMode.
     */
    val modes = arrayListOf(
        Mode("android", true),
        Mode("edge", false)
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPanelBinding {
        // Fails when the binding is created, naming the resource, if the layout lacks the list.
        val view = inflater.inflate(2131492926, container, false)
        val recyclerList = ViewBindings.findChildViewById(view, 2131296794) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296794)
            )
        return RecyclerPanelBinding(view as LinearLayoutCompat, recyclerList)
    }

    override fun initView() {
        with(binding) {

            adapter = ItemAdapter(this@SelectModeFragment, 1)
            recyclerList.adapter = adapter
            recyclerList.layoutManager = LinearLayoutManager(requireContext())

            // Marks only an exact name match, so if currentMode matches neither name, no row is
            // selected. This runs before submitList so that the adapter's first list already
            // carries the marks.
            modes.forEach { it.isSelected = it.name == currentMode }

            adapter.submitList(modes)

        }
        with(binding) {
        }
    }
}
