/*
 * Builds the subscription screen from a hand-inflated layout, opens a BillingManager connection
 * and fills two plan cards when a plan arrives through onPlanSelected. initView reads binding, so
 * it depends on createBinding having built it. initView creates and connects the billing manager,
 * underlines the label and footer texts and sets the click listeners, and onDestroyView ends that
 * connection. The selected plan and offer token are mutable fields that default to the first offer
 * and change when a card is tapped. Cancellation and errors both pop the fragment off the back
 * stack.
 */
package com.belradex.texttospeech.ui.fragments

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.binding.StatsGridBinding
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.R
import com.belradex.texttospeech.billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.belradex.texttospeech.billing.PremiumView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import io.github.vejei.cupertinoswitch.CupertinoSwitch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements PremiumView and passes itself as that view to BillingManager in initView.
 */
class SubscriptionFragment : BaseBindingFragment<StatsGridBinding>(), PremiumView {

    /**
     * Koin resolves this on first access, which is the BillingManager construction in initView.
     */
    private val viewModel: SettingViewModel by lazy {
        getViewModel<SettingViewModel>()
    }
    /**
     * Assigned in initView. onDestroyView reads it, so it throws if the view is destroyed before
     * initView has run.
     */
    lateinit var billingManager: BillingManager
    /**
     * Null until onPlanSelected handles a plan with two or four offers; the card taps then
     * reassign the same plan and change only the offer token that goes with it.
     */
    var selectedPlan: ProductDetails? = null
    /**
     * Token of the chosen subscription offer; it defaults to the first offer's token.
     */
    var selectedOfferToken: String? = null


    /**
     * Looks up child views by numeric ID in a fixed order and builds StatsGridBinding from those
     * it needs. The first required lookup that returns null ends the search and becomes an
     * exception naming that view's resource.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StatsGridBinding {
        val view = inflater.inflate(R.layout.bottom_sheet_ads_blocker_instruction, container, false)
        // id of the last required view looked up, reported when it is missing
        var missingId = 2131296369
        // return@lookup leaves only this run block, so a missing view falls through to the throw
        // below. Because run is inline, the return inside it returns from createBinding itself.
        run lookup@{
            val leftButton =
                ViewBindings.findChildViewById<MaterialButton>(view, 2131296369) ?: return@lookup
            missingId = 2131296371
            val rightButton =
                ViewBindings.findChildViewById<MaterialButton>(view, 2131296371) ?: return@lookup
            missingId = 2131296400
            val bottomLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296400) ?: return@lookup
            missingId = 2131296408
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296408) ?: return@lookup
            missingId = 2131296419
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296419) ?: return@lookup
            missingId = 2131296422
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296422) ?: return@lookup
            missingId = 2131296430
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296430) ?: return@lookup
            missingId = 2131296441
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296441) ?: return@lookup
            // Lookups without an elvis return, here and for three other IDs, are optional: a null
            // result is ignored and never reported.
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296444)
            missingId = 2131296445
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296445) ?: return@lookup
            missingId = 2131296450
            val topLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296450) ?: return@lookup
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296605)
            missingId = 2131296608
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296608) ?: return@lookup
            missingId = 2131296609
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296609) ?: return@lookup
            missingId = 2131296627
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296627) ?: return@lookup
            missingId = 2131296631
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296631) ?: return@lookup
            missingId = 2131296638
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296638) ?: return@lookup
            missingId = 2131296654
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296654) ?: return@lookup
            ViewBindings.findChildViewById<CupertinoSwitch>(view, 2131296869)
            missingId = 2131296923
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296923) ?: return@lookup
            missingId = 2131296938
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296938) ?: return@lookup
            missingId = 2131296941
            val subtitleText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296941) ?: return@lookup
            missingId = 2131296942
            val captionText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296942) ?: return@lookup
            missingId = 2131296955
            val labelText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296955) ?: return@lookup
            missingId = 2131296957
            val valueText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296957) ?: return@lookup
            missingId = 2131296958
            val priceText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296958) ?: return@lookup
            missingId = 2131296962
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296962) ?: return@lookup
            missingId = 2131296970
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296970) ?: return@lookup
            missingId = 2131296971
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296971) ?: return@lookup
            missingId = 2131296974
            val footerText =
                ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296974) ?: return@lookup
            missingId = 2131296976
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296976) ?: return@lookup
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296978)
            // Reached only when every required view was found. The root is cast to FrameLayout,
            // which throws ClassCastException for any other root type.
            return StatsGridBinding(
                view as FrameLayout,
                leftButton,
                rightButton,
                bottomLayout,
                topLayout,
                subtitleText,
                captionText,
                labelText,
                valueText,
                priceText,
                footerText
            )
        }
        // Turns the numeric ID into its resource name so the message names the view.
        // getResourceName throws Resources.NotFoundException for an ID the resources do not know.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Built here and not at construction because requireContext and requireActivity throw
        // while the fragment is not attached.
        billingManager = BillingManager(
            requireContext(),
            requireActivity(),
            this,
            viewModel
        )

        // Paired with endConnection in onDestroyView.
        billingManager.connect()

        val markup = getString(R.string.latest_version_found)
        val content = SpannableString(markup)
        content.setSpan(
            StrikethroughSpan(),
            0,
            markup.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val labelText = getString(R.string.get_meansurements)

        // The underline spans the whole string, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge from being underlined.
        val labelSpannable = SpannableString(labelText)
        labelSpannable.setSpan(
            UnderlineSpan(),
            0,
            labelText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val footerText = getString(R.string.report_this_issue)

        val footerSpannable = SpannableString(footerText)
        footerSpannable.setSpan(
            UnderlineSpan(),
            0,
            footerText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

         // Both underlined texts also act as click targets below.
         binding.labelText.setText(labelSpannable)
       binding.footerText.setText(footerSpannable)

          // Each of the four views gets a listener built from this fragment and its own integer
          // action, which is the only thing that tells the listeners apart.
          binding.leftButton.setOnClickListener(FragmentActionListener(this, 0))
          binding.rightButton.setOnClickListener(FragmentActionListener(this, 1))
          binding.labelText.setOnClickListener(FragmentActionListener(this, 2))
          binding.footerText.setOnClickListener(FragmentActionListener(this, 3))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the connection opened by connect in initView, so this relies on initView having
        // run.
        billingManager.billingClient.endConnection()
    }

    override fun onCancel() {
        // Stores false under the cancel_plan key before leaving the screen.
        PrefsStore.getInstance(requireContext()).setBoolean("cancel_plan", false)
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The show, close and restore callbacks take no action on this screen.
     */
    override fun onShow() {
    }

    override fun onClose() {
    }

    override fun onRestore() {
    }

    /**
     * Shows a short error message and leaves the screen as onCancel does, but writes no
     * preference.
     */
    override fun onError() {
        Toast.makeText(requireContext(), getString(R.string.purchase_error), Toast.LENGTH_SHORT)
            .show()
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onPlanSelected(plan: ProductDetails) {
        // Runs on the main dispatcher so that the view updates below happen on the UI thread,
        // whatever thread calls this method.
        CoroutineScope(Dispatchers.Main).launch {
            // Returns without changes when the product has no subscription offers. Offer counts
            // other than four or two match neither branch and change nothing.
            val groups = plan!!.subscriptionOfferDetails ?: return@launch
            if(groups.size == 4){
                binding.run {
                    // With four offers the prices come from the second pricing phase of offers 0
                    // and 2, so each of those offers needs at least two phases.
                    subtitleText.text = groups[0].pricingPhases.pricingPhaseList[1].formattedPrice
                    captionText.text = groups[2].pricingPhases.pricingPhaseList[1].formattedPrice
                    selectedPlan = plan
                    selectedOfferToken = groups[0].offerToken
                    // Tapping a card marks it by swapping the two backgrounds and selects its
                    // offer. The bottom card picks offer 0 and the top card picks offer 2, the
                    // same as PlanClickListener's indices 0 and 1.
                    bottomLayout.setOnClickListener {
                        bottomLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                        topLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                        selectedPlan = plan
                        selectedOfferToken = groups[0].offerToken
                    }
                    topLayout.setOnClickListener {
                        bottomLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                        topLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                        selectedPlan = plan
                        selectedOfferToken = groups[2].offerToken
                     }
                }
            }else if(groups.size == 2) {
                binding.run {
                    // With two offers, each offer's price is taken from its first pricing phase.
                    subtitleText.text = groups[0].pricingPhases.pricingPhaseList[0].formattedPrice
                    captionText.text = groups[1].pricingPhases.pricingPhaseList[0].formattedPrice
                    selectedPlan = plan
                    selectedOfferToken = groups[0].offerToken
                   bottomLayout.setOnClickListener {
                        bottomLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                        topLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                        selectedPlan = plan
                        selectedOfferToken = groups[0].offerToken
                    }
                    // Example: a product with two offers starts on offer 0. Tapping the top card
                    // gives it purchase_card_busniess_blue, gives the bottom card
                    // purchase_card_creator_white and sets selectedOfferToken to offer 1's token.
                    topLayout.setOnClickListener {
                        bottomLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                        topLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                        selectedPlan = plan
                        selectedOfferToken = groups[1].offerToken
                     }
                }
            }
        }
    }
}
