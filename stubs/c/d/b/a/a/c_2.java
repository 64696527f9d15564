// Stand-in for the Google Mobile Ads SDK (not served here): ad listener; no ad ever loads.
package c.d.b.a.a;

public abstract class c_2 {
    /** Ad loaded. */
    public void g() {
    }

    /** Ad failed to load. */
    public void c(l error) {
    }
}
