/*
 * Connects the Fuse SDK to the ad layer. start reads the Fuse app ID from the manifest meta-data
 * and opens a session with this object as the SDK listener. loadFuseAd and showFuseAd pass the vic
 * to the SDK as a zone ID. The ad callbacks for availability, display, display failure, close and
 * reward are forwarded to the one FuseAdDelegate currently set, and are dropped when none is set.
 * Most other listener callbacks do nothing. destroy clears the delegate and detaches the SDK
 * listener.
 */
package com.meldelix.fuseintegration;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fusepowered.FuseError;
import com.fusepowered.FuseSDK;
import com.fusepowered.FuseSDKListener;
import com.fusepowered.IAPOfferInfo;
import com.fusepowered.RewardedInfo;
import com.fusepowered.VGOfferInfo;
import com.fusepowered.util.Player;
import com.meldelix.sdk.mobileads.AdsDelegate;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.Date;

public class DefaultFuseService implements FuseSDKListener, FuseService {

	private static final String LOG_TAG = DefaultFuseService.class.getSimpleName();
	/**
	 * Manifest meta-data key that holds the Fuse app ID.
	 */
	private static final String FUSE_APP_ID = "com.meldelix.sdk.mobileads.fuse.ApplicationId";
	
	/**
	 * A single slot: setting a new delegate replaces the previous one, so only the last adapter
	 * registered receives ad callbacks.
	 */
	private FuseAdDelegate mFuseAdDelegate = null;

	@Override
	public void destroy() {
		mFuseAdDelegate = null;
		FuseSDK.removeListener();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void setAdsDelegate(AdsDelegate delegate) {
		
	}

	@Override
	public void start(Context context, AdsDelegate delegate) {
		String fuseAppID = "";
		try {
			// A manifest with no meta-data, or without the app id entry, counts as not defined.
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A missing meta-data bundle or a missing key both give null and are turned into
			// NameNotFoundException, so they share the catch below with a failed package lookup.
			// In each of those cases no session is started.
			fuseAppID = metaData == null ? null : metaData.getString(FUSE_APP_ID);
			if (fuseAppID == null) {
				throw new PackageManager.NameNotFoundException(FUSE_APP_ID);
			}
		} catch (PackageManager.NameNotFoundException e) {
			AdLog.e(LOG_TAG, "FUSE: Fuse App ID is not defined in the Android Manifest!");
			return;
		}
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		FuseSDK.startSession(fuseAppID, (Activity) context, this, null);
	}

	@Override
	public void loadFuseAd(String vic) {
		FuseSDK.preloadAdForZoneID(vic);
	}

	@Override
	public void showFuseAd(String vic) {
		FuseSDK.showAdForZoneID(vic, null);
	}

	@Override
	public void adAvailabilityResponse(boolean isAvailable, int errorCode) {
		FuseError fuseError = FuseError.getErrorByCode(errorCode);
		// The error is only logged; whether the delegate hears success or failure depends on
		// isAvailable alone.
		if(fuseError != FuseError.NONE) {
			AdLog.e(LOG_TAG, "FUSE: Ad is unavailable! " + fuseError.toString());
		}

		if(mFuseAdDelegate != null)
		{
			if(isAvailable)
			{
				mFuseAdDelegate.onLoadedAd();
			}
			else
			{
				mFuseAdDelegate.onFailedToLoadAd();
			}
		}

	}

	@Override
	public void adDidShow(int zoneID, int networkID) {
		AdLog.d(LOG_TAG, "FUSE: Ad did show");
		if(mFuseAdDelegate != null)
		{
			mFuseAdDelegate.onDisplayedAd();
		}
	}

	@Override
	public void adFailedToDisplay() {
		AdLog.d(LOG_TAG, "FUSE: Ad failed to display");
		if(mFuseAdDelegate != null)
		{
			mFuseAdDelegate.onFailedToDisplayAd();
		}
	}

	@Override
	public void adWillClose() {
		AdLog.d(LOG_TAG, "FUSE: Ad will close");
		if(mFuseAdDelegate != null)
		{
			mFuseAdDelegate.onDismissedAd();
		}
	}

	@Override
	public void notificationAction(String action) {
	}

	@Override
	public void notificationWillClose() {
	}

	@Override
	public void timeUpdated(Date utcTime) {
	}

	@Override
	public void sessionStartReceived() {
		AdLog.d(LOG_TAG, "FUSE: Session Start Received");
	}

	@Override
	public void gameConfigurationReceived() {
	}

	@Override
	public void accountLoginComplete(int loginStatus, String message) {
	}

	@Override
	public void accountLoginError(String message, FuseError error) {
	}

	@Override
	public void friendsListUpdated(ArrayList<Player> friends) {
	}

	@Override
	public void friendsListError(FuseError error) {
	}

	@Override
	public void friendAdded(String userId, FuseError error) {
	}

	@Override
	public void friendAccepted(String userId, FuseError error) {
	}

	@Override
	public void friendRejected(String userId, FuseError error) {
	}

	@Override
	public void friendRemoved(String userId, FuseError error) {
	}

	@Override
	public void friendsMigrated(String userId, FuseError error) {
	}

	@Override
	public void sessionLoginError(FuseError error) {
		// Session login failures are logged but not passed to the ad delegate.
		AdLog.d(LOG_TAG, "FUSE: Session Login failed! " + error.toString());
	}

	@Override
	public void rewardedAdCompleteWithObject(RewardedInfo ri) {
		AdLog.d(LOG_TAG, "FUSE: Rewarded ad complete");
		if(mFuseAdDelegate != null)
		{
			// Fires whatever the RewardedInfo holds; its contents are not read.
			mFuseAdDelegate.onRewardedAdCompleted();
		}
	}

	@Override
	public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo info) {
	}

	@Override
	public void IAPOfferAcceptedWithObject(IAPOfferInfo info) {
	}

	@Override
	public void purchaseVerification(int statusCode, String transaction,
			String receipt) {
	}

	public void didRecieveGCMRegistrationToken(String token) {
	}

	@Override
	public void setFuseAdDelegate(FuseAdDelegate delegate)
	{
		mFuseAdDelegate = delegate;
	}

}
