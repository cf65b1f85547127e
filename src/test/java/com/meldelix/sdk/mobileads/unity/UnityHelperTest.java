/*
 * Drives UnityHelper, the static bridge the game calls, through start, pause and resume, the log
 * switches and each ad type's lifecycle, making most calls through UnityHost.call so they run on a
 * thread of their own. Results come back through UnityHost: log(tag) gives lines logged under a
 * tag, and messages() gives the strings sent to the game, each naming an event and an object's
 * hashCode. Credits and rewards are held in static maps under that hash so later calls can find
 * them. start() runs before every test with app "app-1", client 7 and two targeting pairs, and
 * tearDown resets AdLog's static switches.
 */
package com.meldelix.sdk.mobileads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meldelix.iceagematch3.UnityHost;
import com.meldelix.sdk.mobileads.BannerView;
import com.meldelix.sdk.mobileads.InterstitialAd;
import com.meldelix.sdk.mobileads.PrestitialAd;
import com.meldelix.sdk.mobileads.RewardedAd;
import com.meldelix.sdk.mobileads.auth.AnonymousAuthorizationProvider;
import com.meldelix.sdk.mobileads.model.IncentivizedCredit;
import com.meldelix.sdk.mobileads.model.IncentivizedReward;
import com.meldelix.sdk.mobileads.util.AdLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Calls UnityHelper from a thread of its own, as Unity does, and reads what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest {

    /**
     * Prefix of every message to the game: the receiving object's name and a dot, before the event
     * name.
     */
    private static final String ADS = "MeldelixMobileAdsObject.";

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The targeting pairs are set before start, which logs them in the order they were set.
        final UnityTargetingContext targeting = new UnityTargetingContext();
        targeting.setParameter("age", "30");
        targeting.setParameter("level", "12");
        // UnityHost.call expects a result, so lambdas wrapping void calls return null.
        UnityHost.call(() -> {
            UnityHelper.start(activity, new AnonymousAuthorizationProvider(), "app-1", 7, targeting);
            return null;
        });
    }

    @After
    public void tearDown() {
        // AdLog's switches are static, so they are reset here to keep one test's settings out of
        // the next.
        AdLog.setEnabled(false);
        AdLog.setMemoryLogEnabled(false);
    }

    /**
     * Builds an expected message: for an ad whose hashCode is 42, msg("OnBannerAdLoaded", ad)
     * gives ADS + "OnBannerAdLoaded(42)".
     */
    private static String msg(String event, Object ad) {
        return ADS + event + "(" + ad.hashCode() + ")";
    }

    @Test(timeout = 60000)
    public void startPauseResumeAndLogSwitches() throws Exception {
        // start logs the app id and client id, then one line per targeting pair.
        assertEquals(List.of("started app app-1 for client 7", "targeting age=30", "targeting level=12"),
                UnityHost.log("MeldelixAdsManager"));
        assertTrue(UnityHost.call(UnityHelper::isStarted));
        assertFalse(UnityHost.call(UnityHelper::isPaused));
        // Read directly from the test thread, isStarted gives the same answer as through
        // UnityHost.
        assertTrue(UnityHelper.isStarted());
        UnityHost.call(() -> { UnityHelper.pause(); return null; });
        assertTrue(UnityHost.call(UnityHelper::isPaused));
        UnityHost.call(() -> { UnityHelper.resume(); return null; });
        assertFalse(UnityHost.call(UnityHelper::isPaused));

        // The log switches are called directly and change AdLog's global state, which tearDown
        // turns back off.
        UnityHelper.enableLog(true);
        UnityHelper.enableMemoryLog(true);
        assertTrue(AdLog.isEnabled());
        assertTrue(AdLog.isMemoryLogEnabled());
        UnityHelper.enableLog(false);
        assertFalse(AdLog.isEnabled());
    }

    @Test
    public void startWithoutAppIdStartsNothing() throws Exception {
        // Clearing drops the lines logged by the start in start(), so the check below sees only
        // this call's output.
        ShadowLog.clear();
        final Activity shared = UnityHelper.getSharedHelper();
        UnityHost.call(() -> {
            UnityHelper.start(activity, new AnonymousAuthorizationProvider(), null, 7, new UnityTargetingContext());
            return null;
        });
        // A null app id leaves the shared helper unchanged and logs nothing under the manager tag.
        assertSame(shared, UnityHelper.getSharedHelper());
        assertTrue(ShadowLog.getLogsForTag("MeldelixAdsManager").isEmpty());
    }

    @Test
    public void bannerIsPlacedMovedShownHiddenAndDestroyed() throws Exception {
        final BannerView banner = UnityHost.call(() -> UnityHelper.createBannerView(activity, "bottom"));
        // A new banner starts INVISIBLE until it is shown.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // setFrame wraps the banner in a RelativeLayout inside the activity's content view, taking
        // x and y as left and top margins: (10, 20, 320, 50) gives margins 10 and 20, width 320
        // and height 50.
        UnityHost.call(() -> { UnityHelper.setFrame(activity, banner, 10, 20, 320, 50); return null; });
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout wrapper = (RelativeLayout) banner.getParent();
        assertSame(content, wrapper.getParent());
        assertEquals(View.INVISIBLE, wrapper.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapper.getLayoutParams();
        assertEquals(List.of(10, 20, 320, 50), List.of(params.leftMargin, params.topMargin, params.width, params.height));

        // A second setFrame keeps the same wrapper and only replaces its layout params; the child
        // count is saved so destroy can be checked to remove exactly one.
        UnityHost.call(() -> { UnityHelper.setFrame(activity, banner, 0, 100, 300, 60); return null; });
        assertSame(wrapper, banner.getParent());
        params = (FrameLayout.LayoutParams) wrapper.getLayoutParams();
        assertEquals(List.of(0, 100, 300, 60), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        int wrappers = content.getChildCount();

        // Showing makes both wrapper and banner visible and triggers the load, so OnBannerAdLoaded
        // comes before the click message.
        UnityHost.call(() -> { UnityHelper.showBannerAd(banner); return null; });
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(List.of(msg("OnBannerAdLoaded", banner), msg("OnBannerAdClicked", banner)), UnityHost.messages());

        // hide uses GONE rather than INVISIBLE, so the wrapper takes no space.
        UnityHost.call(() -> { UnityHelper.hide(banner); return null; });
        assertEquals(View.GONE, wrapper.getVisibility());

        // Destroy detaches the banner from the wrapper and the wrapper from the content view.
        UnityHost.call(() -> { UnityHelper.destroyBannerAd(banner); return null; });
        assertNull(banner.getParent());
        assertNull(wrapper.getParent());
        assertEquals(wrappers - 1, content.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        final InterstitialAd ad = UnityHost.call(() -> UnityHelper.createInterstitialAd(activity, "level-end"));
        // Showing before precaching sends OnInterstitialAdFailedToDisplay; after precaching, one
        // show sends Displayed then Dismissed.
        UnityHost.call(() -> { UnityHelper.showInterstitialAd(ad); return null; });
        UnityHost.call(() -> { UnityHelper.precacheInterstitialAd(ad); return null; });
        UnityHost.call(() -> { UnityHelper.showInterstitialAd(ad); return null; });
        UnityHost.call(() -> { UnityHelper.destroyInterstitialAd(ad); return null; });
        // Precaching after destroy sends nothing; the expected list ends with Dismissed.
        UnityHost.call(() -> { UnityHelper.precacheInterstitialAd(ad); return null; });
        assertEquals(List.of(msg("OnInterstitialAdFailedToDisplay", ad), msg("OnInterstitialAdLoaded", ad),
                msg("OnInterstitialAdDisplayed", ad), msg("OnInterstitialAdDismissed", ad)), UnityHost.messages());
        // With a null slot name, no interstitial is created.
        assertNull(UnityHost.call(() -> UnityHelper.createInterstitialAd(activity, null)));
    }

    @Test
    public void prestitialShowsOnlyOnceAvailable() throws Exception {
        final PrestitialAd ad = UnityHost.call(() -> UnityHelper.createPrestitialAd(activity, "launch"));
        // Unlike the interstitial, showing an unloaded prestitial sends no failure message at all.
        UnityHost.call(() -> { UnityHelper.showIfAvailable(ad); return null; });
        assertTrue(UnityHost.messages().isEmpty());
        UnityHost.call(() -> { UnityHelper.precachePrestitialAd(ad); return null; });
        UnityHost.call(() -> { UnityHelper.showIfAvailable(ad); return null; });
        UnityHost.call(() -> { UnityHelper.destroyPrestitialAd(ad); return null; });
        assertEquals(List.of(msg("OnPrestitialAdLoaded", ad), msg("OnPrestitialAdDisplayed", ad),
                msg("OnPrestitialAdDismissed", ad)), UnityHost.messages());
    }

    @Test
    public void rewardedAdOffersItsReward() throws Exception {
        final RewardedAd ad = UnityHost.call(() -> UnityHelper.createRewardedAd(activity, "extra-moves"));
        // Until precached, the ad is unavailable and has no offer image.
        assertFalse(UnityHost.call(() -> UnityHelper.isAvailable(ad)));
        assertNull(UnityHost.call(() -> UnityHelper.getOfferImageURL(ad)));
        UnityHost.call(() -> { UnityHelper.precacheRewardedAd(ad); return null; });
        assertTrue(UnityHost.call(() -> UnityHelper.isAvailable(ad)));
        // The offer image URL comes from the slot name, "extra-moves" giving extra-moves.png in
        // the app's offers asset folder.
        assertEquals("file:///android_asset/offers/extra-moves.png", UnityHost.call(() -> UnityHelper.getOfferImageURL(ad)));
        final IncentivizedReward reward = UnityHost.call(() -> UnityHelper.getReward(ad));
        // Reward type and value both come back as strings.
        assertEquals("coins", UnityHost.call(() -> UnityHelper.getRewardType(reward)));
        assertEquals("10", UnityHost.call(() -> UnityHelper.getRewardValue(reward)));
        // Offer and no-offer calls are only logged under RewardedAd; they send nothing to the
        // game.
        UnityHost.call(() -> { UnityHelper.didOfferAd(ad); UnityHelper.didNotOfferAd(ad); return null; });
        assertEquals(List.of("offered extra-moves", "not offered extra-moves"),
                UnityHost.log("RewardedAd"));
        // A null ad counts as unavailable instead of throwing.
        assertFalse(UnityHost.call(() -> UnityHelper.isAvailable(null)));
        UnityHost.call(() -> { UnityHelper.destroyRewardedAd(ad); return null; });
        assertFalse(UnityHost.call(() -> UnityHelper.isAvailable(ad)));
        // Of all the calls in this test, only the load sent a message to the game.
        assertEquals(List.of(msg("OnRewardedAdLoaded", ad)), UnityHost.messages());
    }

    @Test
    public void watchedRewardIsCreditedValidatedAndProcessed() throws Exception {
        final RewardedAd ad = UnityHost.call(() -> UnityHelper.createRewardedAd(activity, "extra-moves"));
        UnityHost.call(() -> { UnityHelper.precacheRewardedAd(ad); return null; });
        UnityHost.call(() -> { UnityHelper.showRewardedAd(ad); return null; });
        List<String> received = UnityHost.messages();
        // A shown rewarded ad sends four messages; the third carries the credit's hash rather than
        // the ad's.
        assertEquals(4, received.size());
        String creditMessage = received.get(2);
        assertTrue(creditMessage, creditMessage.startsWith(ADS + "OnIncentivizedCredit("));
        // Takes the number between '(' and the final ')': "...OnIncentivizedCredit(123)" gives
        // 123.
        int creditHash = Integer.parseInt(creditMessage.substring(creditMessage.indexOf('(') + 1, creditMessage.length() - 1));
        assertEquals(List.of(msg("OnRewardedAdLoaded", ad), msg("OnRewardedAdDisplayed", ad), creditMessage,
                msg("OnRewardedAdDismissed", ad)), received);

        // The credit is stored in sCreditMap under its own hashCode, so the number sent to the
        // game is enough to find it.
        final IncentivizedCredit credit = UnityHelper.getCreditFromMap(creditHash);
        assertSame(UnityHelper.sCreditMap.get(creditHash), credit);
        assertEquals(creditHash, credit.hashCode());

        // Validation sends OnValidationComplete with the credit hash and reward hash, and stores
        // the reward under its hash.
        UnityHost.call(() -> { UnityHelper.validateCredit(activity, credit); return null; });
        IncentivizedReward reward = UnityHelper.getRewardFromMap(ad.reward().hashCode());
        assertSame(ad.reward(), reward);
        assertEquals(ADS + "OnValidationComplete(" + creditHash + "," + reward.hashCode() + ")", UnityHost.messages().get(4));

        // Once the credit is processed, validating it again sends nothing and logs an error under
        // the UnityHelper tag.
        UnityHost.call(() -> { UnityHelper.notifyCreditProcessed(credit); return null; });
        UnityHost.call(() -> { UnityHelper.validateCredit(activity, credit); return null; });
        assertEquals(5, UnityHost.messages().size());
        assertTrue(ShadowLog.getLogsForTag("UnityHelper").get(0).msg.startsWith("Complete Activity Failed! Error: "));

        // Destroying other objects with the same contents leaves the stored entries in place; only
        // the stored instances remove them.
        UnityHelper.destroyCredit(new IncentivizedCredit(reward));
        UnityHelper.destroyReward(new IncentivizedReward("coins", "10"));
        assertSame(credit, UnityHelper.getCreditFromMap(creditHash));
        assertSame(reward, UnityHelper.getRewardFromMap(reward.hashCode()));
        UnityHelper.destroyCredit(credit);
        UnityHelper.destroyReward(reward);
        assertNull(UnityHelper.getCreditFromMap(creditHash));
        assertNull(UnityHelper.getRewardFromMap(reward.hashCode()));
    }
}
