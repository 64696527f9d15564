// Stand-in for the Google Mobile Ads SDK (not served here): initialization-complete listener; no ad ever loads.
package c.d.b.a.a.v;

public interface c_2 {
    void a(b_2 status);
}
