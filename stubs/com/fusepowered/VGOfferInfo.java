// Stand-in for the Fuse ad SDK's description of a virtual goods offer (the ad network is not rebuilt).
package com.fusepowered;

public class VGOfferInfo {
}
