// Stand-in for the Fuse ad SDK's listener interface (the ad network is not rebuilt): the callbacks
// that a Fuse session answers with.
package com.fusepowered;

import com.fusepowered.util.Player;

import java.util.ArrayList;
import java.util.Date;

public interface FuseSDKListener {

    void adAvailabilityResponse(boolean isAvailable, int errorCode);

    void adDidShow(int zoneID, int networkID);

    void adFailedToDisplay();

    void adWillClose();

    void notificationAction(String action);

    void notificationWillClose();

    void timeUpdated(Date utcTime);

    void sessionStartReceived();

    void gameConfigurationReceived();

    void accountLoginComplete(int loginStatus, String message);

    void accountLoginError(String message, FuseError error);

    void friendsListUpdated(ArrayList<Player> friends);

    void friendsListError(FuseError error);

    void friendAdded(String userId, FuseError error);

    void friendAccepted(String userId, FuseError error);

    void friendRejected(String userId, FuseError error);

    void friendRemoved(String userId, FuseError error);

    void friendsMigrated(String userId, FuseError error);

    void sessionLoginError(FuseError error);

    void rewardedAdCompleteWithObject(RewardedInfo ri);

    void virtualGoodsOfferAcceptedWithObject(VGOfferInfo info);

    void IAPOfferAcceptedWithObject(IAPOfferInfo info);

    void purchaseVerification(int statusCode, String transaction, String receipt);
}
