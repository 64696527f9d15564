/*
 * Shows a banner ad and the book information text passed in by the caller, then updates the host
 * MainActivity's title, checked menu item and drawer icon on each resume. The ad setup follows
 * AboutUsFragment's. The SDK is started, and a single hard-coded id is set through
 * MobileAds.setRequestConfiguration. The listener's callbacks then show or hide the banner.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import c.d.b.a.a.l;
import c.d.b.a.a.p;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_app_info, container, false);

        com.google.android.gms.ads.MobileAds.initialize(requireContext(), new c.d.b.a.a.v.c_2() {
            @Override
            public void a(c.d.b.a.a.v.b_2 status) {

            }
        });

        final AdView adView = (AdView) v.findViewById(R.id.adView_appInfo);

        List testDeviceIds = new ArrayList();
        String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        testDeviceIds.add(deviceId);

        List deviceIdList = new ArrayList();
        deviceIdList.clear();
        deviceIdList.addAll(testDeviceIds);
        p requestConfiguration = new p(-1, -1, null, deviceIdList, null);

        com.google.android.gms.ads.MobileAds.setRequestConfiguration(requestConfiguration);
        c.d.b.a.a.e_2.a_2 builder = new c.d.b.a.a.e_2.a_2();
        final c.d.b.a.a.e_2 adRequest = new c.d.b.a.a.e_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c.d.b.a.a.c_2() {
            @Override
            public void g() {
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void c(l adError) {
                adView.setVisibility(View.GONE);
            }
        });


        // Text handed over in the fragment's arguments
        Bundle f = getArguments();
        // The caller must always set arguments, since getArguments() returns null otherwise; a
        // missing "book_info" key leaves the TextView empty.
        String bookInfo = f.getString("book_info");
        TextView bookInfoText = (TextView) v.findViewById(R.id.bookInfoKasir);
        bookInfoText.setText(bookInfo);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because i() is null while detached; shows the book_info title and marks drawer
        // item 1 as checked.
        if (i() != null) {
            //Set title
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.book_info);

            //set checked
            ((MainActivity) i()).setCheckedMenuItem(1);
        }
        MainActivity.actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Returns the host activity, or null when the fragment is not attached.
     */
    private FragmentActivity i() {
        return getActivity();
    }
}
