/*
 * Routes each activity result through MeldelixEconomy first, calling getInstance beforehand; when
 * handleActivityResult returns false, UnityPlayerNativeActivity's own onActivityResult handles it
 * instead.
 */
package com.meldelix.economy.unity;

import android.content.Intent;

import com.unity3d.player.UnityPlayerNativeActivity;
import com.meldelix.economy.MeldelixEconomy;

public class MeldelixEconomyNativeActivity extends UnityPlayerNativeActivity {
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MeldelixEconomy.getInstance();

		if (!MeldelixEconomy.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
