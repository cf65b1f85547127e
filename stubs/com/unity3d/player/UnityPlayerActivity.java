// Stand-in for the Unity engine's player activity (the engine is not rebuilt): it logs each
// activity result that reaches it, with the name of the running activity, under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Unity", getClass().getSimpleName() + ".onActivityResult(" + requestCode + ", " + resultCode + ")");
    }
}
