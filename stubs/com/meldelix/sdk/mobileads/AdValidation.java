// Stand-in for the Meldelix ads SDK's validation result (the ad service is not rebuilt): valid
// while no error message is set.
package com.meldelix.sdk.mobileads;

public class AdValidation {

    public String errorMessage = null;

    public boolean isValid() {
        return errorMessage == null;
    }
}
