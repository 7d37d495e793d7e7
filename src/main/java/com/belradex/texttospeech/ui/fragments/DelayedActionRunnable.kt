/*
 * Runs one of two steps that close a LoadingFragment: action 0 fades its root frame out over 500
 * ms and then schedules itself with action 1, and any other action removes the fragment from its
 * parent fragment manager.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

class DelayedActionRunnable(
    val target: LoadingFragment,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {

            0 -> {

                (target.binding.rootFrame as FrameLayout).animate().alpha(0f).setDuration(500L)
                    .setInterpolator(DecelerateInterpolator()).withEndAction(
                        DelayedActionRunnable(
                            target, 1
                        )
                    ).start()
            }

            else -> {
                val fragmentManager = target.parentFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(target)
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
