/*
 * Lets the AyahActivity's orientation follow the device sensor once posted or run.
 */
package app.rating.ui;

import android.content.pm.ActivityInfo;

import com.elrevio.ibnkasir.activity.AyahActivity;

public class SetOrientationRunnable implements Runnable {

    public final AyahActivity activity;


    public SetOrientationRunnable(AyahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    }
}
