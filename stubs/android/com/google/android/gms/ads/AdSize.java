// Stand-in for the Google Mobile Ads SDK, which no registry here serves: like the real SDK
// with no ad server to reach, it loads no ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
