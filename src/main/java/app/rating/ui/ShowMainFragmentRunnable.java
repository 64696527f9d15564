/*
 * Puts back the fragment tagged "MAIN_FRAGMENT" when it exists but is not attached. It clears one
 * back-stack entry and closes the drawer. Unlike the other Show*FragmentRunnable classes, it adds
 * no back-stack entry of its own.
 */
package app.rating.ui;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowMainFragmentRunnable implements Runnable {
    public final MainActivity activity;

    public ShowMainFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // findFragmentByTag looks up a fragment tag, not the back-stack name that the sibling
        // runnables pass to addToBackStack. If no fragment carries this tag, nothing happens.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        if (fragment != null && !fragment.isAdded()) {


            // Get the FragmentManager and start a FragmentTransaction
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Set the animations and put the fragment in the main container
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    0,
                    0);
            fragmentTransaction.replace(R.id.main_container, fragment);
            // The pop is enqueued before the commit, so the earlier entry is removed first.
            if (activity.fragmentManager.getBackStackEntryCount() > 0) { // pop the back stack

                activity.fragmentManager.popBackStack();
            }
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            fragmentTransaction.commit();
        }
    }
}
