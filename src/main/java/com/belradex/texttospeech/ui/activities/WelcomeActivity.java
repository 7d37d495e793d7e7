/*
 * Activity that builds a binding of its root layout and fragment container, then on start shows a
 * LegalFragment in that container and makes back finish the activity. initMain casts getBinding to
 * FragmentHostBinding, so it depends on the binding built by createBinding.
 */
package com.belradex.texttospeech.ui.activities;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.base.BaseBindingActivity;
import app.binding.FragmentHostBinding;
import com.belradex.texttospeech.R;
import com.belradex.texttospeech.ui.fragments.LegalFragment;

public final class WelcomeActivity extends BaseBindingActivity {

    @Override
    public final ViewBinding createBinding() {
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(2131492899, null, false);
        int id = R.id.fragment_container;
        // The container is required, because the activity hosts fragments in it. A missing view
        // fails at once instead of yielding a partial binding.
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
        if (fragmentContainer == null) {
            String idString = root.getResources().getResourceName(id);
            // The message gives the missing view's full resource name, so the layout that lacks
            // the id is easy to find.
            throw new NullPointerException("Missing required view with ID: ".concat(idString));
        } else {
            return new FragmentHostBinding(root, fragmentContainer);
        }
    }

    @Override
    public final void initMain() {
        int containerId = ((FragmentHostBinding) this.getBinding()).fragmentContainer.getId();
        LegalFragment fragment = new LegalFragment();
        addFragment(containerId, fragment, true, false);
        // The callback is tied to this activity's lifecycle and starts enabled, so it replaces the
        // default back handling at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back leaves the first-run screens; the next start shows them again.
                finish();
            }
        });
    }
}
