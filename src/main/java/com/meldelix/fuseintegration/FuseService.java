/*
 * Adds Fuse ad calls to AdService: load and show by vic, plus one callback delegate.
 */
package com.meldelix.fuseintegration;

import com.meldelix.sdk.mobileads.AdService;

public interface FuseService extends AdService {

	public void loadFuseAd(String vic);
	public void showFuseAd(String vic);
	public void setFuseAdDelegate(FuseAdDelegate delegate);
}
