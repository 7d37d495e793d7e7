/*
 * Routes three kinds of asynchronous results back to the object passed as owner: billing
 * product-detail queries, activity results and ad consent form outcomes. Each callback casts owner
 * to the type it expects, so an instance must only receive callbacks matching its owner, or a
 * ClassCastException follows. For activity results, kind picks the branch: 8 expects a
 * FeedbackActivity owner, any other value a TTSActivity.
 */
package app.tasks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import android.util.Log

import com.belradex.texttospeech.billing.BillingManager

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.NoticeFragment

import com.google.android.ump.FormError

class ResultHandler(
    val owner: Any,
    val kind: Int,
) : ProductDetailsResponseListener, ActivityResultCallback<ActivityResult> {

    /**
     * Only the first product in the list reaches the manager's view; an empty list is reported as
     * an error whatever the billing result says.
     */
    override fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) {
        Log.d("billing", list.toString())
        val empty = list.isEmpty()
        val manager = owner as BillingManager
        if (!empty) {
            val item = list.first() as ProductDetails
            manager.view.onPlanSelected(item)
        } else {
            manager.view.onError()
        }
    }

    override fun onActivityResult(input: ActivityResult) {
        val result = input
        when (kind) {
            // Kind 8 shows the thank-you notice sheet whatever the result code is.
            8 -> {
                val activity = owner as FeedbackActivity
                if (result.resultCode == -1) {
                    NoticeFragment().show(activity.supportFragmentManager, "thank_bottom_sheet")
                } else {
                    NoticeFragment().show(activity.supportFragmentManager, "thank_bottom_sheet")
                }
            }
            else -> {
                // -1 equals Activity.RESULT_OK; other result codes and results without data leave
                // the settings unchanged.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val mode = data.getStringExtra("mode")
                        val language = data.getStringExtra("language")
                        val voiceName = data.getStringExtra("voice")
                        val gender = data.getStringExtra("gender")
                        // Missing numeric extras fall back to these defaults, e.g. volume 0.5 and
                        // display index 1.
                        val displayIndex = data.getIntExtra("display_index", 1)
                        val pitch = data.getFloatExtra("pitch", 1.0f)
                        val speed = data.getFloatExtra("speed", 1.0f)
                        val volume = data.getFloatExtra("volume", 0.5f)
                        val viewModel = (owner as TTSActivity).getTtsViewModel()
                        // The string extras are asserted non-null, so a result missing mode,
                        // language, voice or gender throws NullPointerException here.
                        viewModel.updateSettings(
                            mode!!,
                            language!!,
                            Voice(voiceName!!, gender!!, true, false, displayIndex),
                            pitch,
                            speed,
                            volume,
                        )
                    }
                }
            }
        }
    }

    /**
     * A non-null form error opens the next screen, and so does consent information that allows ad
     * requests.
     */
    fun onConsentResult(error: FormError?) {
        val activity = owner as SplashScreenActivity
        if (error != null) {
            activity.openNextScreen()
        }
        if (activity.googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            activity.openNextScreen()
        }
    }
}
