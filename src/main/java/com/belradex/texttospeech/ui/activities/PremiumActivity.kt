/*
 * Shows the stored subscription plan and reacts to a store purchase flow run by BillingManager. On
 * each resume a BillingManager is built with this activity as its PremiumView and view model, then
 * connected. It reports back through onShow, onCancel, onClose, onError, onRestore and
 * onPlanSelected. The plan name, price, cycle end and cancel flag live in PrefsStore, the state
 * shared between the billing side and this screen. onRestore, onClose and onPlanSelected redraw
 * from there through showPlan. The action button is disabled while the purchase flow is open and
 * enabled again by onClose or onCancel.
 */
package com.belradex.texttospeech.ui.activities

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingActivity
import com.belradex.texttospeech.billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.belradex.texttospeech.billing.PremiumView
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.R
import app.binding.ActionCardBinding
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumActivity : BaseBindingActivity<ActionCardBinding>(), PremiumView {

    /**
     * Supplied by Koin; its isPremium flag gates onPlanSelected, and the same instance is handed
     * to BillingManager.
     */
    val viewModel by viewModel<SettingViewModel>()
    companion object {
        // Threshold for the stored cycle: only a value above zero is treated as an end date to
        // show.
        const val NO_VALUE = 0
    }

    // Binds the layout by hand and fails with the id of the first missing view.
    override fun createBinding(): ActionCardBinding {
        // Inflated without a parent, so the returned view is the layout's own top view, cast to
        // ConstraintLayout further down.
        val view = layoutInflater.inflate(2131492894, null, false)
        // missingId is set just before each lookup, so when a lookup is null and the nesting falls
        // through, it holds that view's id for the message at the end.
        var missingId = 2131296374
        val actionButton = ViewBindings.findChildViewById(view, 2131296374) as MaterialButton?
        if (actionButton != null) {
            missingId = 2131296418
            // Some views are only checked for presence and never passed to the binding; the layout
            // must still contain them or inflation fails here.
            if (ViewBindings.findChildViewById(view, 2131296418) as ConstraintLayout? != null) {
                missingId = 2131296437
                if (ViewBindings.findChildViewById(view, 2131296437) as ConstraintLayout? != null) {
                    missingId = 2131296603
                    val iconImage = ViewBindings.findChildViewById(view, 2131296603) as AppCompatImageView?
                    if (iconImage != null) {
                        val root = view as ConstraintLayout
                        missingId = 2131296930
                        if (ViewBindings.findChildViewById(view, 2131296930) as AppCompatTextView? != null) {
                            missingId = 2131296931
                            val labelText = ViewBindings.findChildViewById(view, 2131296931) as AppCompatTextView?
                            if (labelText != null) {
                                missingId = 2131296932
                                if (ViewBindings.findChildViewById(view, 2131296932) as AppCompatTextView? != null) {
                                    missingId = 2131296953
                                    val valueText = ViewBindings.findChildViewById(view, 2131296953) as AppCompatTextView?
                                    if (valueText != null) {
                                        missingId = 2131296954
                                        if (ViewBindings.findChildViewById(view, 2131296954) as AppCompatTextView? != null) {
                                            missingId = 2131296956
                                            val hintText = ViewBindings.findChildViewById(view, 2131296956) as AppCompatTextView?
                                            if (hintText != null) {
                                                missingId = 2131296959
                                                if (ViewBindings.findChildViewById(view, 2131296959) as AppCompatTextView? != null) {
                                                    missingId = 2131296966
                                                    if (ViewBindings.findChildViewById(view, 2131296966) as AppCompatTextView? != null) {
                                                        missingId = 2131296967
                                                        if (ViewBindings.findChildViewById(view, 2131296967) as AppCompatTextView? != null) {
                                                            missingId = 2131296991
                                                            val firstDivider = ViewBindings.findChildViewById<View>(view, 2131296991)
                                                            if (firstDivider != null) {
                                                                missingId = 2131296992
                                                                val secondDivider = ViewBindings.findChildViewById<View>(view, 2131296992)
                                                                if (secondDivider != null) {
                                                                    missingId = 2131296993
                                                                    val thirdDivider = ViewBindings.findChildViewById<View>(view, 2131296993)
                                                                    if (thirdDivider != null) {
                                                                        // Reached only when every lookup succeeded; nine
                                                                        // views go into the binding.
                                                                        return ActionCardBinding(
                                                                            root, actionButton, iconImage, labelText,
                                                                            valueText, hintText, firstDivider, secondDivider, thirdDivider
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id, which makes the thrown
        // message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // The store's purchase flow is on screen: the button waits until it ends.
    override fun onShow() {
        binding.actionButton.isEnabled = false
    }

    // The owned plan was read again from the store: show what is stored now.
    override fun onRestore() {
        showPlan()
    }

    override fun onError() {
        // Only a short toast; neither the stored plan nor the shown plan is touched.
        Toast.makeText(this, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
    }

    // The purchase flow ended without a purchase: the stored plan is unchanged.
    override fun onCancel() {
        binding.actionButton.isEnabled = true
    }

    override fun initMain() {
        // The stored plan is shown straight from preferences, with no store call needed.
        showPlan()

        // Both click targets use PremiumClickListener and differ only by the int they pass.
        binding.actionButton.setOnClickListener(PremiumClickListener(this, 0))

        binding.iconImage.setOnClickListener(PremiumClickListener(this, 1))

        // Back closes this activity directly with finish.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    /**
     * Shows the stored plan, price and cycle state; without a stored plan, the free plan.
     */
    fun showPlan() {
        val binding = binding as ActionCardBinding

        // SharedPreferences returns the default only when the key is absent; the elvis also covers
        // a stored null.
        binding.valueText.text = PrefsStore.getInstance(this).preferences
            .getString("plan", getString(R.string.plan_free)) ?: getString(R.string.plan_free)

        // Passed to Date below, so it is read as epoch milliseconds; 0 means nothing stored.
        val expiry = PrefsStore.getInstance(this).preferences
            .getLong("cycle", 0L)

        val isCancelled = PrefsStore.getInstance(this).preferences
            .getBoolean("cancel_plan", false)

        binding.hintText.text = PrefsStore.getInstance(this).preferences
            .getString("price", getString(R.string.key_free_price)) ?: getString(R.string.key_free_price)

        // Example: cycle 0 takes the else branch and shows the free price text. Any positive
        // millisecond count is formatted as day/month/year in the device locale.
        if (expiry > NO_VALUE) {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val expiryDate = dateFormat.format(Date(expiry))

            // cancel_plan only picks the wording: a cancelled plan expires on the date, an active
            // one is valid until it.
            if (isCancelled) {
                binding.labelText.text = "${getString(R.string.premium_expires_on)} $expiryDate"
            } else {
                binding.labelText.text = "${getString(R.string.valid_until)} $expiryDate"
            }
        } else {
            binding.labelText.text = getString(R.string.key_free_price)
        }

    }

    /**
     * The plan on sale arrived. A subscription restored from the store (e.g. bought on another
     * device) has no stored name or price yet: they are taken from this plan.
     */
    override fun onPlanSelected(plan: ProductDetails) {
        val store = PrefsStore.getInstance(this)
        // The contains check keeps an already stored name from being overwritten, so this fills
        // the keys only while plan is missing.
        if (viewModel.isPremium.value && !store.preferences.contains("plan")) {
            store.setString("plan", plan.name)
            // The price is the formatted price of the last pricing phase of the first offer. With
            // no offers the price key stays as it was, and if it was absent showPlan falls back to
            // the free price text.
            plan.subscriptionOfferDetails?.firstOrNull()?.let { store.setString("price", it.pricingPhases.pricingPhaseList.last().formattedPrice) }
            showPlan()
        }
    }

    // A purchase went through: its plan is stored now.
    override fun onClose() {
        binding.actionButton.isEnabled = true
        showPlan()
    }

    override fun onResume() {
        super.onResume()

        // A new BillingManager is created on every resume, with this activity as activity, context
        // and view, and connected at once.
        val billingManager = BillingManager(
            activity = this,
            appContext = this,
            view = this,
            viewModel = viewModel
        )

        billingManager.connect()
    }
}
