package app.base

import F0.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.p_2

abstract class BaseBindingFragment<VB : a_2> : p_2() {

    var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initView()

    final override fun A(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = createBinding(inflater, container)

        // Unlike the dialog base, initView runs inside A, before the view is returned.
        initView()

        return binding!!.h()
    }

    override fun B() {
        super.B()
        // binding is null after B(), so binding!! fails past this point.
        binding = null
    }
}
