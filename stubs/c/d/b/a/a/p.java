// Stand-in for the Google Mobile Ads SDK (not served here): request configuration; no ad ever loads.
package c.d.b.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds ad request settings, keeping test device IDs as an unmodifiable copy, empty when null.
 */
public class p {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public p(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
            List<String> testDeviceIds, Object unused) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<String>(testDeviceIds));
    }
}
