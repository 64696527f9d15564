package app.rating.ui;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import b.l.b.a_2;
import b.l.b.r;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowMainFragmentRunnable implements Runnable {
    public final MainActivity activity;

    public ShowMainFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Finds the fragment by tag "MAIN_FRAGMENT"; nothing happens when none is found or F() is
        // true.
        Fragment fragment = activity.m().I("MAIN_FRAGMENT");
        if (fragment != null && !fragment.F()) {


            // Get the FragmentManager and start a FragmentTransaction
            r fragmentManager = activity.m();
            a_2 fragmentTransaction = new a_2(fragmentManager);

            // Set the animations and put the fragment in the main container
            fragmentTransaction.b_4 = R.anim.slide_in_left;
            fragmentTransaction.c_4 = R.anim.slide_out_right;
            fragmentTransaction.d = 0;
            fragmentTransaction.e = 0;
            fragmentTransaction.e(R.id.main_container, fragment);
            // Pops at most one entry, and only when the back stack is not empty.
            if (activity.fragmentManager.L() > 0) { // pop the back stack

                activity.fragmentManager.Y();
            }
            MainActivity.drawerLayout.b(Gravity.START);
            // Unlike the numbered Show runnables, this transaction is given no "MAIN_FRAGMENT"
            // name.
            fragmentTransaction.h();
        }
    }
}
