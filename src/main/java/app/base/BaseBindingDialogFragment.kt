package app.base

import F0.a_2
import F2.o_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseBindingDialogFragment<VB : a_2> : o_2() {

    var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initView()

    /**
     * Final, so subclasses only supply createBinding. binding is set here and then read back as
     * non-null.
     */
    final override fun A(inflater: LayoutInflater, container: ViewGroup?): View {
        x0?.window?.setDimAmount(0.6f) // Set dim amount here
        binding = createBinding(inflater, container)
        return binding!!.h()
    }

    override fun B() {
        super.B()
        // binding is null from here until A runs again.
        binding = null
    }

    final override fun I(view: View) {
        initView()
    }
}
