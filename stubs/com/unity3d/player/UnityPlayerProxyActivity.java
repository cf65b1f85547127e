// Stand-in for the Unity engine's proxy activity (the engine is not rebuilt): like the player
// activity, it logs each activity result that reaches it.
package com.unity3d.player;

public class UnityPlayerProxyActivity extends UnityPlayerActivity {
}
