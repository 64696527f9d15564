/*
 * On each animation frame, copies the animated Integer into the toolbar's AppBarLayout height and
 * asks for a new layout.
 */
package app.rating.ui;

import android.animation.ValueAnimator;

import com.elrevio.ibnkasir.activity.AyahActivity;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AyahActivity activity;


    public ToolbarHeightUpdateListener(AyahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((AppBarLayout.LayoutParams)
                activity.toolbar.getLayoutParams()).height = (Integer) animation.getAnimatedValue();
        // Changing the LayoutParams height alone does not re-measure the view, so requestLayout()
        // makes each frame's height visible.
        activity.toolbar.requestLayout();
    }
}
