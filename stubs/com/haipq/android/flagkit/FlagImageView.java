// Stand-in for FlagKit's com.haipq.android.flagkit.FlagImageView (com.github.KaKaVip:Android-Flag-Kit,
// served only by JitPack). It keeps the one member the app calls, setCountryCode(String), and shows a
// plain placeholder instead of the flag art: a solid rounded tile with the country code written on it.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

public class FlagImageView extends AppCompatImageView {

    public FlagImageView(Context context) {
        super(context);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tile for the given country (or language) code, e.g. "GB" or "en". The code is also
     * the view's content description, so screen readers announce it.
     */
    public void setCountryCode(String countryCode) {
        String code = countryCode == null ? "" : countryCode.toUpperCase(Locale.ROOT);
        setImageDrawable(new CodeTile(code));
        setContentDescription(code);
    }

    /** A solid tile whose colour follows the code, with the code centred on it. */
    static final class CodeTile extends Drawable {
        private final String code;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        CodeTile(String code) {
            this.code = code;
            // Same code, same colour: a muted tone picked from the code's hash.
            float[] hsv = {Math.abs(code.hashCode() % 360), 0.45f, 0.75f};
            fill.setColor(android.graphics.Color.HSVToColor(hsv));
            text.setColor(0xFFFFFFFF);
            text.setTextAlign(Paint.Align.CENTER);
            text.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float radius = Math.min(b.width(), b.height()) / 6f;
            canvas.drawRoundRect(new RectF(b), radius, radius, fill);
            text.setTextSize(Math.min(b.height() * 0.45f, b.width() * 0.4f));
            float baseline = b.exactCenterY() - (text.descent() + text.ascent()) / 2f;
            canvas.drawText(code, b.exactCenterX(), baseline, text);
        }

        @Override
        public int getIntrinsicWidth() {
            return 48;
        }

        @Override
        public int getIntrinsicHeight() {
            return 32;
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
