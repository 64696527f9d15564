// Stand-in for the Google Mobile Ads SDK (not served here): banner ad view; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.a.a.c_2;
import c.d.b.a.a.e_2;
import c.d.b.a.a.l;

public class AdView extends FrameLayout {
    private c_2 listener;
    private boolean requestPending;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
        deliverFailureIfDue();
    }

    /** Load an ad: none is available, so the failure goes to the listener. */
    public void a(e_2 request) {
        requestPending = true;
        deliverFailureIfDue();
    }

    /**
     * Unlike the real AdView, which fetches ads over the network, this stub never loads one.
     */
    private void deliverFailureIfDue() {
        final c_2 target = listener;
        if (!requestPending || target == null) {
            return;
        }
        requestPending = false;
        post(new Runnable() {
            @Override
            public void run() {
                target.c(new l(3, "No ad available offline"));
            }
        });
    }
}
