/*
 * Relays the six prestitial ad callbacks to a named Unity game object through UnitySendMessage,
 * with a separate method name for each event. The ad given at construction identifies every
 * message: its hashCode goes out as a decimal string, the key C# uses to find the ad it created.
 * The format argument of each callback is never forwarded.
 */
package com.meldelix.sdk.mobileads.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.sdk.mobileads.PrestitialAd;
import com.meldelix.sdk.mobileads.PrestitialAdDelegate;

/**
 * Forwards prestitial events to the named Unity object. Every message carries the ad's hashCode
 * as a decimal string, so C# can match the event to the instance it holds.
 */
public class UnityPrestitialAdDelegate implements PrestitialAdDelegate {

    /**
     * Used only for its hashCode. Unity matches events by that number, so the hash must stay the
     * same for the ad's whole life.
     */
    private PrestitialAd    m_prestitialAd;
    private String          m_unityObjectName;
    
    public UnityPrestitialAdDelegate(PrestitialAd prestitialAd, String unityObjectName)
    {
        m_prestitialAd      = prestitialAd;
        m_unityObjectName   = unityObjectName;
    }

    @Override
    public void onClickedAd(String format) {
        // If either field is null, the event is dropped without telling Unity. The same holds for
        // every callback here.
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            // UnitySendMessage takes a string argument, so the int hash is converted; a negative
            // hash keeps its sign, e.g. -42 is sent as "-42".
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdClicked", String.valueOf(hash));
        }
    }

    @Override
    public void onDismissedAd(String format, boolean dismiss) {
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            // The dismiss flag is not sent, so Unity receives the same message whichever value it
            // has.
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdDismissed", String.valueOf(hash));
        }
    }

    @Override
    public void onDisplayedAd(String format) {
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdDisplayed", String.valueOf(hash));
        }
    }
    
    @Override
    public void onFailedToDisplayAd(String format) {
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdFailedToDisplay", String.valueOf(hash));
        }
    }

    @Override
    public void onFailedToLoadAd(String format) {
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            // A load failure carries no reason: Unity learns only which ad failed.
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdFailedToLoad", String.valueOf(hash));
        }
    }

    @Override
    public void onLoadedAd(String format) {
        if (m_prestitialAd != null && m_unityObjectName != null) {
            int hash = m_prestitialAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnPrestitialAdLoaded", String.valueOf(hash));
        }
    }

}
