package app.ui

import adlisteners.AdActionListener

/**
 * Ad-slot listener that ForwardingAdListener calls in its other modes: told onClosed when the ad
 * failed to load and onOpened when it loaded.
 */
interface ItemClickListener : AdActionListener
