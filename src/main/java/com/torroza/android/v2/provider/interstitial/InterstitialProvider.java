/*
 * Defines the contract each interstitial network adapter meets (fetch with getAd, show with
 * display, abandon with cancel), the provider ID strings used to pick one, and a singleton
 * Factory. The factory caches one provider per ID in a map and creates it on the first request.
 * The class it creates depends on whether external networks are allowed.
 */
package com.torroza.android.v2.provider.interstitial;

import android.content.Context;

import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.v2.Task;

import java.util.HashMap;

/**
 * API to be implemented by all clients/providers of interstitial ads
 */
public interface InterstitialProvider {

    public static final String TORROZA_PROVIDER_ID = "TORROZA";
    public static final String EXCHANGE_PROVIDER_ID = "RTB";
    
    public static final String GREYSTRIPE_PROVIDER_ID = "GREYSTRIPE";
    public static final String INMOBI_PROVIDER_ID = "INMOBI";
    public static final String GOOGLE_PROVIDER_ID = "ADMOB";
    public static final String ADCOLONY_PROVIDER_ID = "ADCOLONY";
    public static final String CHARTBOOST_PROVIDER_ID = "CHARTBOOST";

    /**
     * Cancel getting an ad
     */
    void cancel();

    /**
     * Displays the interstitial
     * 
     * @param task task
     */
    void display(Task task);

    /**
     * Call provider to get ad
     * 
     * @param context context
     * @param task task
     */
    void getAd(Context context, Task task);
    
    /**
     * Get the provider ID
     * 
     * @return provider id
     */
    public String getProviderId();
    
    /**
     * Factory for creating InterstitialProviders.
     */
    public static class Factory {
        /**
         * Created eagerly when the class loads, so getInstance always returns this same Factory.
         */
        private static Factory instance = new Factory();
        static String TAG = "TorrozaInterstitialProvider";

        /**
         * Once an ID's entry is stored, it fixes the provider for that ID; a later call with a
         * different supportsExternalNetworks flag still gets the cached instance.
         */
        HashMap<String, InterstitialProvider> providerMap = new HashMap<String, InterstitialProvider>(10);

        public static Factory getInstance() {
            return instance;
        }
        
        /**
         * Example: ("INMOBI", ctx, true) builds an InMobiInterstitialProvider and caches it even
         * if its SDK failed to initialize, while ("INMOBI", ctx, false) on an empty cache would
         * cache a TorrozaInterstitialProvider instead.
         */
        public InterstitialProvider getInterstitialProvider(String providerId, Context context, boolean supportsExternalNetworks) {
            InterstitialProvider provider = providerMap.get(providerId);
            
            if (provider == null) {
                
                if (supportsExternalNetworks) {
                    
                    if (GOOGLE_PROVIDER_ID.equals(providerId)) {
                        provider = new GoogleInterstitialProvider();
                    } 
                    else if (GREYSTRIPE_PROVIDER_ID.equals(providerId)) {
                        provider = new GreystripeInterstitialProvider();
                    } 
                    else if (INMOBI_PROVIDER_ID.equals(providerId)) {
                        provider = new InMobiInterstitialProvider();
                    }
                    else if (ADCOLONY_PROVIDER_ID.equals(providerId)) {
                        provider = new AdColonyInterstitialProvider();
                    }
                    else if (CHARTBOOST_PROVIDER_ID.equals(providerId)) {
                        provider = new ChartboostInterstitialProvider();
                    }
                    else {
                        // Provider stays null here and null is cached, which a later get cannot
                        // tell from a miss, so each call for this ID logs again and returns null.
                        TorrozaLog.e(TAG, "Network '" + providerId + "' is not supported");
                    }
                }
                else {
                    
                    // Without external networks, every id other than RTB, including null, gets the
                    // Torroza provider.
                    if (EXCHANGE_PROVIDER_ID.equals(providerId)) {
                        provider = new RTBInterstitialProvider();
                    }
                    else {
                        provider = new TorrozaInterstitialProvider();
                    }
                }
                // HashMap accepts a null key, so a null ID without external networks caches a
                // TorrozaInterstitialProvider under null.
                providerMap.put(providerId, provider);
            }
            return provider;
        }
    }
}
