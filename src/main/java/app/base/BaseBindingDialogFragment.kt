/*
 * Shows a view-binding layout in a bottom sheet: onCreateView dims the dialog and creates the
 * binding through the subclass, onViewCreated then calls initView, and onDestroyView drops the
 * binding.
 */
package app.base

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseBindingDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    // Non-null from onCreateView until onDestroyView.
    var binding: VB
        get() = _binding!!
        set(value) { _binding = value }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initView()

    /**
     * Final, as is onViewCreated, so subclasses supply the layout through createBinding and their
     * setup through initView, which runs only after binding is set.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setDimAmount(0.6f) // Set dim amount here
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is null from here until onCreateView runs again.
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }
}
