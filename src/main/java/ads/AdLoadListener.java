package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** The app's ad load listener: the SDK's load events arrive as onLoaded and onLoadFailed. */
public abstract class AdLoadListener extends AdListener {
    @Override
    public final void onAdLoaded() {
        onLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        onLoadFailed(new LoadFailure(loadAdError));
    }

    public abstract void onLoaded();

    public abstract void onLoadFailed(LoadFailure error);
}
