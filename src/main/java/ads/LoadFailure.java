package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

/** Why an ad could not be loaded: the SDK's LoadAdError as AdLoadListener passes it on. */
public final class LoadFailure extends AdError {
    public LoadFailure(LoadAdError error) {
        super(error.getCode(), error.getMessage(), error.getDomain());
    }
}
