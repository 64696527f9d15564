// Stand-in for the Google Mobile Ads SDK (not served here): ad request; no ad ever loads.
package c.d.b.a.a;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
