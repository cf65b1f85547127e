/*
 * Hosts an ad's HTML in an OrmmaView and relays that view's callbacks to the ad's reporting, the
 * global handler, the ad switcher and the publisher's listener. Non-interstitial ads build the
 * view in the constructor. Interstitials must call initForInterstitial before any method that
 * touches _ormmaView. A static list of detached RelativeLayout containers, each holding an ADView
 * as child 0, lets displayMM4RM launch TorrozaActivity with an ID and lets getWebView hand that
 * container to the activity. The m_Expanding, m_Expanded and m_Closing state is checked under this
 * instance's lock, so expand, collapse and restore each act once.
 */
package com.torroza.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaAdViewListener;
import com.torroza.android.v2.Task;
import com.torroza.ormma.view.OrmmaView;

import java.util.ArrayList;

public class OrmmaAdLayout extends RelativeLayout
{	
	/**
	 * Shared by every instance: any layout's onExpand sets it and init or onExpandClose clears it,
	 * so isBlock reports a process-wide state, not this layout's alone.
	 */
	private static boolean block = false;
	int m_ID;
	/**
	 * Expanded containers waiting to be claimed; getWebView and displayMM4RM cast child 0 of each
	 * to ADView without checking.
	 */
	private static ArrayList<RelativeLayout> s_List = new ArrayList<RelativeLayout>();
	/**
	 * Source of ADView IDs; each ADView takes the current value and increments it, so IDs run 0,
	 * 1, 2 in construction order.
	 */
	private static volatile int s_Sequence = 0;
    private boolean m_Closing;
    private boolean m_Expanding;
    /**
     * Bounds that restoreSize puts back; while all four are -1, restoreSize computes a width and
     * height of -1 minus -1, that is 0.
     */
    private short originalLeft = -1;
    private short originalTop = -1;
    private short originalRight = -1;
    private short originalBottom = -1;
    private OrmmaView _ormmaView;
    private final static int FP = ViewGroup.LayoutParams.FILL_PARENT;
    private ADView _webView;
    private OrmmaAd _ad;
    private volatile RelativeLayout m_Expanded = null;
    /**
     * Set by onReady; from then on onClick no longer records clicks, leaving that to
     * onBillableEvent.
     */
    boolean m_ormmaIsReady = false;
    private final AdLayout m_Layout = new URLAdLayout();
    
    /**
     * Finds the container whose ADView has the given ID, points that ADView at the requesting
     * activity, and removes the container so it is handed out only once; returns null when no ID
     * matches. Being static synchronized, it locks the class, not any layout instance.
     */
    public static synchronized View getWebView(int id, TorrozaActivity ma)
    {
    	RelativeLayout rl = null;

    	for(RelativeLayout view : s_List)
    	{
    		ADView ad = (ADView)view.getChildAt(0);
    		if (id == ad.m_ID)
    		{
    			rl = view;
    			ad.m_TorrozaActivity = ma;
    			break;
    		}
    	}
    	
    	if (rl != null)
    	{
    		s_List.remove(rl);
    	}
    	return rl;
    }

    /**
     * Builds no OrmmaView and sets no ad; the Task argument is not read.
     */
    public OrmmaAdLayout(Context context, Task t)
    {
        super(context);
    }

    public OrmmaAdLayout(OrmmaAd ad, Context context)
    {
        super(context);
        _ad = ad;
        // Interstitial ads defer building the OrmmaView until initForInterstitial.
        if(ad.isInterstitial() == false)
        {
        	init(ad, context);
        }
    }
    
    private void init(OrmmaAd ad, 	Context context)
    {
    	_ormmaView = new OrmmaView(context);
    	// Clears the shared block flag for every layout, since a newly loaded ad starts collapsed.
    	block = false;
    	final String strParams = _ad.getHtml();
        _ormmaView.loadDataFromString(strParams);
        setLayoutParams(_ormmaView, ad.getWidth(), ad.getHeight());
        
        OrmmaView.OrmmaViewListener listener = new OrmmaView.OrmmaViewListener()
		{
			@Override
			public void handleRequest(String url)
			{
				TorrozaLog.v("Ormma calls url="+url);
			}
			
			@Override
			public void onBillableEvent()
			{
                TorrozaLog.i(_ad.getPosition(), "OrmmaViewListener.onBillableEvent");
                _ad.addClickToReport();
			}
			
			@Override
			public void onClick()
			{
                TorrozaLog.i(_ad.getPosition(), "OrmmaViewListener.onClick");
		        // Before onReady a click is counted here; after it, only onBillableEvent adds
		        // clicks.
		        if(m_ormmaIsReady == false)
		        {
	                TorrozaLog.i(_ad.getPosition(), "OrmmaViewListener.onClick adding click to report");
		        	_ad.addClickToReport();
		        }
			}
			
			@Override
			public boolean onEventFired()
			{
				TorrozaLog.v("Ormma is onEventFired");
				return false;
			}
			
			@Override
			public boolean onExpand()
			{
				TorrozaLog.v("Ormma is expanded");
		        block = true;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if(handler != null)
				{
					// Sends 1 on expand; onExpandClose sends 2, so the handler can tell the two
					// apart.
					handler.sendEmptyMessage(1);
				}
				if (_ad != null)
				{
					final TorrozaAdViewListener listener = _ad.getTorrozaListener();
					if (listener != null)
					{
						// Posted to this layout's queue, so the publisher callback runs later on
						// the UI thread, after this callback returns.
						post(new Runnable()
						{
							public void run() 
							{
								listener.onPresentScreen(_ad.getTorrozaAdView());
							}
						});
					}
				}
				return false;
			}
			
			@Override
			public boolean onExpandClose()
			{
				TorrozaLog.v("Ormma is closed");
		        block = false;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if(handler != null)
				{
					handler.sendEmptyMessage(2);
				}
				if (_ad != null)
				{
					final TorrozaAdViewListener listener = _ad.getTorrozaListener();
					if (listener != null)
					{
						post(new Runnable()
						{
							public void run() 
							{
								listener.onDismissScreen(_ad.getTorrozaAdView());
							}
						});
					}
				}
				return false;
			}
			
			@Override
			public void onFinishedLoading()
			{
				TorrozaLog.v("Ormma onFinishedLoading");
				TorrozaAdSwitcher switcher = _ad.getSwitcher();
				if(switcher != null)
				{
					// Hands this layout to the switcher only once loading has finished; with no
					// switcher, the loaded layout is added nowhere by this code.
					switcher.addAdView(OrmmaAdLayout.this);
				}
			}
			
			
			@Override
			public void onHide()
			{
				if (_ad != null)
				{
					final TorrozaAdViewListener listener = _ad.getTorrozaListener();
					if (listener != null)
					{
						post(new Runnable()
						{
							public void run() 
							{
								listener.onHide(_ad.getTorrozaAdView());
							}
						});
					}
				}
			}
			
			
			@Override
			public boolean onReady()
			{
				TorrozaLog.v("Ormma is ready");
				m_ormmaIsReady = true;
				return false;
			}

			@Override
			public boolean onResize()
			{
				TorrozaLog.v("Ormma onResize is called");
				return false;
			}

			@Override
			public boolean onResizeClose() {
				TorrozaLog.v("Ormma Resizedclose");
				return false;
			}
		};
        _ormmaView.setListener(listener);
        addView(_ormmaView);
    }
    
    /*
     * Precondition: context instanceof Activity 
     */
    static boolean displayMM4RM(ADView ad)
    {
		// With no ad given, falls back to the ADView in the first waiting container.
		if (ad == null && s_List.isEmpty() == false)
		{
			RelativeLayout rl = s_List.get(0);
			if (rl != null && rl.getChildCount() > 0)
			{
				ad = (ADView)rl.getChildAt(0);
			}
		}
		
		if (ad != null)
		{
			// Relies on the precondition above: the cast throws ClassCastException if the ADView
			// was built with a context that is not an Activity.
			Activity a = (Activity)ad.getContext();
			Intent i = new Intent(a, TorrozaActivity.class);
			// Only the ID travels in the Intent; getWebView matches it to give the container to
			// the activity and remove it from s_List.
			i.putExtra("com.torroza.MM4RM_AdID", ad.m_ID);
			a.startActivity(i);
		}
		
		return (ad != null);
    }
    
	/**
	 * Runs only when m_Expanding is set and nothing is expanded; otherwise it just clears
	 * m_Expanding. It moves _webView out of this layout into a full-screen container, queues that
	 * container in s_List and starts the activity, so the same view is reparented.
	 */
	private synchronized void expandAd() {
        if (m_Expanded != null || m_Expanding == false)
        {
            TorrozaLog.v(_ad.getPosition(), "Expand: already expanded");
            m_Expanding = false;
            return;
        }

        // The view must leave this parent first, because Android refuses to add a View that still
        // has a parent.
        removeView(_webView);
        Activity activity = (Activity)getContext();
        m_Expanded = new RelativeLayout(activity);
        setLayoutParams(m_Expanded, FP, FP);
        m_Expanded.addView(_webView);
        setLayoutParams(_webView, FP, FP);
        s_List.add(m_Expanded);
        displayMM4RM(_webView);
        m_Expanding = false;
        
    }
    
	class ADView extends WebView
	{
        /**
         * Taken from s_Sequence at construction; this is the ID that getWebView and displayMM4RM
         * match on.
         */
        int m_ID = s_Sequence++;
        TorrozaActivity m_TorrozaActivity;
        public ADView(Context context)
        {
            super(context);
            clearCache(true);
        }

        /**
         * Exceptions from the superclass are logged and swallowed so the restore logic below still
         * runs.
         */
        protected void onDetachedFromWindow()
        {
        	try
        	{
        	    super.onDetachedFromWindow();
        	}
        	catch(Exception e)
        	{
        		TorrozaLog.i("onDetachedFromWindow exception caught");
        	}
        	
            synchronized (OrmmaAdLayout.this)
            {
                // expandAd's own removeView detaches the view while m_Expanding is set and
                // m_Expanded is still null; returning here keeps that move from triggering a
                // restore.
                if (m_Expanding || m_Expanded == null)
                {
                    return;
                }

                if (m_Closing == false)
                {
                    m_Closing = true;
                    TorrozaLog.v(_ad.getPosition(), "BACK Key");
                }
            }

            // Posted rather than called inline, so the view is re-added after the detach has
            // finished.
            OrmmaAdLayout.this.post (new Runnable()
            {
                public void run()
                {
                    restoreAdView();
                }
            });
        }

   
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
	        // Back collapses only while expanded; either way the key still goes on to WebView.
	        if (keyCode == KeyEvent.KEYCODE_BACK && m_Expanded != null)
	        {
	            TorrozaLog.v(_ad.getPosition(), "BACK key closes MM4RM");
	            mm4rmCollapse();
	        }
	        return super.onKeyDown(keyCode, event);
        }
        
	}
    
    private class URLAdLayout extends AdLayout
    {
        @Override
        public View getView()
        {
            return OrmmaAdLayout.this;
        }
        
        @Override
        public Ad getAd()
        {
            return _ad;
        }

		@Override
		public void destroyWebView() 
		{
			// Casts the OrmmaView's context to Activity to run the destroy on its UI thread;
			// _ormmaView is nulled there, after destroy.
			Activity activity = (Activity)_ormmaView.mContext;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					_ormmaView.destroy();
					_ormmaView = null;
				}
			});
		}
    }
	
	private void mm4rmCollapse() 
	{
    	// Checking and setting m_Closing under the lock makes a second collapse during the same
    	// close return early; restoreAdView clears it later.
    	synchronized(this) {
    		if (m_Closing == true) {
    			TorrozaLog.d(_ad.getPosition(), "Collapse: already closing");
    			return;
    		}
    		
    		if (m_Expanded == null) {
                TorrozaLog.d(_ad.getPosition(), "Collapse: already closed -- ignore");
                return;
            }
    		
    		m_Closing = true;
		}
        TorrozaLog.v(_ad.getPosition(), "Collapse");
    	// The activity here is the one getWebView stored when this container was claimed.
    	_webView.m_TorrozaActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			_webView.m_TorrozaActivity.dismiss();
    		}
    	});
    }
	
    /**
     * Reverses expandAd. It takes _webView out of the expanded container, restores its saved
     * bounds, re-adds it here and notifies the ad. It does nothing once m_Expanded is null, so a
     * second posted call has no effect.
     */
    private void restoreAdView()
    {
        if (m_Expanded != null)
        {
            m_Expanded.removeView(_webView);
            m_Expanded = null;
            restoreSize(_webView);
            addView(_webView);
            forceLayout();
            _ad.mm4rmRestored();
            m_Closing = false;
        }   
    }
    
    private void restoreSize(View w)
    {
    	// layout() applies the saved bounds at once; the params keep that size for later layout
    	// passes, e.g. bounds 0,0,320,50 give 320 by 50.
    	w.layout(originalLeft, originalTop, originalRight, originalBottom);
        setLayoutParams(w, originalRight - originalLeft, originalBottom - originalTop);
    }

    private void setLayoutParams(View v, int w, int h)
    {					
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		// Zero margins keep the child flush in the RelativeLayout, for both fixed ad sizes and
		// FILL_PARENT.
		lp.setMargins(0, 0, 0, 0);
		v.setLayoutParams(lp);
    }

    public void addDisplayToReport() {
    	if(_ad != null) 
    	{
    		_ad.addDisplayToReport();
    	}
    }
    
    public void clearOrmmaView() {
    	if(_ormmaView != null) 
    	{
    		_ormmaView.clearView();
    	}

    }
    AdLayout getLayout()
    {
        return m_Layout;
    }

	public boolean isBlock() {
		return block;
	}

	public OrmmaView getOrmmaView() {
		return _ormmaView;
	}


	public void initForInterstitial(Context context) {
    	init(_ad, context);
    }
	
	public boolean isExpanded() {
		// Requires _ormmaView: it is null before init and after destroyWebView's posted task runs.
		return _ormmaView.isExpanded();
	}

	/**
	 * Background and visibility are mirrored onto the OrmmaView so the hosted view matches this
	 * layout; each of these needs _ormmaView built.
	 */
	public void setBackgroundColor(int bgcolor) {
		super.setBackgroundColor(bgcolor);
		_ormmaView.setBackgroundColor(bgcolor);
		
	}

	public void setBackgroundResource(int res) {
		super.setBackgroundResource(res);
		_ormmaView.setBackgroundResource(res);
		
		
	}

	public void setVisibility(int visibilty) {
		super.setVisibility(visibilty);
		_ormmaView.setVisibility(visibilty);
	}

	

}
