/*
 * A screen that connects a BillingManager, underlines its title and footer text, clears the
 * first-open flag, and leaves for MainActivity through the icon, onClose or onCancel. Taps on the
 * title, footer and action button go to HomeClickListener with codes 1, 2 and 3. BillingManager
 * reports back through the PremiumView callbacks, and onPlanSelected stores the plan and passes it
 * to loadPlans.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import com.belradex.texttospeech.billing.BillingManager
import app.binding.TitleGridBinding
import com.belradex.texttospeech.billing.PremiumView
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belradex.texttospeech.R
import com.belradex.texttospeech.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.billingclient.api.ProductDetails

class HomeFragment : BaseBindingFragment<TitleGridBinding>(), PremiumView {
    /**
     * Private, so only this class writes it, and only onPlanSelected does so.
     */
    private var plan: ProductDetails? = null
    var selectedPlan: ProductDetails? = null
    private val viewModel by viewModel<SettingViewModel>()
    lateinit var billingManager: BillingManager
    private var selectedSku: String? = null
    var selectedOfferToken: String? = null

    override fun initView(){
        // Built here, not at construction, because requireContext and requireActivity throw until
        // the fragment is attached.
        billingManager = BillingManager(requireContext(), requireActivity(), this, viewModel)
        billingManager.connect()
        val text = getString(R.string.text_home_content)
        val spannable = SpannableString(text)
        // The span runs from 0 to the text's length, so the whole string is underlined.
        spannable.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val policyText = getString(R.string.text_policy)
        val policySpannable = SpannableString(policyText)
        policySpannable.setSpan(UnderlineSpan(), 0, policyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.setText(spannable)
        binding.footerText.setText(policySpannable)
        // Written on every display, so the flag reads false once this screen has been shown.
        PrefsStore.getInstance(requireContext()).setBoolean("is first open app", false)
        binding.iconImage.setOnClickListener {
            // Pops the back stack before opening MainActivity; the welcome activity is finished
            // so that Back does not return to the first-run flow.
            requireActivity().supportFragmentManager.popBackStack()
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }
        binding.titleText.setOnClickListener {
            HomeClickListener(this, 1).onClick(it)
        }
        binding.footerText.setOnClickListener {
            HomeClickListener(this, 2).onClick(it)
        }
        binding.actionButton.setOnClickListener {
            HomeClickListener(this, 3).onClick(it)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): TitleGridBinding {
        return TitleGridBinding.inflate(layoutInflater, viewGroup,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the connection opened in initView; if initView never ran, reading the lateinit
        // billingManager throws.
        billingManager.billingClient.endConnection()
    }


    override fun onPlanSelected(plan: ProductDetails) {
        // The field update and loadPlans run on the main dispatcher in a new scope that is not
        // tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            this@HomeFragment.plan = plan
            loadPlans(plan, this@HomeFragment)
        }
    }

    override fun onClose() {
        requireActivity().supportFragmentManager.popBackStack()
        // Same exit as the icon tap: pop, start MainActivity, then finish the current activity.
        startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finish()
    }


    override fun onShow() {

    }

    override fun onError() {
    }

    override fun onCancel() {
        // Stores false under cancel_plan, then leaves the same way as onClose.
        PrefsStore.getInstance(requireContext()).setBoolean("cancel_plan",false)
        requireActivity().supportFragmentManager.popBackStack()
        startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finish()
    }

    override fun onRestore() {

    }

}
