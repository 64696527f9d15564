/*
 * Builds MainActivity under Robolectric, runs pending main-looper work, gives the surah list a
 * fixed 1080×1920 layout, and reads five text fields from each of the first five rows along with
 * the action bar title. Only the two assertions decide the result: the list must hold 114 items
 * and the title must equal the app_name string.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.ibnkasir.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // The start: launches MainActivity and prints what its home screen shows.
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.surah_list);
        // An exact measure and layout make the RecyclerView bind the rows that fit. A position
        // that was never bound gives a null holder, and reading its itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println(activity.getSupportActionBar().getTitle());
        for (int i = 0; i < 5; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            System.out.println(text(row, R.id.suraNo) + "  " + text(row, R.id.suraName) + "  " + text(row, R.id.name_arabic)
                    + "  " + text(row, R.id.name_meaning) + "  " + text(row, R.id.ayah_count));
        }
        assertEquals(114, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
