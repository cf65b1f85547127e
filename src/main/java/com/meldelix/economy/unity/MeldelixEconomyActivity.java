/*
 * Lets MeldelixEconomy see each activity result first; only results for which handleActivityResult
 * returns false reach UnityPlayerActivity's own onActivityResult.
 */
package com.meldelix.economy.unity;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;
import com.meldelix.economy.MeldelixEconomy;

public class MeldelixEconomyActivity extends UnityPlayerActivity {
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!MeldelixEconomy.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
