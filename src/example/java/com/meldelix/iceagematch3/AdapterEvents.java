/*
 * Records each callback an adapter makes into the engine side, as a plain string in call order, so
 * an example can print it or a test can compare it with an expected list. One instance serves as
 * both the delegate and the report service, so delegate events and click reports land in the same
 * list in the order they were made.
 */
package com.meldelix.iceagematch3;

import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.BaseCreativeAdapter;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;

import java.util.ArrayList;
import java.util.List;

/** Plays the ads SDK engine's side of an adapter: records what the adapter tells it, in order. */
public class AdapterEvents implements CreativeAdapterDelegate, AdReportService {

    /**
     * Public so tests can assert on the exact sequence. Since print clears it, it holds only what
     * happened after the last print.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onLoadedAd(BaseCreativeAdapter adapter) {
        events.add("onLoadedAd");
    }

    @Override
    public void onFailedToLoadAd(BaseCreativeAdapter adapter, String error) {
        events.add("onFailedToLoadAd: " + error);
    }

    @Override
    public void onDisplayedDirectAd(BaseCreativeAdapter adapter) {
        events.add("onDisplayedDirectAd");
    }

    @Override
    public void onFailedToDisplayDirectAd(BaseCreativeAdapter adapter) {
        events.add("onFailedToDisplayDirectAd");
    }

    @Override
    public void onDirectAdClosed(BaseCreativeAdapter adapter) {
        events.add("onDirectAdClosed");
    }

    @Override
    public void onClickedAd(BaseCreativeAdapter adapter) {
        events.add("onClickedAd");
    }

    @Override
    public void onIncentivizedAdCredit() {
        events.add("onIncentivizedAdCredit");
    }

    @Override
    public void reportClick(LineItem ad, String clickUrl) {
        events.add("reportClick " + ad.getImpressionId());
    }

    /** Prints the events recorded since the last call, under a heading. */
    public void print(String step) {
        System.out.println(step);
        for (String event : events) {
            System.out.println("  engine <- " + event);
        }
        // Clearing here means the next heading lists only the events from the following step.
        events.clear();
    }
}
