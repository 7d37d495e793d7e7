package com.belradex.texttospeech.ui.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belradex.texttospeech.billing.BillingManager

/**
 * Buttons of the premium screen: 0 opens the store's page for managing this subscription, any other
 * value closes the screen.
 */
class PremiumClickListener(val activity: PremiumActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=" +
                            BillingManager.PRODUCT_ID + "&package=" + activity.packageName
                    )
                )
            )
            else -> activity.finish()
        }
    }
}
