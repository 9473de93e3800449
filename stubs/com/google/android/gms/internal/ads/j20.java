// Stand-in for Google Mobile Ads' internal ad configuration, which is not served here.
package com.google.android.gms.internal.ads;

public class j20 {
}
