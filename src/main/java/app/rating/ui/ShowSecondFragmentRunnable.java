/*
 * Swaps activity.secondFragment into main_container in the same way as the other
 * Show*FragmentRunnable classes. It attaches the constructor's Bundle as the fragment's arguments,
 * pops the previous entry, closes the drawer and commits under "MAIN_FRAGMENT". A null or already
 * added fragment skips all of this.
 */
package app.rating.ui;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowSecondFragmentRunnable implements Runnable {
    public final MainActivity activity;
    public final Bundle bundle;

    public ShowSecondFragmentRunnable(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // The fragment must be present and detached, or the run does nothing.
        if(activity.secondFragment!=null&&!activity.secondFragment.isAdded()) {
            // Get the FragmentManager and start a FragmentTransaction
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

            // Put the fragment in the main container
            fragmentTransaction.replace(R.id.main_container, activity.secondFragment);
            fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
            // The pop is only enqueued, so it takes effect before this transaction, which is
            // committed later.
            if (activity.fragmentManager.getBackStackEntryCount() > 0) { // pop the back stack

                activity.fragmentManager.popBackStack();
            }
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            // The bundle reaches the fragment before commit() runs; keep that order.
            activity.secondFragment.setArguments(bundle);
            fragmentTransaction.commit();
        }
    }
}
