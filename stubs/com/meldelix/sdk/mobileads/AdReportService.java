// Stand-in for the Meldelix ads SDK's report service (the ad service is not rebuilt): the engine
// hands one to each adapter to report what happens to its ad.
package com.meldelix.sdk.mobileads;

import com.meldelix.sdk.mobileads.model.LineItem;

public interface AdReportService {

    void reportClick(LineItem ad, String clickUrl);
}
