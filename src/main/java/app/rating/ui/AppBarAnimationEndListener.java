package app.rating.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrevio.ibnkasir.activity.AyahActivity;

public class AppBarAnimationEndListener extends AnimatorListenerAdapter {

    public final AyahActivity activity;
    public AppBarAnimationEndListener(AyahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // When getSupportActionBar() returns null, hide() is skipped and the end callback does nothing.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }
}
