package com.belradex.texttospeech.ui.fragments

import android.widget.RatingBar

/**
 * Keeps the stars the user sets in the sheet's rating, which the positive button acts on.
 */
class RatingChangeListener(private val fragment: RatingFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        fragment.rating = rating
    }
}
