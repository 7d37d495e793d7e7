package ads;

import com.google.android.gms.ads.AdError;

/** Why a full-screen ad could not be shown: the SDK's AdError as FullScreenCallback passes it on. */
public final class AdFailure extends AdError {
    public AdFailure(AdError error) {
        super(error.getCode(), error.getMessage(), error.getDomain());
    }
}
