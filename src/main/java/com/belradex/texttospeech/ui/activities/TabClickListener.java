/*
 * Switches the home screen between two tabs: index 0 shows the project list and any other index
 * shows settings. The fragment already in the container is checked first, so tapping the tab
 * already shown changes nothing. Otherwise the new fragment is added, the logo and arrow images
 * are replaced, and the two text colors swap between title and subtitle.
 */
package com.belradex.texttospeech.ui.activities;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.binding.HomeDashboardBinding;
import com.belradex.texttospeech.R;
import com.belradex.texttospeech.ui.fragments.ProjectListFragment;
import com.belradex.texttospeech.ui.fragments.SettingsFragment;

public final class TabClickListener implements View.OnClickListener {
    /**
     * 0 selects the project list tab; every other value, not only 1, selects settings.
     */
    public final int tabIndex;
    public final MainActivity activity;
    public final HomeDashboardBinding binding;

    public TabClickListener(MainActivity activity, HomeDashboardBinding binding, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        final HomeDashboardBinding vb;
        final MainActivity ma;

        switch (tabIndex) {
            case 0:
                vb = binding;
                ma = activity;

                int color;

                // The lookup uses the layout id, while addFragment gets the id from the activity's
                // binding, so both must name the same container view.
                Fragment currentFragment = ma.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                // Checking the fragment type first means repeated taps on the current tab add no
                // further instance.
                if (!(currentFragment instanceof ProjectListFragment)) {
                    ma.addFragment(((HomeDashboardBinding) ma.getBinding()).fragmentContainer.getId(), new ProjectListFragment(), true, false);
                    vb.logoImage.setImageResource(2131165683);

                    // On this tab titleText gets the color that subtitleText gets on the settings
                    // tab, and the reverse; the two colors swap places.
                    color = ContextCompat.getColor(ma, 2131034145);
                    vb.titleText.setTextColor(color);

                    vb.arrowImage.setImageResource(2131165717);

                    color = ContextCompat.getColor(ma, 2131034230);
                    vb.subtitleText.setTextColor(color);
                }

                break;

            default:
                vb = binding;
                ma = activity;

                currentFragment = ma.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (!(currentFragment instanceof SettingsFragment)) {
                    // Unlike the project list tab, this passes true as the last addFragment
                    // argument; the other arguments match.
                    ma.addFragment(((HomeDashboardBinding) ma.getBinding()).fragmentContainer.getId(), new SettingsFragment(), true, true);
                    vb.logoImage.setImageResource(2131165682);

                    color = ContextCompat.getColor(ma, 2131034230);
                    vb.titleText.setTextColor(color);

                    vb.arrowImage.setImageResource(2131165718);

                    color = ContextCompat.getColor(ma, 2131034145);
                    vb.subtitleText.setTextColor(color);
                }
        }
    }
}
