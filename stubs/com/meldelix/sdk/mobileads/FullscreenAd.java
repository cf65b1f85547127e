// Stand-in for the Meldelix ads SDK (the ad service is not rebuilt): a full-screen ad for a slot.
// It loads on precache (it fails to without a slot name), shows only once loaded (otherwise its
// display fails) and is dismissed right after it shows.
package com.meldelix.sdk.mobileads;

import android.text.TextUtils;

public abstract class FullscreenAd<D extends FullscreenAdDelegate> {

    private final String mFormat;
    protected final String mSlotName;
    private D mDelegate;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;

    FullscreenAd(String format, String slotName) {
        mFormat = format;
        mSlotName = slotName;
    }

    public void setDelegate(D delegate) {
        mDelegate = delegate;
    }

    public void precache() {
        if (mDestroyed || mDelegate == null) {
            return;
        }
        if (TextUtils.isEmpty(mSlotName)) {
            mDelegate.onFailedToLoadAd(mFormat);
        } else {
            mLoaded = true;
            mDelegate.onLoadedAd(mFormat);
        }
    }

    public boolean isAvailable() {
        return mLoaded && !mDestroyed;
    }

    public void show() {
        if (mDestroyed || mDelegate == null) {
            return;
        }
        if (!mLoaded) {
            mDelegate.onFailedToDisplayAd(mFormat);
            return;
        }
        mLoaded = false;
        mDelegate.onDisplayedAd(mFormat);
        onWatched();
        mDelegate.onDismissedAd(mFormat, true);
    }

    /** Called between display and dismissal. */
    protected void onWatched() {
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
