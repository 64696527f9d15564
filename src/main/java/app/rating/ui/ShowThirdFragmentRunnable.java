package app.rating.ui;

import android.view.Gravity;

import b.l.b.a_2;
import b.l.b.r;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowThirdFragmentRunnable implements Runnable {
    public final MainActivity activity;

    public ShowThirdFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when thirdFragment is null or F() is true.
        if(activity.thirdFragment!=null&&!activity.thirdFragment.F()) {
            // Get the FragmentManager and start a FragmentTransaction
            r fragmentManager = activity.m();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.f(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

            // Put the fragment in the main container
            fragmentTransaction.e(R.id.main_container, activity.thirdFragment);
            // Every numbered Show runnable passes this same "MAIN_FRAGMENT" string.
            fragmentTransaction.c("MAIN_FRAGMENT");
            // Pops at most one entry, and only when the back stack is not empty.
            if (activity.fragmentManager.L() > 0) { // pop the back stack

                activity.fragmentManager.Y();
            }
            MainActivity.drawerLayout.b(Gravity.START);
            fragmentTransaction.h();
        }
    }
}
