// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): a message to a Unity
// object is logged as "object.method(message)" under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
