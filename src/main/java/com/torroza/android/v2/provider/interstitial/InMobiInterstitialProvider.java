/*
 * Drives another interstitial SDK purely through reflection, on top of shared setup inherited from
 * InMobiBaseProvider. The constructor runs the inherited init and resolves the interstitial class,
 * its Activity-and-String constructor and its methods. It sets isSdkInitialized only if all of
 * that and the version lookup succeed. getAd stores the context and task, then on the UI thread
 * creates an interstitial and attaches a proxy listener; it reports an ad that is already READY
 * right away, or else loads one. display shows the ad only in the READY state. The proxy handler
 * turns load results into fireAdReceived or fireAdFailed, and switches global ad serving off and
 * on around the ad screen.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.InMobiBaseProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InMobiInterstitialProvider extends InMobiBaseProvider implements InterstitialProvider {

    private static final String TAG = "InMobiIntProvider";
    
    /**
     * Stored by getAd and cast to Activity by display, so display only logs a failure until a
     * getAd call has supplied a context.
     */
    private Context context;
    /**
     * The task from the latest getAd; the listener's results and dismissals are reported against
     * it.
     */
    private Task task;

    private Class<?> IMAdInterstitialClass;
    private Class<?> IMAdInterstitialListenerClass;

    private Constructor<?> IMAdInterstitialConstructor;
    
    private Method getStateMethod;
    private Method loadNewAdMethod;
    private Method setIMAdInterstitialListenerMethod;
    private Method showMethod;
    private Method stopLoadingMethod;

    /**
     * Null until the first getAd runs on the UI thread; cancel or display before then makes the
     * reflective call throw NullPointerException, which is caught and logged.
     */
    private Object imAdInterstitial;
    private Object imAdInterstitialListenerProxy;

    // ******************** INITIALIZATION *****************************
    
    public InMobiInterstitialProvider() {
        TorrozaLog.d(TAG, "entering constructor");
        
        try {
            // The inherited setup runs before the lookups below, which use the inherited request
            // class and release-version method.
            init();

            IMAdInterstitialListenerClass = Class.forName("com.inmobi.androidsdk.IMAdInterstitialListener");
            IMAdInterstitialClass = Class.forName("com.inmobi.androidsdk.IMAdInterstitial");

            // The SDK constructor takes an Activity, so the context given to getAd must be one, or
            // newInstance fails and the task is reported failed.
            IMAdInterstitialConstructor = IMAdInterstitialClass.getConstructor(Activity.class, String.class);

            getStateMethod = IMAdInterstitialClass.getDeclaredMethod("getState");
            loadNewAdMethod = IMAdInterstitialClass.getDeclaredMethod("loadNewAd", IMAdRequestClass);
            setIMAdInterstitialListenerMethod = IMAdInterstitialClass.getDeclaredMethod("setIMAdInterstitialListener", IMAdInterstitialListenerClass);
            showMethod = IMAdInterstitialClass.getDeclaredMethod("show");
            stopLoadingMethod = IMAdInterstitialClass.getDeclaredMethod("stopLoading");

            String sdkVersion = (String) getReleaseVersionMethod.invoke(null);
            isSdkInitialized = true;
            TorrozaLog.d(TAG, "SDK is initialized using InMobi version " + sdkVersion);
        }
        catch (Exception e) {
            TorrozaLog.e(TAG, "Failed to initialize InMobi SDK.");
            TorrozaLog.e(TAG, "Make sure that the InMobi SDK JAR is in your classpath.");
            TorrozaLog.e(TAG, "Failed here:", e);
        }
    }

    // ******************** OVERRIDE *****************************
    
    @Override
    public void cancel() {
        TorrozaLog.d(TAG, "entering cancel");

        if (isSdkInitialized) {
            try {
                // Asks the current interstitial to stop loading; the stored task and listener are
                // kept.
                stopLoadingMethod.invoke(imAdInterstitial);
            }
            catch (Exception e) {
                TorrozaLog.e(TAG, "cancel failed", e);
            }
        }
    }

    /**
     * Unlike the other provider, display does not disable global serving here; onShowAdScreen in
     * the listener does that when the SDK actually shows its screen.
     */
    @Override
    public void display(final Task task) {
        TorrozaLog.d(TAG, "entering display");
            
        // make sure it's initialized and we have a valid context
        if (isSdkInitialized && (context != null)) {
            
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // ready to show immediately?
                        if (getStateMethod.invoke(imAdInterstitial).toString().equals("READY")) {

                            // show it
                            showMethod.invoke(imAdInterstitial);
                            
                            // notify we're displaying the ad
                            ReportManager.addDisplayEvent(task.adService, task);
                            task.displayed = true;
                            
                            TorrozaLog.d(TAG, "displaying...");
                        }
                        else {
                            TorrozaLog.d(TAG, "not ready to display");
                        }
                    }
                    catch (Exception e) {
                        TorrozaLog.e(TAG, "display failed", e);
                    }
                }
            });                
        }
        else {
            TorrozaLog.e(TAG, "display failed");
        }
    }

    /**
     * The provider lock is held only while storing the fields and posting; the posted Runnable
     * runs later on the UI thread without it.
     */
    @Override
    public synchronized void getAd(final Context context, final Task task) {
        TorrozaLog.d(TAG, "entering getAd");
        
        // make sure it's initialized and we have a valid context
        if (isSdkInitialized && (context != null) && (task != null)) {

            this.context = context;
            this.task = task;

            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    
                    try {
                        TorrozaLog.d(TAG, "starting getAd thread");

                        // create an interstitial instance
                        String inMobiAppId = task.adTag.siteId;
                        // The ad tag's siteId is used as the SDK's app ID; each call makes a fresh
                        // interstitial that replaces the previous one in the field.
                        imAdInterstitial = IMAdInterstitialConstructor.newInstance(context, inMobiAppId);

                        // use reflection to create a listener proxy
                        imAdInterstitialListenerProxy = Proxy.newProxyInstance(
                                IMAdInterstitialListenerClass.getClassLoader(), new Class[] {IMAdInterstitialListenerClass},
                                new IMAdInterstitialListenerHandler());

                        // use reflection to add listener
                        setIMAdInterstitialListenerMethod.invoke(imAdInterstitial, imAdInterstitialListenerProxy);
        
                        // already ready to show?
                        if (getStateMethod.invoke(imAdInterstitial).toString().equals("READY")) {
                            TorrozaLog.d(TAG, "ad is already available");
                            fireAdReceived(task);
                        }
                        else {
                            // no, load it
                            createIMAdRequest();
                            loadNewAdMethod.invoke(imAdInterstitial, imAdRequest);
                            
                            TorrozaLog.d(TAG, "loading ad...");
                        }
                        
                        TorrozaLog.d(TAG, "exiting getAd");
                    }
                    catch (Exception e) {
                        TorrozaLog.e(TAG, "getAd failed", e);
                        // Any reflective or SDK exception during setup fails this task; the
                        // failure is reported from the UI thread.
                        fireAdFailed(task);
                    }
                }
            });
        }
        else {
            fireAdFailed(task);
        }
    }

    @Override
    public String getProviderId() {
        return InterstitialProvider.INMOBI_PROVIDER_ID;
    }

    // ******************** INNER CLASSES *****************************
    
    private class IMAdInterstitialListenerHandler implements InvocationHandler {

        /**
         * Every listener call made by the SDK lands here and is dispatched on the method name
         * alone; arguments are ignored and null is returned.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (isSdkInitialized) {
                try {
                    // Runs under the provider's monitor, the same lock held by the synchronized
                    // getAd, while the stored task is read.
                    synchronized (InMobiInterstitialProvider.this) {
    
                        // process the ad listener method
                        if (method.getName().equals("onAdRequestFailed")) {
                            // ad request failed
                            TorrozaLog.d(TAG, "proxy --> onAdRequestFailed");
    
                            fireAdFailed(task);
                        }
                        else if (method.getName().equals("onAdRequestLoaded")) {
                            // ad request succeeded
                            TorrozaLog.d(TAG, "proxy --> onAdRequestLoaded");
                            
                            fireAdReceived(task);
                        }
                        else if (method.getName().equals("onDismissAdScreen")) {
                            TorrozaLog.d(TAG, "proxy --> onDismissAdScreen");
                            // Serving is restored before the dismissal is reported, so whatever
                            // reacts to the dismissal already sees serving enabled.
                            TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
                            fireAdDismissed(task);
                        }
                        else if (method.getName().equals("onLeaveApplication")) {
                            TorrozaLog.d(TAG, "proxy --> onLeaveApplication");
                            // Do nothing
                        }
                        else if (method.getName().equals("onShowAdScreen")) {
                            TorrozaLog.d(TAG, "proxy --> onShowAdScreen");
                            // Paired with onDismissAdScreen above, which turns serving back on.
                            TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
                        }
                    }
                }
                catch (Exception e) {
                    TorrozaLog.w("InterstitialListener invoke Exception: " + e);
                }
            }
            return null;
        }
    }

}
