/*
 * Builds an ad request that hands the standard settings to BaseAdRequest and also keeps one extra
 * j20 value, adConfig.
 */
package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.j20;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter is non-null by default. All but adConfig go to BaseAdRequest unchanged and in
 * the same order.
 */
@ParametersAreNonnullByDefault
public class ExtendedAdRequest extends BaseAdRequest {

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
        // Java runs the superclass constructor first, so adConfig is stored only after
        // BaseAdRequest has taken the other ten values.
        super(context, adString, mediationExtras, headerBiddingExtras, isTestDevice, location, gender,
                tagForChildDirectedTreatment, maxAdContentRating, afsClientId);

        this.adConfig = adConfig;
    }

}
