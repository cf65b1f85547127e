/*
 * Obtains an ID string from an optional SDK, reached only through reflection, and passes the
 * outcome to registered listeners. getTRUSTeTPID drives it. The first request reads three keys
 * from the app's manifest meta-data and resolves the SDK's classes, constructors and constants by
 * name. On the main thread it then builds the SDK object, installs a dynamic proxy as the
 * service's result receiver, and starts the service with a 5 second timeout. The receiver's
 * finished result, the timer, or a setup failure each end in broadcast, which notifies a snapshot
 * of the listeners and clears isProcessing. After a first ID has arrived, later requests ask the
 * SDK object directly.
 */
package com.torroza.android.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TRUSTeManager {

    private static final String TAG = "TRUSTeManager";
    /**
     * How long after the service starts the timer waits before broadcasting failure: 5000 ms.
     */
    private static final long TIMEOUT_DELAY = 5000; // 5 seconds
    private String accessToken;
    private String refreshToken;
    private String appID;
    private Context context;
    /**
     * True from the start of a first-time request until broadcast; getTRUSTeTPID ignores calls
     * while it is set.
     */
    private boolean isProcessing;
    /**
     * Set once the service has started; after that getTRUSTeTPID never repeats setup.
     */
    private boolean isInitialized;
    private Timer timeoutTimer;
    private Object teSDK;
    private List<Listener> listeners;
    /**
     * Set only by a finished result with no error message; it enables the direct getTPID path.
     */
    private boolean gotFirstTPID;
    
    private Class<?> TPIDServiceClass;
    private Class<?> TRUSTeSDKClass;
    private Class<?> TRUSTeSDKConstantsClass;
    private Class<?> AppInfoClass;
    private Class<?> ReceiverClass;
    private Class<?> ServiceResultReceiverClass;
    
    private Constructor<?> AppInfoConstructor;
    private Constructor<?> TRUSTeSDKConstructor;
    private Constructor<?> ServiceResultReceiverConstructor;
    
    private Method getTPIDMethod;
    private Method setReceiverMethod;

    /**
     * Static and filled by initReflection; until then the status code is 0 and the strings are
     * null.
     */
    private static int CONSTANT_STATUS_FINISHED;
	private static String CONSTANT_RECEIVER_KEY;
    private static String CONSTANT_APP_INFO;
    private static String CONSTANT_PROD_ENV;
    private static String CONSTANT_TPID;
    private static String CONSTANT_ERROR_MESSAGE;    
        
    public static interface Listener {
        public void onReceiveTPID(String tpid);
        public void onFailedToReceiveTPID();
    }
    
    /**
     * Stands in for the SDK's Receiver interface through Proxy, so every method call on the proxy
     * lands here. Only onReceiveResult with the finished status is acted on; other codes and
     * methods are ignored, and null is returned.
     */
    private class ReceiverHandler implements InvocationHandler {
    	
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			try
			{
			    if (method.getName().equals("onReceiveResult"))
			    {
			        // The casts expect an int code and a Bundle; a mismatch throws into the catch
			        // below, where it is only logged.
			        int resultCode = (Integer) args[0];
			        Bundle resultData = (Bundle) args[1];
			        TorrozaLog.i(TAG, "proxy --> onReceiveResult");
			        
			        // after getting the result back from background thread.
			        if (resultCode == CONSTANT_STATUS_FINISHED) {
			            // Cancels the timer first so the timeout does not also broadcast for this
			            // request.
			            stopTimeoutTimer();
			            
			            String errorMessage = (String) resultData.get(CONSTANT_ERROR_MESSAGE);
			
			            if (errorMessage == null) {            	
			                String tpidResult = (String) resultData.get(CONSTANT_TPID);
			                TorrozaLog.i(TAG, "got result tpid result back: " + tpidResult);
			                gotFirstTPID = true;
			                // A finished result with no error but a null ID still sets
			                // gotFirstTPID, yet is broadcast as a failure.
			                broadcast(tpidResult != null, tpidResult);
			            } else {
			                TorrozaLog.e(TAG, "TPID error message: " + errorMessage);
			                broadcast(false, null);
			            }
			        }
			    }
			} catch (Exception e) {
				// Exceptions are logged and swallowed; nothing is broadcast from here.
				TorrozaLog.w(TAG, "ReceiverHandler failed with: "+e );
			} 
			
			return null;
		}
    	
    }

    private TRUSTeManager(Context context) {
        super();

        this.listeners = new ArrayList<Listener>();
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Called from the timer thread, the receiver's Handler and getTRUSTeTPID. Clearing
     * isProcessing lets the next request start. It goes through a copy of the listeners, so a
     * listener may add or remove listeners in its callback.
     */
    private synchronized void broadcast(boolean success, String tpid) {
        TorrozaLog.d(TAG, "broadcast " + success + " " + tpid);
        List<Listener> listeners = new ArrayList<Listener>(this.listeners);
        int size = listeners.size();

        for (int i = 0; i < size; i++) {
            Listener listener = listeners.get(i);

            if (success) {
                listener.onReceiveTPID(tpid);
            } else {
                listener.onFailedToReceiveTPID();
            }
        }

        // Cleared only after every listener has run, so during a first-time request a listener
        // that calls getTRUSTeTPID from its callback is turned away.
        isProcessing = false;
    }

    /**
     * The application context of the first context passed in is kept; later ones are ignored.
     */
    public static TRUSTeManager getInstance(Context context) {
        if (instance == null)
            instance = new TRUSTeManager(context);

        return instance;
    }

    /**
     * Returns true only when meta-data exists and all three keys are non-empty. Any exception,
     * such as the package not being found, yields false.
     */
    private boolean initMetadata() {
        TorrozaLog.d(TAG, "initMetadata");
        boolean result = false;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai != null && ai.metaData != null) {
                result = true;
                accessToken = ai.metaData.getString("TRUSTE_ACCESS_TOKEN");
                refreshToken = ai.metaData.getString("TRUSTE_REFRESH_TOKEN");
                appID = ai.metaData.getString("TRUSTE_APP_ID");

                // All three empty returns false at once, without the per-key logs below.
                if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(refreshToken) && TextUtils.isEmpty(appID)) {
                    return false;
                }

                if (TextUtils.isEmpty(accessToken)) {
                    TorrozaLog.d(TAG, "access token is unavailable");
                    result = false;
                }

                if (TextUtils.isEmpty(refreshToken)) {
                    TorrozaLog.d(TAG, "refresh token is unavailable");
                    result = false;
                }
                
                if (TextUtils.isEmpty(appID)) {
                    TorrozaLog.d(TAG, "app ID is unavailable");
                    result = false;
                }
            }
        } catch (Exception e) {
            TorrozaLog.d(TAG, "initMetadata failed " + e.getLocalizedMessage());
            result = false;
        }

        return result;
    }
    
    /**
     * Resolves each SDK type, constructor, method and constant by name. The first one missing
     * throws, so this returns false, and fields resolved before it stay set.
     */
    private boolean initReflection() {
    	TorrozaLog.d(TAG, "initReflection");
    	boolean result = true;
    	
    	try {
    		ReceiverClass = Class.forName("com.truste.mobile.sdk.ServiceResultReceiver$Receiver");
    		
    		ServiceResultReceiverClass = Class.forName("com.truste.mobile.sdk.ServiceResultReceiver");	
    		ServiceResultReceiverConstructor = ServiceResultReceiverClass.getConstructor(Handler.class);
    		setReceiverMethod = ServiceResultReceiverClass.getMethod("setReceiver", ReceiverClass);
    		
    		TPIDServiceClass = Class.forName("com.truste.mobile.sdk.TPIDService");
    		
    		AppInfoClass = Class.forName("com.truste.mobile.sdk.AppInfo");
    		AppInfoConstructor = AppInfoClass.getConstructor(String.class, String.class, String.class, String.class, Map.class, String.class);
    		TRUSTeSDKClass = Class.forName("com.truste.mobile.sdk.TRUSTeSDK");
    		TRUSTeSDKConstructor = TRUSTeSDKClass.getConstructor(Context.class, AppInfoClass);
    		getTPIDMethod = TRUSTeSDKClass.getMethod("getTPID");
    		
    		TRUSTeSDKConstantsClass = Class.forName("com.truste.mobile.sdk.TRUSTeSDKConstants");
    		
    		CONSTANT_APP_INFO = (String)TRUSTeSDKConstantsClass.getField("APP_INFO").get(null);
    		CONSTANT_ERROR_MESSAGE = (String)TRUSTeSDKConstantsClass.getField("ERROR_MESSAGE").get(null);
    		CONSTANT_PROD_ENV = (String)TRUSTeSDKConstantsClass.getField("PROD_ENV").get(null);
    		CONSTANT_RECEIVER_KEY = (String)TRUSTeSDKConstantsClass.getField("RECEIVER_KEY").get(null);
    		CONSTANT_STATUS_FINISHED = TRUSTeSDKConstantsClass.getField("STATUS_FINISHED").getInt(null);
    		CONSTANT_TPID = (String)TRUSTeSDKConstantsClass.getField("TPID").get(null);  
    	} catch(Exception e) {
            TorrozaLog.d(TAG, "initReflection failed " + e.getLocalizedMessage());
            result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Posted to the main thread by getTRUSTeTPID, so the Handler given to the result receiver is
     * bound to the main looper and results arrive there. If any step throws before the service
     * starts, isInitialized stays false, and the next request reruns the whole setup after this
     * failure broadcast.
     */
    private void initTRUSTeSDK() {
        TorrozaLog.d(TAG, "initTRUSTeSDK");

        try {
            Object appInfo = AppInfoConstructor.newInstance(accessToken, refreshToken, appID, "", null, CONSTANT_PROD_ENV);
           	teSDK = TRUSTeSDKConstructor.newInstance(context.getApplicationContext(), appInfo); 

            ResultReceiver receiver = (ResultReceiver)ServiceResultReceiverConstructor.newInstance(new Handler());
            // Built with the Receiver interface's own class loader so the proxy can implement that
            // interface.
            Object proxy = Proxy.newProxyInstance(ReceiverClass.getClassLoader(), new Class[] { ReceiverClass }, new ReceiverHandler());
            setReceiverMethod.invoke(receiver, proxy);
           
            Intent intent = new Intent(context, TPIDServiceClass);
            // AppInfo is cast to Serializable to travel in the Intent; the receiver goes as a
            // Parcelable, which ResultReceiver is.
            intent.putExtra(CONSTANT_APP_INFO, (Serializable)appInfo);
            intent.putExtra(CONSTANT_RECEIVER_KEY, receiver);
            context.startService(intent);
            isInitialized = true;

            startTimeoutTimer();
        } catch (Exception e) {
            TorrozaLog.d(TAG, "initTRUSTeSDK failed " + e.getLocalizedMessage());
            broadcast(false, null);
        }
    }

    /**
     * Replaces any running timer, so at most one timeout is pending; the task runs and broadcasts
     * on the Timer's own background thread.
     */
    private synchronized void startTimeoutTimer() {
        stopTimeoutTimer();
        TorrozaLog.d(TAG, "startTimeoutTimer");
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
	            TorrozaLog.d(TAG, "timeout");
				stopTimeoutTimer();
				broadcast(false, null);				
			}
		}, TIMEOUT_DELAY);

    }

    private synchronized void stopTimeoutTimer() {
        TorrozaLog.d(TAG, "stopTimeoutTimer");
        if (this.timeoutTimer != null) {
            
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }
    
    /**
     * Compares by identity, so a listener already present is not added twice.
     */
    public synchronized void addListener(Listener listener) {
        TorrozaLog.d(TAG, "addListener");
        int size = this.listeners.size();

        for (int i = 0; i < size; i++) {
            Listener item = listeners.get(i);

            if (item == listener)
                return;
        }

        TorrozaLog.d(TAG, "adding...");
        this.listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        TorrozaLog.d(TAG, "removeListener");
        int size = this.listeners.size();

        for (int i = 0; i < size; i++) {
            Listener item = listeners.get(i);

            if (item == listener) {
            	TorrozaLog.d(TAG, "removing...");
                // Removes the first identity match; setting i to size ends the loop before the
                // shrunk list is read past its end.
                listeners.remove(i);
                i = size;
            }
        }
    }

    /**
     * Does nothing, and notifies no one, while a request is running or no listener is registered.
     * Otherwise the first call runs setup and answers asynchronously; once an ID has arrived,
     * later calls answer at once; in every other case failure is broadcast straight away.
     */
    public synchronized void getTRUSTeTPID() {
        TorrozaLog.d(TAG, "getTRUSTeTPID");
        
        if (isProcessing) {
        	TorrozaLog.d(TAG, "currently processing request, leaving getTRUSTeTPID ");
        } else if (this.listeners.size() == 0) {
        	TorrozaLog.d(TAG, "no listeners registered, leaving getTRUSTeTPID ");
        } else {
        	
            if (!isInitialized) {
                // Set before setup, so any further call is ignored until broadcast clears it.
                isProcessing = true;
            	
                // 1. check meta data info
                boolean metaInUse = initMetadata();

                if (!metaInUse) {
                    broadcast(false, null);
                    return;
                }
                
                // 2. reflection
                boolean reflectionInUse = initReflection();

                if (!reflectionInUse) {
                    broadcast(false, null);
                    return;
                }
                
                // 3. initialize TRUSTE SDK
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        initTRUSTeSDK();
                    }
                });
            } else if (gotFirstTPID) {
            	String tpid = null;
            	
                try {
                    // Synchronous query of the SDK object; a null result or an exception leads to
                    // a failure broadcast.
                    tpid = (String)getTPIDMethod.invoke(teSDK);
                } catch(Exception e) {
                    TorrozaLog.d(TAG, "getTPID failed " + e.getLocalizedMessage());
                }
                
            	broadcast(tpid != null, tpid);
            } else {
            	broadcast(false, null);
            }
        }
    }

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static TRUSTeManager instance = null;
}
