// Stand-in for the Google Mobile Ads SDK (not served here): ad error; no ad ever loads.
package c.d.b.a.a;

public class l {
    public final int code;
    public final String message;

    public l(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
