/*
 * Holds one ad request's settings in final fields that the constructor sets once and nothing later
 * changes. The constructor neither checks nor copies its arguments: null is accepted for every
 * reference, and the two Bundles and the Location are kept by reference, so a caller who edits
 * them afterwards changes what this request holds.
 */
package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * The values of an ad request, kept as they are given.
 */
public class BaseAdRequest {

    private final Context context;
    private final String adString;
    private final Bundle mediationExtras;
    private final Bundle headerBiddingExtras;
    private final boolean isTestDevice;
    private final Location location;
    private final int gender;
    private final int tagForChildDirectedTreatment;
    private final String maxAdContentRating;
    private final String afsClientId;

    /**
     * gender and tagForChildDirectedTreatment are stored exactly as given, with no range check.
     */
    public BaseAdRequest(
            Context context,
            String adString,
            Bundle mediationExtras,
            Bundle headerBiddingExtras,
            boolean isTestDevice,
            Location location,
            int gender,
            int tagForChildDirectedTreatment,
            String maxAdContentRating,
            String afsClientId) {
        this.context = context;
        this.adString = adString;
        this.mediationExtras = mediationExtras;
        this.headerBiddingExtras = headerBiddingExtras;
        this.isTestDevice = isTestDevice;
        this.location = location;
        this.gender = gender;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.afsClientId = afsClientId;
    }
}
