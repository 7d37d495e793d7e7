// Stand-in for AndRatingBar (per.wsj.library.AndRatingBar, published on JitPack only, not on Maven
// Central): a star rating bar the user sets by touch; the rating, star count and step come from the
// framework RatingBar it extends, and changes reach the OnRatingBarChangeListener.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class AndRatingBar extends AppCompatRatingBar {
    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyle);
        // A rating bar for input, not an indicator, whatever the theme's style says.
        setIsIndicator(false);
    }
}
