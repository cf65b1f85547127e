package com.meldelix.sdk.mobileads.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.sdk.mobileads.AdsDelegate;
import com.meldelix.sdk.mobileads.model.IncentivizedCredit;

import java.util.Hashtable;

/**
 * The manager-wide delegate. Each credit the ads SDK grants is kept in UnityHelper.sCreditMap
 * under its hashCode, and that hash is sent to the named Unity object, so C# can fetch the credit
 * with getCreditFromMap.
 */
public class UnityAdsDelegate implements AdsDelegate {

    private String m_unityObjectName;

    public UnityAdsDelegate(String unityObjectName)
    {
        m_unityObjectName = unityObjectName;
    }

    @Override
    public void onIncentivizedCredit(IncentivizedCredit credit) {
        if (credit != null && m_unityObjectName != null) {
            int hash = credit.hashCode();

            // Created lazily on the first credit.
            if (UnityHelper.sCreditMap == null) {
                UnityHelper.sCreditMap = new Hashtable<Integer, IncentivizedCredit>();
            }
            UnityHelper.sCreditMap.put(hash, credit);

            UnityPlayer.UnitySendMessage(m_unityObjectName, "OnIncentivizedCredit", String.valueOf(hash));
        }
    }

}
