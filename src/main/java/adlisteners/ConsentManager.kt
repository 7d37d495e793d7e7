package adlisteners

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Holds the process's ad-consent information (UMP). One manager per process: callers take
 * [instance] and create it under the companion's lock when it is still null.
 */
class ConsentManager(context: Context) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @Volatile
        var instance: ConsentManager? = null
    }
}
