// Stand-in for the Google Mobile Ads request and its builder.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
