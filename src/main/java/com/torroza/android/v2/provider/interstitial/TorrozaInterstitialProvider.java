/*
 * Fetches interstitial ad markup over HTTP for a task's ad tag, picks a VAST, MRAID or ORMMA
 * branching provider by matching the response, and fires the received or failed event. getAd
 * builds the request with a fresh request id, posts or gets, reads the body and passes it to
 * handleContent, which stores the chosen provider on the task; display(Task) later delegates to
 * that provider. The static display and dismiss methods look up a task by ad guid in the shared
 * s_TaskMap under the class lock, while getAd locks the instance. Status values are 1 received, -1
 * failed, -2 timeout and -3 error.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.Ad;
import com.torroza.android.internal.MraidAdLayout;
import com.torroza.android.internal.TorrozaContext;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.internal.OrmmaAdLayout;
import com.torroza.android.interstitial.VideoAd;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.rules.AdTag;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;
import com.torroza.android.v2.provider.BranchingProvider;
import com.torroza.android.v2.provider.MacroSub;
import com.torroza.android.v2.provider.MraidBranchingProvider;
import com.torroza.android.v2.provider.OrmmaBranchingProvider;
import com.torroza.android.v2.provider.VastBranchingProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TorrozaInterstitialProvider extends BaseProvider implements InterstitialProvider {
	static final String TAG = "NexIntProv";

	/**
	 * Milliseconds; always the read timeout, and the connect timeout only outside mediation.
	 */
	public static final int AD_TIMEOUT = 7500;

	/**
	 * Plain HashMap keyed by ad guid; the static methods here read it while holding the class
	 * lock.
	 */
	public static HashMap<String, Task> s_TaskMap = new HashMap<String, Task>();

	/**
	 * Last provider chosen by handleContent, also copied to task.provider, which display(Task)
	 * relies on.
	 */
	BranchingProvider provider;	
	
	/**
	 * Both patterns are compiled lazily on the first handleContent call and then reused.
	 */
	private static Pattern s_AdPattern = null;
	private static Pattern s_VastPattern = null;

	/**
	 * An unknown guid, a View task without a view, or a layout of another type leaves everything
	 * unchanged.
	 */
	public static synchronized void dismiss(String a_AdGuid) {
		TorrozaLog.d(TAG, "dismiss");
		Task task = s_TaskMap.get(a_AdGuid);
		if (task != null) {
			if (task.m_Type == Task.InterstitialType.Video)
				((VideoAd) task.ad).dismiss();
			else if (task.m_Type == Task.InterstitialType.View && task.m_View != null) {
				if (task.m_View instanceof OrmmaAdLayout) {
					TorrozaLog.i("OrmmaView clear view");
					((OrmmaAdLayout) task.m_View).clearOrmmaView();
				} else if (task.m_View instanceof MraidAdLayout) {
					TorrozaLog.i("MraidView clear view");
					((MraidAdLayout)task.m_View).clearMraidView();
				}
			}
		}
	}

	/**
	 * Returns null for an unknown guid; a Video task initializes its ad against the activity
	 * before its layout becomes the content view.
	 */
	public static synchronized Task display(TorrozaActivity a_Activity, String a_AdGuid) {

		Task task = s_TaskMap.get(a_AdGuid);
		if (task == null)
			return null;

		switch (task.m_Type) {
		case Video:
			task.ad.init(a_Activity);
			a_Activity.setContentView(task.ad.getLayout(a_Activity).getView());
			break;
		case View:
			a_Activity.setInterstitialContentView(task.m_View);
			break;
		}

		return task;
	}

	public void cancel() {
	}

	/**
	 * displayed is set only when a provider exists, so calling this before a successful getAd just
	 * logs.
	 */
	public void display(Task task) {
		TorrozaLog.i("TorrozaInterstialProvider.display()");
		if (task.provider != null) {
			task.provider.display(task);
			task.displayed = true;
		} else {
			TorrozaLog.i("task.provider is null, can't display");
		}
	}

	public String getProviderId() {
		return TORROZA_PROVIDER_ID;
	}

	/**
	 * Fetches and processes an ad for the AdTag of the given task, then fires
	 * the ad received or ad failed event.
	 * @param context 
	 * @param task
	 */
	public synchronized void getAd(Context context, Task task) {
		if ((task == null) || (task.adTag == null)) {
			TorrozaLog.w("task or adTag is null, skipping getAd");
			return;
		}

		// Adds the last four digits of the timestamp to tell requests apart in logs, e.g.
		// timestamp 1234567 gives "4567".
		String tag = TAG + " " + task.adTag.name + " " + (task.timestamp % 10000);

		TorrozaLog.d(tag, "entering getAd");

		long startTime = 0;
		long responseTime = 0;
		int status;
		InputStream is = null;
		BufferedReader reader = null;

		// Requires an Activity; any other context throws here, before the try, so no event fires.
		task.appActivity = (Activity)context;
		
		AdTag adTag = task.adTag;

		// 32 hex characters; it fills the RID macro and later becomes the ad's guid.
		String requestGuid = UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = null;

		try {
			// Starting at -3 makes any response other than 200 or 201, which skips handleContent,
			// end as an error.
			status = -3;

			// Only post parameters longer than one character trigger a POST; empty or
			// single-character ones fall back to GET.
			boolean postFlag = adTag.adPostParams.length() > 1;

			String fetchUrl = adTag.adRequestUrl;
			TorrozaLog.d(tag, "getAd " + fetchUrl);

			HashMap<String, String> fetchMacroMap = new HashMap<String, String>();
			fetchMacroMap.put("RID", requestGuid);

			fetchUrl = MacroSub.macroSub(fetchUrl, fetchMacroMap);

			// Determine the connect timeout
			int connectTimeout = 0;

			// With mediation, net type 0 gives 2000 ms, 1 gives 4000 ms, and any other type keeps
			// 0, which HttpURLConnection treats as no connect timeout.
			if (TorrozaAdManager.getIsMediation()) {
				if (TorrozaContext.getNetType() == 0)
					connectTimeout = 2000;
				else if (TorrozaContext.getNetType() == 1)
					connectTimeout = 4000;
			} else {
				connectTimeout = AD_TIMEOUT;
			}
			
			// Taken before connecting, so the measured time covers connect, sending and waiting
			// for the response code.
			startTime = ReportManager.getTimestamp();

			URL url = new URL(fetchUrl);
			// This setting is static and applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(AD_TIMEOUT);
			conn.setDoInput(true);
			conn.setRequestProperty("Connection", "close");
			
			// Set user agent
			if ((TorrozaContext.s_UserAgent != null) && (TorrozaContext.s_UserAgent.length() > 0)) {
				conn.setRequestProperty("User-Agent", TorrozaContext.s_UserAgent);
			}

			// Post if post parameters available
			if (postFlag) {
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				conn.setDoOutput(true);

				// Write the post params
				OutputStream os = conn.getOutputStream();
				// The body is written before getResponseCode, which sends the request.
				os.write(adTag.adPostParams.getBytes("UTF-8"));
				
				TorrozaLog.d(tag, "postParams: " + adTag.adPostParams);

			} else {
				conn.setRequestMethod("GET");
			}

			// Connect
			int responseCode = conn.getResponseCode();
			// Taken before the body is read, so reading and parsing are not counted.
			responseTime = ReportManager.getTimestamp();

			TorrozaLog.d(tag, "got response " + responseCode);

			// Handle response
			if ((responseCode == HttpURLConnection.HTTP_OK)
					|| (responseCode == HttpURLConnection.HTTP_CREATED)) {
				is = conn.getInputStream();
				StringBuilder responseContent = new StringBuilder();
				// Lines are joined without separators, so newlines in the markup are dropped.
				BufferedReader r = new BufferedReader(new InputStreamReader(is), 4096);
				String line;
				try {
					while ((line = r.readLine()) != null)
						responseContent.append(line);
				} catch (IOException e) {
					// A read failure fails the request, as the catches below report it; the partial
					// content is not handled.
					throw e;
				}

				// handleContent yields -1 for rejected or unrecognized markup, otherwise whatever
				// the chosen provider's prepare returns.
				status = handleContent(responseContent.toString(), task);

			}

		} catch (SocketTimeoutException e) {
			TorrozaLog.d(tag, "caught " + e);
			// A connect or read timeout is the only case reported as -2; every other exception,
			// including a malformed URL, gives -3.
			status = -2;
		} catch (UnknownHostException e) {
			TorrozaLog.d(tag, "caught " + e);
			status = -3;
		} catch (SocketException e) {
			TorrozaLog.d(tag, "caught " + e);
			status = -3;
		} catch (Exception e) {
			TorrozaLog.d(tag, "caught " + e);
			status = -3;
		} finally {
			// Clean up the streams and connection
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}
		

		switch (status) {
		case -3:
			TorrozaLog.d(tag, "status AD_ERROR");
			break;
		case -2:
			TorrozaLog.d(tag, "status AD_TIMEOUT");
			break;
		case -1:
			TorrozaLog.d(tag, "status AD_FAILED");
			break;
		case 1:
			TorrozaLog.d(tag, "status AD_RECEIVED");
			break;
		default:
			break;
		}

		// Stored on every outcome, so the task records failures too.
		task.status = status;

		// Set the ad guid
		if (task.ad != null)
			task.ad.setAGuid(requestGuid);
		
		// A request that failed after it started, before its response code, took until now.
		if (startTime != 0 && responseTime == 0)
			responseTime = ReportManager.getTimestamp();
		// E.g. start 1000 and response 1350 give 350; a failure before startTime is set leaves
		// both 0 and records 0.
		task.setResponseTime(responseTime - startTime);

		// Only status 1 counts as received; -1, -2, -3 and any other prepare result fire the
		// failed event.
		if (status == 1)
			fireAdReceived(task);
		else
			fireAdFailed(task);

	}

	/**
	 * Handles the response content by picking a branching provider for it and
	 * returns the resulting ad status
	 * 
	 * @param response
	 * @param task
	 * @return
	 */
	protected int handleContent(String response, Task task) {

        TorrozaLog.i(TAG, "entering handleContent for branching");

        int status = -1;

        // The VAST match needs both the opening and closing tag; DOTALL lets it span lines.
        if (s_VastPattern == null)
            s_VastPattern = Pattern.compile("<VAST(.*?)</VAST>", Pattern.DOTALL);

        if (s_AdPattern == null)
            s_AdPattern = Pattern.compile("(?i)<((a|ref)\\s+href|iframe|script|embed|object|link|img|http://)");

        String ats = task.adTag.adValidateRegex;

        // A match on the tag's validation pattern rejects the response with -1 before any provider
        // is chosen, leaving task.provider unchanged.
        if (ats != null && ats.length() > 0) {
            // Compiled on every call, unlike the two shared patterns.
            Pattern invalidPattern = Pattern.compile(ats);
            if (invalidPattern.matcher(response).find()) {
                return status;
            }
        }

        TorrozaLog.i(TAG, "networkId " + task.adTag.networkId);

        Matcher vm = s_VastPattern.matcher(response);
        // VAST is tested first, so a VAST document that also contains script or link tags still
        // goes to the VAST provider.
        if (vm.find()) {
            TorrozaLog.i(TAG, "VAST branching");
            provider = new VastBranchingProvider();
            status = provider.prepare(task, response);
            task.provider = provider;
        } else if (s_AdPattern.matcher(response).find()) {
        	TorrozaLog.i(TAG, "HTML/script branching");
        	// Ad.isMraid decides between the two; ORMMA takes every other HTML or script response.
        	if (Ad.isMraid(response)) {
        		TorrozaLog.i(TAG, "Mraid branching");
        		provider = new MraidBranchingProvider();
        	} else {
        		TorrozaLog.i(TAG, "Ormma branching");
        		provider = new OrmmaBranchingProvider();
        	}
            status = provider.prepare(task, response);
            task.provider = provider;
        } else {
            // getAd later overwrites task.status with the returned -1, so the result is the same
            // either way.
            task.status = -1;
            TorrozaLog.i(TAG, "Setting ad status to Task.AD_FAILED");
            TorrozaLog.e(TAG, "No branching provider match for markup: " + response);
        }

        return status;
    }

}
