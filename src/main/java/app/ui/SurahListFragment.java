/*
 * Home list of surahs. It reads the bundled JSON list into PdfItem objects, hands them to a
 * SurahAdapter, and shows them in a vertical RecyclerView. A scroll listener shows a floating
 * title for the top visible row while the list moves and hides it once scrolling stops. On resume,
 * the screen sets the app-name title and checks drawer item order 0.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.SurahAdapter;
import app.model.PdfItem;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Home screen: the 114 surahs of assets/surah_list.json; while the list scrolls, the section title
 * of its top row is shown.
 */
public class SurahListFragment extends Fragment {

    /**
     * Gives the section title of a row.
     */
    public interface ItemProvider {
        /**
         * position is an adapter position, as found by the layout manager.
         */
        String getSectionTitle(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_surah_list, container, false);
        ArrayList<PdfItem> items;
        // Try-with-resources closes the asset reader even when parsing throws, and UTF-8 is set
        // explicitly so the non-Latin names decode the same on every device.
        try (Reader reader = new InputStreamReader(requireContext().getAssets().open("surah_list.json"), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the generic element type, so Gson builds PdfItem objects rather
            // than maps.
            items = new Gson().fromJson(reader, new TypeToken<ArrayList<PdfItem>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset stops the screen at once instead of showing an empty
            // list.
            throw new IllegalStateException("surah_list.json is missing", e);
        }
        final SurahAdapter adapter = new SurahAdapter(items, requireActivity());
        // The scroll listener keeps this same layout manager to find the top row, so it must be
        // the one set on the list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        final TextView sectionTitle = v.findViewById(R.id.section_title);
        RecyclerView list = v.findViewById(R.id.surah_list);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int top = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION comes back when no row is visible, for example with an empty list,
                // and the title is then left unchanged.
                if (top != RecyclerView.NO_POSITION) {
                    sectionTitle.setText(adapter.getSectionTitle(top));
                    sectionTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The title is shown only while the list is moving: every scroll makes it visible,
                // and coming to rest hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sectionTitle.setVisibility(View.GONE);
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) requireActivity()).setCheckedMenuItem(0);
    }
}
