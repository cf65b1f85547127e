/*
 * Hosts an MRAID ad's web view inside a RelativeLayout and relays the view's events to the ad and
 * its listener. The ad constructor builds an MraidView at once for banners; interstitials wait for
 * initForInterstitial. Either way the view loads the ad's HTML, is sized to the ad and gets a
 * listener. Expand and resize events set the static block flag, which all instances share, send
 * message 1 or 2 to the global handler and post listener callbacks on this layout. Separately,
 * getWebView hands out layouts from a static list by AdView id. When an AdView detaches, it posts
 * restoreAdView to move itself back into this layout at its saved bounds.
 */
package com.torroza.android.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.TorrozaAdView;
import com.torroza.android.TorrozaAdViewListener;
import com.torroza.android.mraid.MraidLog;
import com.torroza.android.mraid.MraidView;
import com.torroza.android.v2.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MraidAdLayout extends RelativeLayout
{

	private static final String	TAG	= "MraidAdLayout";

	/**
	 * WebView carrying a numeric id that getWebView matches; its cache is cleared as soon as it is
	 * created.
	 */
	class AdView extends WebView
	{

		TorrozaActivity	m_TorrozaActivity;
		int				m_ID;

		public AdView(Context context)
		{
			super(context);

			// Each new AdView takes the next value of the static counter as its id.
			m_ID = s_Sequence++;

			clearCache(true);
		}

		@Override
		protected void onDetachedFromWindow()
		{
			// The superclass call is wrapped so that an exception is only logged and the restore
			// logic below still runs.
			try
			{
				super.onDetachedFromWindow();
			}
			catch (Exception e)
			{
		   	    TorrozaLog.i("onDetachedFromWindow exception caught");
			}
			
			synchronized (MraidAdLayout.this)
			{
				// There is nothing to restore while an expansion is under way or when no expanded
				// container holds the view.
				if (m_Expanding || m_Expanded == null)
				{
					return;
				}

				// The flag makes this log line appear once per close, even if detach happens again
				// before restoreAdView resets it.
				if (!m_Closing)
				{
					m_Closing = true;

					TorrozaLog.v(mraidAd.getPosition(), "BACK Key");
				}
			}

			// Posted so that moving the view back runs after this detach callback has returned; a
			// second posted run finds m_Expanded null and does nothing.
			MraidAdLayout.this.post(new Runnable()
			{
				@Override
				public void run()
				{
					restoreAdView();
				}
			});
		}
	}
	
	/**
	 * Adapter that presents this layout as the AdLayout view and mraidAd as its ad.
	 */
	private class URLAdLayout extends AdLayout {

		@Override
		public View getView() {
			return MraidAdLayout.this;
		}

		/**
		 * Runs on the UI thread of the Activity behind mraidView's context, so that context must
		 * be an Activity for the cast to succeed.
		 */
		@Override
		public void destroyWebView() {
			((Activity)mraidView.getContext()).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mraidView.destroy();
					mraidView = null;
				}
			});
		}

		@Override
		public Ad getAd() {
			return mraidAd;
		}
	}

	/**
	 * Every entry must have an AdView as child 0, because getWebView casts that child without
	 * checking.
	 */
	private static ArrayList<RelativeLayout>	s_List			= new ArrayList<RelativeLayout>();
	private static volatile int					s_Sequence		= 0;
	/**
	 * Static and shared by all instances: true from an expand or resize until the matching close
	 * event.
	 */
	private static boolean						block = false;

	/**
	 * Searches the list in order; a match gets the activity attached and is removed, so each
	 * layout is returned at most once, and null comes back when no id matches.
	 */
	public static synchronized View getWebView(int id, TorrozaActivity m_TorrozaActivity)
	{
		RelativeLayout rlayout = null;
		for (RelativeLayout relativeLayout : s_List)
		{
			AdView view = (AdView) relativeLayout.getChildAt(0);
			if (id == view.m_ID)
			{
				rlayout = relativeLayout;
				view.m_TorrozaActivity = m_TorrozaActivity;
				break;
			}
		}

		if (rlayout != null)
		{
			s_List.remove(rlayout);
		}

		return rlayout;
	}
	
	private MraidAd mraidAd;
	private MraidView mraidView;
	private AdView adView;
	private boolean isReady;
	/**
	 * Bounds used by restoreSize; they stay -1 until assigned.
	 */
	private short originalLeft = -1;
	private short originalTop = -1;
	private short originalRight = -1;
	private short originalBottom = -1;
	private boolean m_Expanding;
	private boolean m_Closing;
	/**
	 * Container holding adView while it is expanded; volatile because the detach handler reads it.
	 */
	private volatile RelativeLayout m_Expanded = null;
	private final AdLayout m_Layout = new URLAdLayout();
	
	/**
	 * This constructor leaves mraidAd and mraidView unset.
	 */
	public MraidAdLayout(Context context, Task task)
	{
		super(context);
	}
	
	public MraidAdLayout(MraidAd ad, Context context, boolean hasXIcon) 
	{
		super(context);
		mraidAd = ad;
		// Interstitials create their MraidView later through initForInterstitial, which always
		// passes true for hasXIcon.
		if (!mraidAd.isInterstitial())
		{
			initWithMraidView(mraidAd, context, hasXIcon);
		}
	}
	
	public void initForInterstitial(Context context)
	{
		initWithMraidView(mraidAd, context, true);
	}
	
	private void initWithMraidView(MraidAd ad, Context context, boolean hasXIcon) 
	{
		// Permission for auto actions is looked up by the ad's service position.
		boolean autoActionEnabled = TorrozaAdManager.isAutoActionAllowed(ad.service.position);
		mraidView = new MraidView(context, hasXIcon, autoActionEnabled);
		// Clears the block flag for the newly built view.
		block = false;
		
                String html = null;
                
                if (false)  {
                   //Load the assets resource file html file for custom mraid ad
                   String resourceFilePath = "ad2";  //Just a file name without extension
                   InputStream is = mraidView.getClass().getResourceAsStream("assets/web/" + resourceFilePath + ".html");
                   //byte buffer into a string
                   try {
                      byte[] buffer = new byte[is.available()];
                      is.read(buffer);
                      html = new String(buffer);
      		   } catch ( IOException ioe) {
      			MraidLog.e(TAG, "loadAdFromResource failed: " + ioe.getLocalizedMessage());
                   }
                } else {
                   html = mraidAd.getHtml();
                }
		mraidView.loadHtmlData(html);

		// Sets the web view to the ad's width and height with zero margins.
		setLayoutParams(mraidView, ad.getWidth(), ad.getHeight());

		mraidView.setListener(new MraidView.MraidViewListener() {
			@Override
			public boolean onExpand() {
				MraidLog.d(TAG, "MRAID onExpand");
				// Expanding blocks ad switching and sends message 1. The listener's
				// onPresentScreen is posted to run on this layout's queue.
				block = true;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
				if (mraidAd != null)
				{
					final TorrozaAdViewListener listener = mraidAd.getTorrozaListener();
					if (listener != null) {
						post(new Runnable() {
							@Override
							public void run() {
								listener.onPresentScreen(mraidAd.getTorrozaAdView());
							}
						});
					}
				}
				return false;
			}

			@Override
			public boolean onExpandClose() {
				MraidLog.d(TAG, "MRAID onExpandClose");		
				// The opposite of onExpand: it unblocks, sends message 2 and posts
				// onDismissScreen.
				block = false;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if (handler != null) {
					handler.sendEmptyMessage(2);
				}
				if (mraidAd != null)
				{
					final TorrozaAdViewListener listener = mraidAd.getTorrozaListener();
					if (listener != null) {
						post(new Runnable() {
							@Override
							public void run() {
								listener.onDismissScreen(mraidAd.getTorrozaAdView());
							}
						});
					}
				}
				return false;
			}

			@Override
			public boolean onResize() {
				MraidLog.d(TAG, "MRAID onResize");
				block = true;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
				final TorrozaAdViewListener listener = mraidAd.getTorrozaListener();
				if (listener != null) {
					post(new Runnable() {
						@Override
						public void run() {
							// The resize size is read when the runnable runs, not when the event
							// fires.
							int width = mraidView.getResizeWidth();
							int height = mraidView.getResizeHeight();
							
							listener.onResize(mraidAd.getTorrozaAdView(),
									width, height);
						}
					});
				}
				return false;
			}

			@Override
			public boolean onResizeClose() {
				MraidLog.d(TAG, "MRAID onResizeClose");
				block = false;
				Handler handler = TorrozaGlobalHandler.getHandler();
				if (handler != null) {
					handler.sendEmptyMessage(2);
				}
				final TorrozaAdViewListener listener = mraidAd.getTorrozaListener();
				if (listener != null) {		
					post(new Runnable() {						
						@Override
						public void run() {
							listener.onResizeClosed(mraidAd.getTorrozaAdView());
						}
					});
				}
				return false;
			}

			@Override
			public boolean onEventFired() {
				MraidLog.d(TAG, "MRAID onEventFired");
				return false;
			}

			@Override
			public void handleRequest(String uri) {
				MraidLog.d(TAG, "MRAID handleRequest " + uri);
			}

			@Override
			public void onBillableEvent() {
				MraidLog.d(TAG, "MRAID onBillableEvent");
				// A billable event is counted as a click on the ad.
				mraidAd.addClickToReport();
			}

			@Override
			public boolean onReady() {
				MraidLog.d(TAG, "MRAID onReady");
				// Once ready, onClick no longer reports clicks; from then on clicks are counted
				// only through onBillableEvent.
				isReady = true;
				return false;
			}

			@Override
			public void onHide() {
				MraidLog.d(TAG, "MRAID onHide");
				if (mraidAd != null)
				{
					final TorrozaAdViewListener listener = mraidAd.getTorrozaListener();
					if (listener != null) {
						post(new Runnable() {
							@Override
							public void run() {
								listener.onHide(mraidAd.getTorrozaAdView());
							}
						});
					}
				}
			}

			@Override
			public void onFinishedLoading() {
				MraidLog.d(TAG, "MRAID onFinishedLoading");
				TorrozaAdSwitcher switcher = mraidAd.getSwitcher();
				if (switcher != null) {
					// The layout goes to the switcher only after its HTML has finished loading.
					switcher.addAdView(MraidAdLayout.this);
				}
			}
			
			@Override
			public void onClick() {
				MraidLog.d(TAG, "MRAID onClick");
				if (!isReady) {
					MraidLog.i(TAG, mraidAd.getPosition() + " adding click to report");
					mraidAd.addClickToReport();
				}
			}			
		});

		// Added as a child only after the HTML, size and listener are all set up.
		addView(mraidView);
	}
	
	public MraidView getMraidView() {
		return mraidView;
	}
	
	public void addDisplayToReport() {
		if (mraidAd != null) {
			mraidAd.addDisplayToReport();
		}
	}

	/**
	 * This and the next two overrides also apply the change to mraidView.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		mraidView.setBackgroundColor(color);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mraidView.setVisibility(visibility);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		mraidView.setBackgroundResource(resid);
	}
	
	private void setLayoutParams(View view, int width, int height) {
		LayoutParams params = new LayoutParams(width, height);
		params.setMargins(0,0,0,0);
		view.setLayoutParams(params);
	}

	public TorrozaAdView getTorrozaAdView() {
		return mraidAd.getTorrozaAdView();
	}
	
	public boolean isExpanded() {
		return mraidView.isExpanded();
	}

	/**
	 * The view is removed from the expanded container before addView, because Android refuses to
	 * add a view that still has a parent. Resetting m_Closing lets the next close log again.
	 */
	private void restoreAdView()
	{
		if (m_Expanded != null)
		{
			m_Expanded.removeView(adView);

			m_Expanded = null;

			restoreSize(adView);

			addView(adView);

			forceLayout();

			mraidAd.mm4rmRestored();

			m_Closing = false;
		}
	}
	
	/**
	 * With bounds left 0, top 0, right 320 and bottom 50, the view is laid out there and given
	 * 320x50 layout params.
	 */
	private void restoreSize(View view)
	{
		view.layout(originalLeft, originalTop, originalRight, originalBottom);
		setLayoutParams(view, originalRight-originalLeft, originalBottom-originalTop);
	}

	public boolean isBlock() {
		return block;
	}

	AdLayout getLayout()
	{
		return m_Layout;
	}
	
	/**
	 * Does nothing when no MraidView was ever created.
	 */
	public void clearMraidView() {
		if (mraidView != null) {
			mraidView.clearView();
		}
		
	}
}
