package app.rating.ui;

import android.animation.ValueAnimator;

import com.elrevio.ibnkasir.activity.AyahActivity;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AyahActivity activity;


    public AppBarHeightUpdateListener(AyahActivity activity) {
        this.activity = activity;
    }

    /**
     * The animator must produce Integer values and the toolbar's params must be AppBarLayout.LayoutParams,
     * or the casts fail.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((AppBarLayout.LayoutParams)
                activity.toolbar.getLayoutParams()).height = (Integer) animation.getAnimatedValue();
        // The new height applies only after this layout pass is requested.
        activity.toolbar.requestLayout();
    }
}
