// Stand-in for the Google Mobile Ads SDK (not served here): initialization status; no ad ever loads.
package c.d.b.a.a.v;

public class b_2 {
}
