package com.meldelix.sdk.mobileads.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.sdk.mobileads.BannerAdDelegate;
import com.meldelix.sdk.mobileads.BannerView;

/**
 * Forwards banner events to the named Unity object. Every message carries the banner's hashCode
 * as a decimal string, so C# can match the event to the instance it holds.
 */
public class UnityBannerAdDelegate implements BannerAdDelegate {

    private BannerView  m_bannerView;
    private String      m_unityObjectName;
    
    public UnityBannerAdDelegate(BannerView bannerView, String unityObjectName)
    {
        m_bannerView        = bannerView;
        m_unityObjectName   = unityObjectName;
    }

    @Override
    public void onClickedAd(String format) {
        // If either field is null, the event is dropped without telling Unity. The same holds for
        // every callback here.
        if (m_bannerView != null && m_unityObjectName != null) {
            int hash = m_bannerView.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnBannerAdClicked", String.valueOf(hash));
        }
    }

    @Override
    public void onFailedToLoadAd(String format) {
        if (m_bannerView != null && m_unityObjectName != null) {
            int hash = m_bannerView.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnBannerAdFailedToLoad", String.valueOf(hash));
        }
    }

    @Override
    public void onLoadedAd(String format) {
        if (m_bannerView != null && m_unityObjectName != null) {
            int hash = m_bannerView.hashCode();
            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnBannerAdLoaded", String.valueOf(hash));
        }
    }

}
