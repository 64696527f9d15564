// Stand-in for the Google Mobile Ads SDK (not served here): interstitial ad; no ad ever loads.
package c.d.b.a.a;

import android.content.Context;

public class k {
    public String adUnitId;
    public boolean loaded;

    public k(Context context) {
    }

    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: no ad can load here, so nothing happens. */
    public void b(e_2 request) {
    }
}
