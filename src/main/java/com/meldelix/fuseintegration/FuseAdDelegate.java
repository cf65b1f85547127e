package com.meldelix.fuseintegration;

/**
 * Receives the Fuse ad events that DefaultFuseService forwards. The service holds one delegate at
 * a time.
 */
public interface FuseAdDelegate {

	public void onLoadedAd();
	public void onDisplayedAd();
	public void onFailedToLoadAd();
	public void onFailedToDisplayAd();
	public void onDismissedAd();
	public void onRewardedAdCompleted();
}
