/*
 * Replaces main_container with activity.fourthFragment using slide animations. It records the
 * change under "MAIN_FRAGMENT", pops the previous entry first and closes the drawer. A null or
 * already added fragment leaves everything unchanged.
 */
package app.rating.ui;

import android.view.Gravity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowFourthFragmentRunnable implements Runnable {
    public final MainActivity activity;

    public ShowFourthFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.fourthFragment!=null&&!activity.fourthFragment.isAdded()) {
            // Get the FragmentManager and start a FragmentTransaction
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The arguments are enter, exit, pop-enter and pop-exit; the pop-exit 0 disables that
            // animation.
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

            // Put the fragment in the main container
            fragmentTransaction.replace(R.id.main_container, activity.fourthFragment);
            fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
            // popBackStack is asynchronous, so this queued pop runs ahead of the commit below.
            if (activity.fragmentManager.getBackStackEntryCount() > 0) { // pop the back stack

                activity.fragmentManager.popBackStack();
            }
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            fragmentTransaction.commit();
        }
    }
}
