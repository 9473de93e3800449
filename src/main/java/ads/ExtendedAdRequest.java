package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.j20;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.c_2;

/**
 * Every parameter is non-null by default. All arguments except adConfig go to c_2 unchanged and in
 * the same order.
 */
@ParametersAreNonnullByDefault
public class ExtendedAdRequest extends c_2 {

    private final j20 adConfig;

    public ExtendedAdRequest(
            Context context,
            String adString,
            Bundle mediationExtras,
            Bundle headerBiddingExtras,
            boolean isTestDevice,
            Location location,
            int gender,
            int tagForChildDirectedTreatment,
            String maxAdContentRating,
            String afsClientId,
            j20 adConfig) {
        super(context, adString, mediationExtras, headerBiddingExtras, isTestDevice, location, gender,
                tagForChildDirectedTreatment, maxAdContentRating, afsClientId);

        this.adConfig = adConfig;
    }

}
