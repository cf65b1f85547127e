/*
 * Forwards rewarded ad events to Unity. Each callback sends a message named for the event, such as
 * OnRewardedAdExpired, to the Unity object given at construction, with the ad's hashCode as a
 * decimal string. Nothing is sent when either the ad or the object name is null. The format and
 * dismiss arguments are not forwarded.
 */
package com.meldelix.sdk.mobileads.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.sdk.mobileads.RewardedAd;
import com.meldelix.sdk.mobileads.RewardedAdDelegate;

public class UnityRewardedAdDelegate implements RewardedAdDelegate {

    /**
     * Fixed at construction, so every message from this delegate names the same ad hash.
     */
    private RewardedAd  m_rewardedAd;
    private String      m_unityObjectName;
    
    public UnityRewardedAdDelegate(RewardedAd rewardedAd, String unityObjectName)
    {
        m_rewardedAd        = rewardedAd;
        m_unityObjectName   = unityObjectName;
    }

    @Override
    public void onClickedAd(String format) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdClicked", String.valueOf(hash));
        }
    }

    @Override
    public void onDismissedAd(String format, boolean dismiss) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdDismissed", String.valueOf(hash));
        }
    }

    @Override
    public void onDisplayedAd(String format) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdDisplayed", String.valueOf(hash));
        }
    }
    
    @Override
    public void onExpiredAd(String format) {
        // Expiry is the one event this delegate reports that the interstitial delegate does not.
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdExpired", String.valueOf(hash));
        }
    }
    
    @Override
    public void onFailedToDisplayAd(String format) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdFailedToDisplay", String.valueOf(hash));
        }
    }

    @Override
    public void onFailedToLoadAd(String format) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdFailedToLoad", String.valueOf(hash));
        }
    }

    @Override
    public void onLoadedAd(String format) {
        if (m_rewardedAd != null && m_unityObjectName != null) {
            int hash = m_rewardedAd.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnRewardedAdLoaded", String.valueOf(hash));
        }
    }

}
