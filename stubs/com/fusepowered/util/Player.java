// Stand-in for the Fuse ad SDK's player of its friends list (the ad network is not rebuilt).
package com.fusepowered.util;

public class Player {
}
