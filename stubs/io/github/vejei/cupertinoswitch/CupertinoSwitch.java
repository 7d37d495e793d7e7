// Stand-in for CupertinoSwitch (io.github.vejei.cupertinoswitch.CupertinoSwitch, published on Bintray
// only, not on Maven Central): an on/off switch that flips when tapped, drawn as the AppCompat switch.
package io.github.vejei.cupertinoswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class CupertinoSwitch extends SwitchCompat {
    public CupertinoSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
