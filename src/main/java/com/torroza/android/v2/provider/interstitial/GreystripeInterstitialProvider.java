/*
 * Adapts an interstitial SDK that is reached only through reflection, so the app builds and runs
 * without that SDK's JAR on its classpath. The constructor looks up every class, constructor and
 * method once. It sets isSdkInitialized only if all lookups and the version call succeed, and
 * every later method checks that flag first. getAd must run before display: it stores the context
 * and task, then on the UI thread builds a fullscreen ad, attaches a dynamic-proxy listener and
 * starts a fetch. The proxy's callbacks report the fetch result and turn global ad serving back
 * on, which display turned off.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GreystripeInterstitialProvider extends BaseProvider implements InterstitialProvider {

    public static final String TAG = "GreystripeIntProvider";

    /**
     * Stored by getAd and later read by display, which posts to the UI thread through it; until
     * getAd succeeds it is null and display only logs a failure.
     */
    private Context context;
    /**
     * The task from the most recent getAd; the listener callbacks report fetch results against
     * this field, not against the task passed to display.
     */
    private Task task;
    
    /**
     * Replaced by a new instance on every getAd run; before the first one it is null, so a
     * reflective call on it throws NullPointerException, which the catching blocks only log.
     */
    private Object gsFullscreenAd;
    /**
     * Kept so cancel can pass the same proxy instance to removeListener that getAd registered.
     */
    private Object gsAdListenerProxy;
    
    private Class <?> GSSdkInfoClass;
    private Class <?> GSAdListenerClass;
    private Class <?> GSFullscreenAdClass;

    private Method getVersionMethod;
    private Method updateLocationMethod;
    private Constructor <?> GSFullscreenAdConstructor;
    private Method addListenerMethod;
    private Method displayMethod;
    private Method fetchMethod;
    private Method isAdReadyMethod;
    private Method removeListenerMethod;
    
    // ******************** INITIALIZATION *****************************
    
    public GreystripeInterstitialProvider() {
        TorrozaLog.d(TAG, "entering constructor");
        
        // Any missing class or member throws here, which skips the flag assignment and leaves the
        // provider permanently disabled instead of crashing the host app.
        try {
            GSSdkInfoClass = Class.forName("com.greystripe.sdk.GSSdkInfo");
            // getDeclaredMethod only finds methods declared on that exact class, not inherited
            // ones.
            getVersionMethod = GSSdkInfoClass.getDeclaredMethod("getVersion");
            updateLocationMethod = GSSdkInfoClass.getDeclaredMethod("updateLocation", Location.class);
            
            GSAdListenerClass = Class.forName("com.greystripe.sdk.GSAdListener");
            GSFullscreenAdClass = Class.forName("com.greystripe.sdk.GSFullscreenAd");
            GSFullscreenAdConstructor = GSFullscreenAdClass.getConstructor(Context.class, String.class);

            addListenerMethod = GSFullscreenAdClass.getDeclaredMethod("addListener", GSAdListenerClass);
            displayMethod = GSFullscreenAdClass.getDeclaredMethod("display");
            fetchMethod = GSFullscreenAdClass.getDeclaredMethod("fetch");
            isAdReadyMethod = GSFullscreenAdClass.getDeclaredMethod("isAdReady");
            removeListenerMethod = GSFullscreenAdClass.getDeclaredMethod("removeListener", GSAdListenerClass);
            
            // getVersion is static, so null is the receiver; a successful call is the last check
            // before the provider is marked usable.
            String sdkVersion = (String) getVersionMethod.invoke(null);
            isSdkInitialized = true;
            TorrozaLog.d(TAG, "SDK is initialized using Greystripe version " + sdkVersion);
        }
        catch (Exception e) {
            TorrozaLog.e(TAG, "Failed to initialize Greystripe SDK.");
            TorrozaLog.e(TAG, "Make sure that the Greystripe SDK JAR is in your classpath.");
            TorrozaLog.e(TAG, "Failed here:", e);
        }
    }

    // ******************** OVERRIDE *****************************
    
    @Override
    public void cancel() {
        TorrozaLog.d(TAG, "entering cancel");

        // Only the listener is detached; the ad object and stored task stay as they are.
        if (isSdkInitialized) {
            try {
                // remove our ad listener
                if (gsFullscreenAd != null && gsAdListenerProxy != null) {
                    removeListenerMethod.invoke(gsFullscreenAd, gsAdListenerProxy);
                }
            }
            catch (Exception e) {
                TorrozaLog.w(TAG, "cancel failed " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * The stored context must be an Activity, since it is cast to post the work to the UI thread;
     * when the ad is not ready, nothing is shown and task.displayed stays unchanged.
     */
    @Override
    public void display(final Task task) {            

        // make sure it's initialized and we have a valid context
        if (isSdkInitialized && context != null) {

            ((Activity) context).runOnUiThread(new Runnable() {
                        
                public void run() {
                    try {
                        // The reflective result is a boxed Boolean and is unboxed for the test.
                        if ((Boolean) isAdReadyMethod.invoke(gsFullscreenAd)) {
                            
                            // show the ad
                            displayMethod.invoke(gsFullscreenAd);

                            // disable ad serving to other managers/providers
                            TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
                            
                            // notify we're displaying the ad
                            ReportManager.addDisplayEvent(task.adService, task);
                            task.displayed = true;
                            TorrozaLog.d(TAG, "showing...");
                        }
                        else {
                            TorrozaLog.d(TAG, "not ready to show");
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
     * Context and task are stored before posting, so display and the listener see them. A null
     * context or task fails the task at once through fireAdFailed, and so does a disabled SDK.
     */
    @Override
    public void getAd(final Context context, final Task task) {
        TorrozaLog.d(TAG, "entering getAd");
        
        if (isSdkInitialized && (context != null) && (task != null)) {

            this.context = context;
            this.task = task;
            
            ((Activity) context).runOnUiThread(new Runnable() {
                        
                public void run() {
                    try {
                        TorrozaLog.d(TAG, "starting getAd thread");
                        
                        // update location before fetching
                        if (TorrozaAdManager.getLocationAwareness() != null) {
                            Location loc = TorrozaAdManager.getLocationAwareness().getLocation();
                            updateLocationMethod.invoke(null, loc);
                        }
                        
                        // get the application ID from the Ad Tag
                        String gsAppId = task.adTag.siteId;
    
                        // The ad tag's siteId serves as the SDK's application ID. A new ad object
                        // and a new proxy are made on each call, so the fields always point at the
                        // latest request.
                        gsFullscreenAd = GSFullscreenAdConstructor.newInstance(context, gsAppId);
                        // The proxy is defined in the SDK interface's own class loader so that the
                        // interface resolves; each call on it goes to GSAdListenerHandler.invoke.
                        gsAdListenerProxy = Proxy.newProxyInstance(GSAdListenerClass.getClassLoader(),
                                new Class[] {GSAdListenerClass}, new GSAdListenerHandler());
                        
                        addListenerMethod.invoke(gsFullscreenAd, gsAdListenerProxy);

                        // fetch an ad
                        fetchMethod.invoke(gsFullscreenAd);
                        
                        TorrozaLog.d(TAG, "exiting getAd");
                    }
                    catch (Exception e) {
                        TorrozaLog.e(TAG, "getAd failed", e);
                        // Any reflective failure while setting up or fetching is reported as a
                        // failed ad for this task, on the UI thread.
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
    public synchronized String getProviderId() {
        return InterstitialProvider.GREYSTRIPE_PROVIDER_ID;
    }

    // ******************** INNER CLASSES *****************************

    private class GSAdListenerHandler implements InvocationHandler {

        /**
         * Receives every call made on the listener proxy and dispatches on the method name alone,
         * ignoring the arguments; unmatched names fall through to return null.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            
            if (isSdkInitialized) {
                try {
                    // Takes the provider's own monitor, the same lock its synchronized methods
                    // use, while the stored task is read and events are fired.
                    synchronized (GreystripeInterstitialProvider.this) {
    
                        // process the ad listener method
                        if (method.getName().equals("onAdClickthrough")) {
                            TorrozaLog.d(TAG, "proxy --> onAdClickthrough");
                            // A clickthrough ends the interstitial's hold on global serving, just
                            // as a dismissal does below.
                            TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
                        }
                        else if (method.getName().equals("onAdCollapse")) {
                            TorrozaLog.d(TAG, "proxy --> onAdCollapse");
                        }
                        else if (method.getName().equals("onAdDismissal")) {
                            TorrozaLog.d(TAG, "proxy --> onAdDismissal");
                            TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
                        }
                        else if (method.getName().equals("onAdExpansion")) {
                            TorrozaLog.d(TAG, "proxy --> onAdExpansion");
                        }
                        else if (method.getName().equals("onFailedToFetchAd")) {
                            TorrozaLog.d(TAG, "proxy --> onFailedToFetchAd");
                            // Reports against the task stored by the latest getAd, so with
                            // overlapping requests only the newest task receives results.
                            fireAdFailed(task);
                        }
                        else if (method.getName().equals("onFetchedAd")) {
                            TorrozaLog.d(TAG, "proxy --> onFetchedAd");
                            fireAdReceived(task);
                        }
                    }
                }
                catch (Exception e) {
                    // The exception is logged and swallowed, so errors never propagate back into
                    // the SDK's callback thread.
                    TorrozaLog.w(TAG, "AdListenerHandler failed with: " + e);
                }
            }
            return null;
        }
    };
    
}
