/*
 * Shows the AyahActivity's support action bar when the animation it listens to starts.
 */
package app.rating.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrevio.ibnkasir.activity.AyahActivity;

public class AppBarAnimationStartListener extends AnimatorListenerAdapter {

    /**
     * The activity is fixed at construction and is read on every start callback.
     */
    public final AyahActivity activity;
    public AppBarAnimationStartListener(AyahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // When getSupportActionBar() returns null, show() is skipped and the start callback does nothing.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }
    }
}
