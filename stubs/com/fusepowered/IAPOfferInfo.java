// Stand-in for the Fuse ad SDK's description of an in-app purchase offer (the ad network is not rebuilt).
package com.fusepowered;

public class IAPOfferInfo {
}
