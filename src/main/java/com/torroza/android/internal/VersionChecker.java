package com.torroza.android.internal;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionChecker 
{
	/**
	 * Makes a blocking network call, so it must run off the main thread. The timeouts are 2 s
	 * each, about 4 s at worst. Every error is swallowed. It logs only when the first line of the
	 * response differs from the built-in version, ignoring case.
	 */
	public static void check()
	{
		try {
			URL url = new URL("http://files.adsdk.example/SDK/android/latest");

			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(2000); // aggressive timeouts
			urlc.setReadTimeout(2000);
			int response = urlc.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_CREATED) {
				InputStream in = urlc.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in), 4096);
				String latestVersion = reader.readLine(); //first line
				reader.close();

				// Only notify if there is a new version available. (ie version is
				// not null, not equal to current version)
				if (latestVersion != null && !latestVersion.equalsIgnoreCase("5.4.6(162)")) {
					Log.i("Torroza", "Torroza SDK Version is not current. Please email our Publisher services support@adsdk.example for latest SDK. Latest version:" + latestVersion + ". Your SDK version: 5.4.6(162)");
				}

			}
			urlc.disconnect();
		} catch (Exception e) 
		{
			// ignore and proceed
		}
		
	}

}
