package app.rating.ui;

import android.os.Bundle;
import android.view.Gravity;

import b.l.b.a_2;
import b.l.b.r;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowFirstFragmentRunnable implements Runnable {
    public final MainActivity activity;
    public final Bundle bundle;

    public ShowFirstFragmentRunnable(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Does nothing when firstFragment is null or F() is true.
        if(activity.firstFragment!=null&&!activity.firstFragment.F()) {
            // Get the FragmentManager and start a FragmentTransaction
            r fragmentManager = activity.m();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.f(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

            // Put the fragment in the main container
            fragmentTransaction.e(R.id.main_container, activity.firstFragment);
            // Every numbered Show runnable passes this same "MAIN_FRAGMENT" string.
            fragmentTransaction.c("MAIN_FRAGMENT");
            if (activity.fragmentManager.L() > 0) { // pop the back stack

                activity.fragmentManager.Y();
            }
            MainActivity.drawerLayout.b(Gravity.START);
            // The bundle reaches the fragment before h() runs; keep that order.
            activity.firstFragment.v0(bundle);
            fragmentTransaction.h();
        }
    }
}
