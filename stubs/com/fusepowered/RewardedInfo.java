// Stand-in for the Fuse ad SDK's description of a rewarded ad's completion (the ad network is not rebuilt).
package com.fusepowered;

public class RewardedInfo {
}
