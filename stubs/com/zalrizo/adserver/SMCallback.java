/*
 * Stand-in for the maker's ad SDK callback (com.zalrizo.adserver), which can't be had here: only the
 * members that the game calls.
 */
package com.zalrizo.adserver;

public interface SMCallback {
	public void onSMCallbackLoadingError(boolean isLoaded, boolean isAdInactive);

	public boolean onSMCallbackAdReadyToShow();
}
