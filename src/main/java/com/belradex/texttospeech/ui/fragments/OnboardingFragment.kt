/*
 * Hosts the onboarding pager. It builds its binding by hand from the inflated layout. In initView
 * it hides the indicator layout, starts collecting the premium flag so that a native ad loads for
 * non-premium users, attaches the pager adapter and the dots indicator, and wires up the action
 * button. Swiping is turned off, so the page changes only from code such as the button listener.
 * The flag collection runs in the view lifecycle scope and stops when the view is destroyed.
 */
package com.belradex.texttospeech.ui.fragments

import app.ui.adapters.OnboardingPagerAdapter
import app.ui.adapters.ViewClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingFragment
import app.binding.OnboardingPagerBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlinx.coroutines.launch
import app.projects.viewmodel.SettingViewModel
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : BaseBindingFragment<OnboardingPagerBinding>() {

    /* ---------------------------------------------------
       VIEWMODEL & STATE
       --------------------------------------------------- */

    val viewModel: SettingViewModel by viewModel()

    var currentPage = 1
    var userInputEnabled = true



    /**
     * Each lookup either returns the view or throws with the resource name of the first missing
     * one, so a layout that lacks any of these views fails here instead of later.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OnboardingPagerBinding {
        val view = inflater.inflate(2131492923, container, false)

        // Reports the first view of the layout that could not be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionButton = ViewBindings.findChildViewById(view, 2131296371) as MaterialButton?
            ?: missingView(2131296371)
        val indicatorLayout = ViewBindings.findChildViewById(view, 2131296405) as ConstraintLayout?
            ?: missingView(2131296405)
        // Looked up only to make sure it exists; it is not passed to the binding.
        ViewBindings.findChildViewById(view, 2131296443) as ConstraintLayout?
            ?: missingView(2131296443)
        val dotsIndicator = ViewBindings.findChildViewById(view, 2131296498) as DotsIndicator?
            ?: missingView(2131296498)
        val contentFrame = ViewBindings.findChildViewById(view, 2131296550) as FrameLayout?
            ?: missingView(2131296550)
        val shimmerLayout = ViewBindings.findChildViewById(view, 2131296551) as ShimmerFrameLayout?
            ?: missingView(2131296551)
        val bottomView = ViewBindings.findChildViewById<View>(view, 2131296991)
            ?: missingView(2131296991)
        val viewPager = ViewBindings.findChildViewById(view, 2131297006) as ViewPager2?
            ?: missingView(2131297006)

        return OnboardingPagerBinding(
            view as FrameLayout, actionButton, indicatorLayout, dotsIndicator, contentFrame,
            shimmerLayout, bottomView, viewPager
        )
    }

    /* ---------------------------------------------------
       INIT
       --------------------------------------------------- */

    override fun initView() = with(binding) {

        indicatorLayout.visibility = View.GONE

        // Observe flags
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection suspends inside this coroutine, so the rest of initView runs without
            // waiting for any emission.
            CollectStateFlowSuspend(this@OnboardingFragment).run()
        }

        val pagerAdapter = OnboardingPagerAdapter(viewModel)
        val viewPager = viewPager
        viewPager.adapter = pagerAdapter
        viewPager.isUserInputEnabled = false

        dotsIndicator.dotsClickable = false

        // setViewPager2 needs the pager to have an adapter already, which is why the adapter is
        // assigned before this block.
        viewPager.adapter?.let { adapter ->

            dotsIndicator.setViewPager2(viewPager)

            dotsIndicator.refreshDots()

        } ?: throw IllegalStateException(
            "Please set an adapter to the view pager (1 or 2) " +
                    "or the recycler before initializing the dots indicator"
        )

        actionButton.setOnClickListener(ViewClickListener(5, this@OnboardingFragment, binding))
    }
}
