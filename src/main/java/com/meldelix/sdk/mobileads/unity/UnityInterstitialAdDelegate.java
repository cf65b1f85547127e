/*
 * Forwards interstitial ad events to Unity. Each callback sends a message named for the event to
 * the Unity object given at construction. The payload is the ad's hashCode as a decimal string, so
 * the C# side can tell which ad the message is about. Events are dropped when either the ad or the
 * object name is null, and the format and dismiss arguments are not passed on.
 */
package com.meldelix.sdk.mobileads.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.sdk.mobileads.InterstitialAd;
import com.meldelix.sdk.mobileads.InterstitialAdDelegate;

public class UnityInterstitialAdDelegate implements InterstitialAdDelegate {

    /**
     * Set once in the constructor and never reassigned, so every message from this delegate
     * carries the same hash.
     */
    private InterstitialAd  m_interstitialAd;
    private String          m_unityObjectName;
    
    public UnityInterstitialAdDelegate(InterstitialAd interstitialAd, String unityObjectName)
    {
        m_interstitialAd    = interstitialAd;
        m_unityObjectName   = unityObjectName;
    }

    /**
     * Returns 0 for every format; the argument is ignored.
     */
    @Override
    public float getVolumeForAd(String format) {
        return 0;
    }
    
    @Override
    public void onClickedAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            // An ad whose hashCode is 1952378 produces the message "1952378"; a negative hash
            // keeps its minus sign.
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdClicked", String.valueOf(hash));
        }
    }

    @Override
    public void onDismissedAd(String format, boolean dismiss) {
        // The dismiss flag is not included in the message; only the hash goes to Unity.
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdDismissed", String.valueOf(hash));
        }
    }

    @Override
    public void onDisplayedAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdDisplayed", String.valueOf(hash));
        }
    }
    
    @Override
    public void onFailedToDisplayAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdFailedToDisplay", String.valueOf(hash));
        }
    }

    @Override
    public void onFailedToLoadAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdFailedToLoad", String.valueOf(hash));
        }
    }

    @Override
    public void onLoadedAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdLoaded", String.valueOf(hash));
        }
    }

    @Override
    public void onSkippedAd(String format) {
        if (m_interstitialAd != null && m_unityObjectName != null) {
            int hash = m_interstitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnInterstitialAdSkipped", String.valueOf(hash));
        }
    }
    
}
