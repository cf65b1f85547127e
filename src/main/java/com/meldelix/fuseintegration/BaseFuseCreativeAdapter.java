/*
 * Base for Fuse creative adapters. The constructor looks up the "fuse" entry in the shared
 * services map and keeps it as a FuseService, leaving it null when the entry is absent. The ads it
 * describes are direct, never reused or rotated, and ignore visibility changes. Validation adds
 * one Fuse check, that the content's vic is not empty, on top of the base checks.
 */
package com.meldelix.fuseintegration;

import android.text.TextUtils;

import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.AdService;
import com.meldelix.sdk.mobileads.AdValidation;
import com.meldelix.sdk.mobileads.BaseCreativeAdapter;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.HashMap;

public abstract class BaseFuseCreativeAdapter extends BaseCreativeAdapter {

	/**
	 * Key under which the Fuse service is expected in the services map.
	 */
	private static final String FUSE_SERVICE = "fuse";

	/**
	 * Stays null when no Fuse service was supplied, so subclasses must null-check it before each
	 * call.
	 */
	protected FuseService mFuseService;

	private static final String LOG_TAG = BaseFuseCreativeAdapter.class.getSimpleName();

	protected BaseFuseCreativeAdapter(LineItem li, CreativeAdapterDelegate delegate, AdReportService reportService, HashMap<String, AdService> services) {
		super(li, delegate, reportService);
		setupFuseService(services);
	}

	private void setupFuseService(HashMap<String, AdService> services) {
		mFuseService = null;
		if(services != null && services.containsKey(FUSE_SERVICE))
		{
			AdService service = services.get(FUSE_SERVICE);
			if(service != null)
			{
				// The cast throws ClassCastException if the "fuse" entry is some other AdService.
				mFuseService = (FuseService)service;
			}
		}

	}

	@Override
	public void destroyAd() {
		// Cleared before the base teardown, so later calls on this adapter see no service.
		mFuseService = null;
		super.destroyAd();
	}

	@Override
	public void onAdVisible() {
		// DO NOTHING
	}

	@Override
	public void onAdHidden() {
		// DO NOTHING
	}

	@Override
	public boolean isSafeToReuse() {
		return false;
	}

	@Override
	public boolean isSafeToRotate() {
		return false;
	}

	@Override
	public boolean isDirect() {
		return true;
	}

	@Override
	public void doExplicitClick() {
		AdLog.i(LOG_TAG, "Explicit click not supported by Fuse creative adapters");
	}

	@Override
	public AdValidation validateAd() {
		AdValidation validation = super.validateAd();
		if(validation.isValid())
		{
			// Only reached when the base validation passed, so base errors keep their own message
			// and this one is never written over them.
			if(TextUtils.isEmpty(mContent.getVic()))
			{
				validation.errorMessage = "ERROR: Fuse Ad Unit ID is missing!";
			}
		}
		return validation;
	}

}
