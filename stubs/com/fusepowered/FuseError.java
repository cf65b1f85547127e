// Stand-in for the Fuse ad SDK's error codes (the ad network is not rebuilt): 0 is no error, any
// other code an unavailable ad.
package com.fusepowered;

public enum FuseError {
    NONE(0),
    AD_NOT_AVAILABLE(1);

    private final int mCode;

    FuseError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static FuseError getErrorByCode(int code) {
        return code == NONE.mCode ? NONE : AD_NOT_AVAILABLE;
    }
}
