package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import app.billing.BillingManager
import app.binding.TitleGridBinding
import app.callbacks.PremiumView
import app.data.PrefsStore
import app.viewmodel.BillingViewModel
import com.belradex.texttospeech.R
import com.belradex.texttospeech.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m1.a_2
import m1.h_2

/**
 * Passed to BillingManager as its PremiumView, so the plan callbacks below are driven by that
 * manager.
 */
class HomeFragment : BaseBindingFragment<TitleGridBinding>(), PremiumView {
    private var plan: h_2? = null
    private val viewModel by lazy { ViewModelProvider(this)[BillingViewModel::class.java] }
    private lateinit var billingManager: BillingManager
    private var selectedSku: String? = null

    override fun initView(){
        // billingManager is lateinit and assigned only here; onDestroyView reads it, so it throws
        // if this line has not run first.
        billingManager = BillingManager(requireContext(), requireActivity(), this, viewModel)
        billingManager.connect()
        val text = getString(R.string.text_home_content)
        val spannable = SpannableString(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end from being underlined;
        // an empty string gives a harmless 0..0 span.
        spannable.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val text2 = getString(R.string.text_policy)
        val spannable2 = SpannableString(text2)
        spannable2.setSpan(UnderlineSpan(), 0, text2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.setText(spannable)
        binding.footerText.setText(spannable2)
        // Cleared as soon as this screen is set up, whether or not a plan is bought.
        PrefsStore.of(requireContext()).setBoolean("is first open app", false)
        binding.iconImage.setOnClickListener {
            // Pops the back stack before opening MainActivity; the current activity is not
            // finished here.
            requireActivity().supportFragmentManager.popBackStack()
            startActivity(Intent(requireContext(), MainActivity::class.java))
        }
        binding.titleText.setOnClickListener {
        }
        binding.footerText.setOnClickListener {
        }
        binding.actionButton.setOnClickListener {
            Intent(requireContext(), MainActivity::class.java).let {
                startActivity(it)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): TitleGridBinding {
        return TitleGridBinding.inflate(layoutInflater, viewGroup,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (billingManager.client as a_2).b()
    }


    override fun onPlanSelected(plan: h_2) {
        // The assignment is posted to the main thread rather than made immediately.
        CoroutineScope(Dispatchers.Main).launch {
            this@HomeFragment.plan = plan
        }
    }

    override fun onPlanFinished() {
        requireActivity().supportFragmentManager.popBackStack()
        startActivity(Intent(requireContext(), MainActivity::class.java))
    }


    override fun onPlanLater() {

    }

    override fun onRetry() {
    }

    override fun onCancelPlan() {
        // Resets the "cancel_plan" flag, then leaves the same way as onPlanFinished.
        PrefsStore.of(requireContext()).setBoolean("cancel_plan",false)
        requireActivity().supportFragmentManager.popBackStack()
        startActivity(Intent(requireContext(), MainActivity::class.java))
    }

    override fun onPlanClosed() {

    }

}
