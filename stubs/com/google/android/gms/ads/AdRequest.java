// Stand-in for Google Mobile Ads' AdRequest (not served here): there is no ad network, so a
// request carries nothing to send.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The error code every stand-in ad load reports: no ad network here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
