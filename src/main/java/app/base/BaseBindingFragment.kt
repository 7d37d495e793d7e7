package app.base

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    // Non-null from onCreateView until onDestroyView.
    var binding: VB
        get() = _binding!!
        set(value) { _binding = value }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initView()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)

        // Unlike the dialog base, initView runs inside onCreateView, before the view is returned.
        initView()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is null after onDestroyView(), so binding!! fails past this point.
        _binding = null
    }
}
