// Stand-in for the Meldelix economy (billing) library, which is not rebuilt: it claims only the
// activity results of its own purchase request and records nothing as paid.
package com.meldelix.economy;

import android.content.Intent;

public class MeldelixEconomy {

    /** The request code the economy library starts its purchase flow with. */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    private static MeldelixEconomy sInstance;

    public static synchronized MeldelixEconomy getInstance() {
        if (sInstance == null) {
            sInstance = new MeldelixEconomy();
        }
        return sInstance;
    }

    /** Returns true when the result belongs to the economy library's purchase request. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == PURCHASE_REQUEST_CODE;
    }
}
