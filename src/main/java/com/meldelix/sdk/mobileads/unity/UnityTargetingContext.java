package com.meldelix.sdk.mobileads.unity;

import com.meldelix.sdk.mobileads.MeldelixAdsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the targeting parameters that Unity sets by name and value until UnityHelper.start hands
 * them to the ads manager.
 */
public class UnityTargetingContext {

    private Map<String, String> m_parameters = new LinkedHashMap<String, String>();

    public void setParameter(String name, String value) {
        m_parameters.put(name, value);
    }

    public void addParametersToManager() {
        for (Map.Entry<String, String> parameter : m_parameters.entrySet()) {
            MeldelixAdsManager.setTargetingParameter(parameter.getKey(), parameter.getValue());
        }
    }

}
