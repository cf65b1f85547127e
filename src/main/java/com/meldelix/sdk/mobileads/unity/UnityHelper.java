/*
 * Bridges Unity's C# calls to the ad SDK. Each static wrapper puts its work in a Callable and
 * hands it to waitForRunOnUiThread, which runs it on the Android UI thread and blocks the caller
 * until the result is back. start must run first, because it creates sSharedHelper, the Activity
 * that the UI-thread wrappers post through when called from another thread. Ads are created with
 * delegates that report events to the Unity object named by MeldelixMobileAdsObject. Banners are
 * wrapped in a RelativeLayout that setFrame adds to the activity, and that showBannerAd, hide and
 * destroyBannerAd then act on. Rewards from validateCredit are kept in sRewardMap under their hash
 * codes, the handle Unity passes back.
 */
package com.meldelix.sdk.mobileads.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.meldelix.sdk.mobileads.BannerView;
import com.meldelix.sdk.mobileads.InterstitialAd;
import com.meldelix.sdk.mobileads.PrestitialAd;
import com.meldelix.sdk.mobileads.RewardedAd;
import com.meldelix.sdk.mobileads.MeldelixAdsManager;
import com.meldelix.sdk.mobileads.adengine.CompleteActivityListener;
import com.meldelix.sdk.mobileads.auth.AnonymousAuthorizationProvider;
import com.meldelix.sdk.mobileads.model.IncentivizedCredit;
import com.meldelix.sdk.mobileads.model.IncentivizedReward;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Every member is static, so the only instance the shown code creates is sSharedHelper, made
 * inside start's task.
 */
public class UnityHelper extends UnityPlayerNativeActivity {

    private static final String TAG = "UnityHelper";

    //the Shared Helper that subclasses UnityPlayerNativeActivity so it can be passed
    //to functions that require a reference to an Android Activity
    private static UnityHelper sSharedHelper = null;

    //A string with the same name as the object Unity places the ads mono behavior attached
    // to in scene.
    private static String MeldelixMobileAdsObject = "MeldelixMobileAdsObject";

    //A global mapping of integer hash code to instances of IncentivizedReward and Credit
    //so they have a simpler interface between C# and Java.
    public static Hashtable<Integer, IncentivizedCredit> sCreditMap = null;
    /**
     * Both maps start null and are created on first use. validateCredit fills sRewardMap keyed by
     * reward.hashCode(), so two rewards with equal hash codes share one slot and the later put
     * replaces the earlier.
     */
    public static Hashtable<Integer, IncentivizedReward> sRewardMap = null;

    /**
     * A static helper function to create a BannerAd instance in Unity library
     * 
     * @param context
     * @param slotName
     * @return A new Banner Ad instance.
     */
    public static BannerView createBannerView(final Context context, final String slotName) throws Exception {

        //create a new function that runs on the UI thread to call the Java API
        Callable<BannerView> createBanner = new Callable<BannerView>() {
            @Override
            public BannerView call() {
                // The cast requires the context to be an Activity. The delegate forwards banner
                // events to the Unity object named by MeldelixMobileAdsObject.
                BannerView bannerView = MeldelixAdsManager.createBannerView((Activity)context, slotName);
                bannerView.setDelegate(new UnityBannerAdDelegate(bannerView, MeldelixMobileAdsObject));
                // Starts invisible. setupView copies this visibility onto the wrapper layout, so
                // placing the banner with setFrame does not show it; showBannerAd does.
                bannerView.setVisibility(View.INVISIBLE);
                
                return bannerView;
            }
        };

        //kick off the createBanner command and wait for the result
        return waitForRunOnUiThread(sSharedHelper, createBanner);
    }
    
    /**
     * A null slotName returns null without calling the manager. Otherwise the new ad gets a
     * delegate that reports its events to Unity keyed by its hashCode.
     */
    public static InterstitialAd createInterstitialAd(final Context context, final String slotName) {
        Callable<InterstitialAd> createInterstitial = new Callable<InterstitialAd>() {
            @Override
            public InterstitialAd call() {
                InterstitialAd ia = null;
                
                if (slotName != null) {
                    ia = MeldelixAdsManager.createInterstitialAd((Activity)context, slotName);
                    ia.setDelegate(new UnityInterstitialAdDelegate(ia, MeldelixMobileAdsObject));
                }
                
                return ia;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, createInterstitial);
    }
    
    /**
     * Same pattern as createInterstitialAd: a null slotName yields null and no manager call.
     */
    public static PrestitialAd createPrestitialAd(final Context context, final String slotName) {
        Callable<PrestitialAd> createPrestitial = new Callable<PrestitialAd>() {
            @Override
            public PrestitialAd call() {
                PrestitialAd pa = null;
                
                if (slotName != null) {
                    pa = MeldelixAdsManager.createPrestitialAd((Activity)context, slotName);
                    pa.setDelegate(new UnityPrestitialAdDelegate(pa, MeldelixMobileAdsObject));
                }
                
                return pa;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, createPrestitial);
    }
    
    public static RewardedAd createRewardedAd(final Context context, final String slotName) {
        Callable<RewardedAd> createRewarded = new Callable<RewardedAd>() {
            @Override
            public RewardedAd call() {
                RewardedAd ra = null;
                
                if (slotName != null) {
                    ra = MeldelixAdsManager.createRewardedAd((Activity)context, slotName);
                    ra.setDelegate(new UnityRewardedAdDelegate(ra, MeldelixMobileAdsObject));
                    // Installs a manager-wide UnityAdsDelegate each time a rewarded ad is created,
                    // so each call replaces the delegate set by the one before.
                    MeldelixAdsManager.setAdsDelegate(new UnityAdsDelegate(MeldelixMobileAdsObject));
                }
                
                return ra;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, createRewarded);
    }
    
    public static void destroyBannerAd(final BannerView ba) {
        Callable<Object> destroyBanner = new Callable<Object>() {
            @Override
            public Object call() {
                
                if (ba != null) {    
                    // Destroys the banner first, then empties and detaches its RelativeLayout
                    // wrapper so no empty container is left in the content view. A banner that was
                    // never framed has no wrapper and is only destroyed.
                    ba.destroy();

                    RelativeLayout rlv = getBannerParent(ba);
                    if (rlv != null) {
                        rlv.removeAllViews();                    
                        ViewParent parent = rlv.getParent();
                        
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup)parent).removeView(rlv);
                        }
                    }
                }
                
                return null; //Unfortunately, Callable requires that we return something
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, destroyBanner);
    }
    
    /**
     * Does nothing when the map is null or does not hold credit. containsValue scans every entry,
     * then the entry is removed by credit.hashCode().
     */
    public static void destroyCredit(IncentivizedCredit credit) {    	
    	if (sCreditMap != null && sCreditMap.containsValue(credit)){
    		int hash = credit.hashCode();
    		sCreditMap.remove(hash);
    	}
    }
    
    public static void destroyInterstitialAd(final InterstitialAd ia) {
        Callable<Object> destroyInterstitial = new Callable<Object>() {
            @Override
            public Object call() {

                if (ia != null) {
                    ia.destroy();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, destroyInterstitial);
    }
    
    public static void destroyPrestitialAd(final PrestitialAd pa) {
        Callable<Object> destroyPrestitial = new Callable<Object>() {
            @Override
            public Object call() {       
                if (pa != null) {
                    pa.destroy();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, destroyPrestitial);
    }
    
    /**
     * Removes by reward.hashCode(), the key validateCredit stored the reward under. A null map, or
     * a reward not found by the containsValue scan, leaves the map unchanged.
     */
    public static void destroyReward(IncentivizedReward reward) {
    	if (sRewardMap != null && sRewardMap.containsValue(reward)) {
    		int hash = reward.hashCode();
    		sRewardMap.remove(hash);
    	}
    }
    
    public static void destroyRewardedAd(final RewardedAd ra) {
        Callable<Object> destroyRewarded = new Callable<Object>() {
            @Override
            public Object call() {
                if (ra != null) {
                    ra.destroy();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, destroyRewarded);
    }
    
    /**
     * Unlike most wrappers there is no null check here. A null ra throws inside the task, and
     * waitForRunOnUiThread logs the exception and returns.
     */
    public static void didNotOfferAd(final RewardedAd ra) {
        Callable<Object> didNotOffer = new Callable<Object>() {
            @Override
            public Object call() {
                ra.didNotOfferAd();
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, didNotOffer);
    }
    
    /**
     * As with didNotOfferAd, ra is used without a null check, so a failure is only logged by
     * waitForRunOnUiThread.
     */
    public static void didOfferAd(final RewardedAd ra) {
        Callable<Object> didOffer = new Callable<Object>() {
            @Override
            public Object call() {                
                ra.didOfferAd();
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, didOffer);
    }
    
    /**
     * Both logging switches run directly on the calling thread rather than through
     * waitForRunOnUiThread.
     */
    public static void enableLog(final boolean enabled) {
        AdLog.setEnabled(enabled);
    }
    
    public static void enableMemoryLog(final boolean enabled) {
        AdLog.setMemoryLogEnabled(enabled);
    }
    
    /**
     * Returns the parent only when it is a RelativeLayout, which is how setupView wraps a banner.
     * Any other parent, or none, gives null, and callers take null to mean the banner has not been
     * framed yet.
     */
    private static RelativeLayout getBannerParent(BannerView bv) {
        RelativeLayout rlv = null;
        ViewParent parent = bv.getParent();
        
        if (parent != null && parent instanceof RelativeLayout) {
            rlv = (RelativeLayout)parent;
        }
        
        return rlv;
    }
    
    /**
     * Returns null when the map has not been created or has no entry for hash.
     */
    public static IncentivizedCredit getCreditFromMap(int hash) {
    	IncentivizedCredit credit = null;
    	
    	if (sCreditMap != null) {
    		credit = sCreditMap.get(hash);
    	}
    	
    	return credit;
    }
    
    /**
     * A null ra gives null.
     */
    public static String getOfferImageURL(final RewardedAd ra) {
        Callable<String> getOffer = new Callable<String>() {
            @Override
            public String call() {
                String offerImgURL = null;
                
                if (ra != null) {
                    offerImgURL = ra.offerImageUrl();
                }
                
                return offerImgURL;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, getOffer);
    }
    
    /**
     * Returns the ad's reward without adding it to sRewardMap; in this class only validateCredit
     * stores rewards there.
     */
    public static IncentivizedReward getReward(final RewardedAd ra) {
        Callable<IncentivizedReward> getReward = new Callable<IncentivizedReward>() {
            @Override
            public IncentivizedReward call() {
                IncentivizedReward reward = null;
                
                if (ra != null) {
                    reward = ra.reward();
                }
                
                return reward;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, getReward);
    }
    
    /**
     * Looks up the second hash Unity received in an OnValidationComplete message. Returns null if
     * that hash is absent or the map was never created.
     */
    public static IncentivizedReward getRewardFromMap(int hash) {
    	IncentivizedReward reward = null;
    	
    	if (sRewardMap != null) {
    		reward = sRewardMap.get(hash);
    	}
    	
    	return reward;
    }
    
    /**
     * Reads the type on the UI thread like the other accessors; a null reward gives null, and
     * getRewardValue below behaves the same way.
     */
    public static String getRewardType(final IncentivizedReward reward) {
    	Callable<String> getType = new Callable<String>() {
    		@Override
    		public String call() {
    			String type = null;
    			
    			if (reward != null) {
    				type = reward.getType();
    			}
    			
    			return type;
    		}
    	};
    	
    	return waitForRunOnUiThread(sSharedHelper, getType);
    }
    
    public static String getRewardValue(final IncentivizedReward reward) {
    	Callable<String> getValue = new Callable<String>() {
    		@Override
    		public String call() {
    			String value = null;
    			
    			if (reward != null) {
    				value = reward.getValue();
    			}
    			
    			return value;
    		}
    	};
    	
    	return waitForRunOnUiThread(sSharedHelper, getValue);
    }
    
    /**
     * Null until start's task has run.
     */
    public static Activity getSharedHelper() {
    	return sSharedHelper;
    }
    
    public static void hide(final BannerView bannerView) {
        Callable<Object> hideBanner = new Callable<Object>() {
            @Override
            public Object call() {
            	
            	// Only a banner already placed by setFrame can be hidden, as in showBannerAd.
            	if (bannerView != null && getBannerParent(bannerView) != null) {
                    bannerView.onViewHidden();
                    
                    // Sets the wrapper to GONE so it takes no layout space, and leaves the
                    // banner's own visibility unchanged. showBannerAd sets both back to VISIBLE.
                    getBannerParent(bannerView).setVisibility(View.GONE);
            	}
            	
                return null;
            }
        };

        waitForRunOnUiThread(sSharedHelper, hideBanner);
    }
    
    /**
     * A null ra reports false.
     */
    public static boolean isAvailable(final RewardedAd ra) {
        Callable<Boolean> isAvailable = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean available = false;
                
                if (ra != null) {
                    available = ra.isAvailable();
                }
                
                return available;
            }
        };
        
        return waitForRunOnUiThread(sSharedHelper, isAvailable).booleanValue();
    }
    
    /**
     * Asks the manager on the UI thread and blocks the caller for the answer; isStarted works the
     * same way.
     */
    public static boolean isPaused() {
    	Callable<Boolean> isPaused = new Callable<Boolean>() {
    		@Override
    		public Boolean call() {
    			return MeldelixAdsManager.isPaused();
    		}
    	};
    	
    	return waitForRunOnUiThread(sSharedHelper, isPaused).booleanValue();
    }
    
    public static boolean isStarted() {
    	Callable<Boolean> isStarted = new Callable<Boolean>() {
    		@Override
    		public Boolean call() {
    			return MeldelixAdsManager.wasStarted();
    		}
    	};
    	
    	return waitForRunOnUiThread(sSharedHelper, isStarted).booleanValue();
    }
    
    /**
     * A null credit does nothing; otherwise the manager is told the credit has been handled.
     */
    public static void notifyCreditProcessed(final IncentivizedCredit credit) {
    	Callable<Object> callOnProcessedCredit = new Callable<Object>() {
    		@Override
    		public Object call() {
    			
    			if (credit != null) {
    				MeldelixAdsManager.onProcessedCredit(credit);
    			}
    			
    			return null; //unfortunately, we must return something
    		}
    	};
    	
    	waitForRunOnUiThread(sSharedHelper, callOnProcessedCredit);
    }
    
    /**
     * Forwards to the manager on the UI thread; resume below is its counterpart.
     */
    public static void pause() {
        Callable<Object> meldelixPause = new Callable<Object>() {
            @Override
            public Object call() {
                MeldelixAdsManager.pause();

                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, meldelixPause);
    }
    
    /**
     * Each precache wrapper skips a null ad and otherwise starts loading it, blocking only until
     * the precache call returns.
     */
    public static void precacheInterstitialAd(final InterstitialAd ia) {
        Callable<Object> precacheInterstitial = new Callable<Object>() {
            @Override
            public Object call() {
                
                if (ia != null) {
                    ia.precache();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, precacheInterstitial);
    }
    
    public static void precachePrestitialAd(final PrestitialAd pa) {
        Callable<Object> precachePrestitial = new Callable<Object>() {
            @Override
            public Object call() {
                if (pa != null) {
                    pa.precache();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, precachePrestitial);
    }
    
    public static void precacheRewardedAd(final RewardedAd ra) {
        Callable<Object> precacheRewarded = new Callable<Object>() {
            @Override
            public Object call() {
                if (ra != null) {
                    ra.precache();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, precacheRewarded);
    }
    
    public static void resume() {
        Callable<Object> meldelixResume = new Callable<Object>() {
            @Override
            public Object call() {
                MeldelixAdsManager.resume();

                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, meldelixResume);
    }
    
    /**
     * The first call for a banner goes through setupView, which wraps the banner and adds it to
     * the activity. Once the banner has a RelativeLayout parent, later calls only move and resize
     * that wrapper through setFrameInternal.
     */
    public static void setFrame(final Context    context, 
                                final BannerView bannerView, 
                                final int x, 
                                final int y, 
                                final int width, 
                                final int height) {
        Callable<Object> setFrameOnBannerAd = new Callable<Object>() {
            @Override
            public Object call() {
                RelativeLayout rlv = getBannerParent(bannerView);
                
                if (rlv != null) {
                    setFrameInternal(bannerView, x, y, width, height);
                } else {
                    setupView(context, bannerView, x, y, width, height);
                }
                
                return null;
            }
        };

        waitForRunOnUiThread(sSharedHelper, setFrameOnBannerAd);
    }
    
    /**
     * Replaces the wrapper's layout params, using the left and top margins as the x, y offset. For
     * example, x 0, y 100, width 320 and height 50 place a 320 by 50 pixel box 100 pixels below
     * the top left of the content frame. Does nothing when the banner has no wrapper.
     */
    private static void setFrameInternal(BannerView bannerView, 
                                         int x, 
                                         int y, 
                                         int width, 
                                         int height) {
        // get a reference to RelativeLayout
        RelativeLayout relativeLayout = getBannerParent(bannerView);

        if (relativeLayout != null) {
            // Configure Layout parameters
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(x, y, 0, 0);
            relativeLayout.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Wraps the banner in a RelativeLayout and adds that wrapper to the activity's content view.
     * If a wrapper already exists, it is emptied and detached first, so the banner never ends up
     * in two parents.
     */
    private static void setupView(final Context    context,
                                  final BannerView bannerView, 
                                  final int x, 
                                  final int y, 
                                  final int width, 
                                  final int height) {

        // Get or create the RelativeLayout and attach BannerView
        RelativeLayout relativeLayout = getBannerParent(bannerView);
        
        if (relativeLayout == null) {
            relativeLayout = new RelativeLayout(context);
        } else {
            relativeLayout.removeAllViews();
            ViewParent parent = relativeLayout.getParent();
            
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(relativeLayout);
            }
        }

        relativeLayout.addView(bannerView);

        // Define layout parameters
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // addContentView places the wrapper in the window's content frame, which is why
        // FrameLayout params with margins set its position. context must be an Activity for the
        // cast below.
        layoutParams.setMargins(x, y, 0, 0);
        
        ((Activity)context).addContentView(relativeLayout, layoutParams);
        // Copies the banner's visibility, INVISIBLE after createBannerView, so framing alone does
        // not show the ad.
        relativeLayout.setVisibility(bannerView.getVisibility());
    }

    public static void showBannerAd(final BannerView bannerView) {
        Callable<Object> showBannerAd = new Callable<Object>() {
            @Override
            public Object call() {

                if (bannerView != null) {
                    RelativeLayout layout = getBannerParent(bannerView);
                    
                    if (layout != null) {
                    	// Makes both the wrapper and the banner visible, undoing hide's GONE on
                    	// the wrapper and the INVISIBLE set at creation. A banner that has not
                    	// been framed is ignored.
                    	layout.setVisibility(View.VISIBLE);
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.onViewShown();
                    }
                }

                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, showBannerAd);
    }
    
    /**
     * A null pa is ignored; otherwise the prestitial is shown only if the SDK has one ready.
     */
    public static void showIfAvailable(final PrestitialAd pa) {
        Callable<Object> showIfAvailable = new Callable<Object>() {
            @Override
            public Object call() {

                if (pa != null) {
                    pa.showIfAvailable();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, showIfAvailable);
    }
    
    /**
     * A null ad is ignored, here and in showRewardedAd below.
     */
    public static void showInterstitialAd(final InterstitialAd ia) {
        Callable<Object> showInterstitial = new Callable<Object>() {
            @Override
            public Object call() {

                if (ia != null) {
                    ia.show();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, showInterstitial);
    }

    public static void showRewardedAd(final RewardedAd ra) {
        Callable<Object> showRewarded = new Callable<Object>() {
            @Override
            public Object call() {

                if (ra != null) {
                    ra.show();
                }
                
                return null;
            }
        };
        
        waitForRunOnUiThread(sSharedHelper, showRewarded);
    }

    /**
     * Does nothing unless context, authProvider and appId are all non-null. In that case it sets
     * sSharedHelper, starts the manager, then adds the targeting parameters, in that order.
     */
    public static void start(final Activity context, 
                             final AnonymousAuthorizationProvider authProvider, 
                             final String appId, 
                             final int clientId, 
                             final UnityTargetingContext targetingContext) {

        Callable<Object> start = new Callable<Object>() {
            @Override
            public Object call() {
                if (context != null && authProvider != null && appId != null) {
                    // set a shared instance of the helper class
                    sSharedHelper = new UnityHelper();

                    // start ads manager
                    MeldelixAdsManager.start(context, authProvider, appId, clientId);

                    // now add to params
                    targetingContext.addParametersToManager();
                }
                
                return null;
            }
        };

        // Posts through context, not sSharedHelper, because sSharedHelper is only assigned inside
        // this task. Until that task completes, other wrappers called from a background thread
        // would pass runOnUiThread a null Activity.
        waitForRunOnUiThread(context, start);
    }

    /**
     * Runs on the calling thread, not through waitForRunOnUiThread, and returns before validation
     * finishes; the result arrives later through the listener.
     */
    public static void validateCredit(final Context context, final IncentivizedCredit credit) {
    	
    	MeldelixAdsManager.completeActivity((Activity)context, credit, new CompleteActivityListener() {
			@Override
			public void onCompleteActivitySuccess(IncentivizedReward reward) {
				// A success whose credit or reward is null, or whose reward lacks a type or value,
				// is dropped with nothing sent to Unity.
				if (credit != null && 
					reward != null && 
					reward.getValue() != null && 
					reward.getType() != null) {
					
					int creditHash = credit.hashCode();
		    		int rewardHash = reward.hashCode();
		    		
		    		//if we haven't instantiated the reward map, do so now
		    		if (UnityHelper.sRewardMap == null) {
		    			UnityHelper.sRewardMap = new Hashtable<Integer, IncentivizedReward>();
		    		}
		    		
		    		//put the reward into the hashmap
		    		UnityHelper.sRewardMap.put(rewardHash, reward);
					
		    		// Joins the two hash codes with a comma. For example, credit hash 12345 and
		    		// reward hash -678 give "12345,-678", and Unity can pass the second number to
		    		// getRewardFromMap.
		    		String message = String.valueOf(creditHash) + "," + String.valueOf(rewardHash);
		    		UnityPlayer.UnitySendMessage(MeldelixMobileAdsObject, "OnValidationComplete", message);
				}
			}
			
			@Override
			public void onCompleteActivityFailure(String error) {
				// Failures are only logged; Unity gets no message.
				Log.e(TAG, "Complete Activity Failed! Error: " + error);
			}
		});
    }
    
    /**
     * Runs the callable on the activity's UI thread and blocks until it completes. When called
     * from the UI thread, the task runs at once, so get() returns without waiting.
     * Any exception, from the callable or while waiting, is logged and yields null.
     */
    public static <T> T waitForRunOnUiThread(final Activity activity, 
            final Callable<T> callable) {
        T result            = null;
        // FutureTask carries the callable's result, or its exception, from the UI thread back to
        // get() on this thread.
        FutureTask<T> ret   = new FutureTask<T>(callable);
        
        // run on UI thread. sSharedHelper is never attached, so its runOnUiThread always posts,
        // and on the UI thread get() would then wait for itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ret.run();
        } else {
            activity.runOnUiThread(ret);
        }
        
        // block until result is back
        try {
            result = ret.get();
        } catch (Exception e) {
            Log.e(TAG, "There was an error waiting for future result.");
            e.printStackTrace();
        }
        
        return result;
    }

}
