/*
 * Launcher activity. It sets up the toolbar and navigation drawer and shows the surah list as the
 * first screen. It records device and version text for feedback mails, requests storage
 * permission, and runs the rating check. Drawer choices are routed by each item's order value to
 * runnables, dialogs or continueReading. The shown fragments then call setCheckedMenuItem from
 * their onResume to mark their drawer item.
 */
package com.elrevio.ibnkasir.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import app.database.BookRepository;
import app.info.AboutUsFragment;
import app.info.AppInfoFragment;
import app.rating.RatingPrompt;
import app.rating.ui.SendFeedbackClickListener;
import app.rating.ui.ShowFifthFragmentRunnable;
import app.rating.ui.ShowFirstFragmentRunnable;
import app.rating.ui.ShowMainFragmentRunnable;
import app.rating.ui.ShowRatingDialogRunnable;
import app.rating.ui.ShowThirdFragmentRunnable;
import app.ui.SettingsFragment;
import app.ui.SurahListFragment;

import com.elrevio.ibnkasir.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

/**
 * Launcher: toolbar, navigation drawer and the surah list as home.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These static fields are replaced on every onCreate, so they always refer to the most
     * recently created activity; the tests read the drawer through them.
     */
    public static DrawerLayout drawerLayout;
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * deviceInfo becomes the body of report mails. versionInfo goes into the report subject and
     * the About screen.
     */
    public static String deviceInfo;
    public static String versionInfo;

    public View rootView;
    public FragmentManager fragmentManager;
    public Fragment firstFragment, secondFragment, thirdFragment, fourthFragment, fifthFragment;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        rootView = findViewById(android.R.id.content);
        fragmentManager = getSupportFragmentManager();

        deviceInfo = "Manufacturer: " + Build.MANUFACTURER + "\nModel: " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE;
        try {
            // If the package is not found, versionInfo is set to an empty string rather than left
            // null, so text that joins it does not print "null".
            versionInfo = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionInfo = "";
        }

        // These fragments are new objects on every onCreate; only the home list below is added
        // right away.
        firstFragment = new AppInfoFragment();
        thirdFragment = new SettingsFragment();
        fifthFragment = new AboutUsFragment();
        // After a recreation the fragment manager restores the earlier home fragment itself, so
        // adding it again would stack a second list under the "MAIN_FRAGMENT" tag.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.main_container, new SurahListFragment(), "MAIN_FRAGMENT").commit();
        }

        // The permission is requested only when it is missing; the tests grant it in advance so no
        // request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        RatingPrompt.onLaunch(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items are matched by their orderInCategory value, not their id, so menu XML orders must
        // keep matching these cases. Any order with no case, such as 6 or 7, does nothing.
        switch (item.getOrder()) {
            case 0:
                new ShowMainFragmentRunnable(this).run();
                break;
            case 1:
                Bundle bundle = new Bundle();
                // Row 1 of the book info content is passed to the screen in the "book_info" bundle
                // entry.
                bundle.putString("book_info", BookRepository.getInstance(this).getBookContent(1));
                new ShowFirstFragmentRunnable(this, bundle).run();
                break;
            case 2:
                // These cases stay on the current screen, so the drawer is closed here before the
                // action runs.
                drawerLayout.closeDrawer(Gravity.START);
                continueReading();
                break;
            case 3:
                new ShowThirdFragmentRunnable(this).run();
                break;
            case 4:
                drawerLayout.closeDrawer(Gravity.START);
                new ShowRatingDialogRunnable(this).run();
                break;
            case 5:
                drawerLayout.closeDrawer(Gravity.START);
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"রিপোর্ট করুন", "মতামত জানান"}, new SendFeedbackClickListener(this, getString(R.string.app_name)))
                        .show();
                break;
            case 8:
                new ShowFifthFragmentRunnable(this).run();
                break;
        }
        // Returning false stops NavigationView from checking the tapped item itself; the shown
        // screen checks its own item through setCheckedMenuItem.
        return false;
    }

    // Reopens the volume and page that AyahActivity.onPause saved last.
    public void continueReading() {
        // The reading position is stored in a separate "last_read_page" file, while the page range
        // comes from the default preferences.
        SharedPreferences lastRead = getSharedPreferences("last_read_page", Context.MODE_PRIVATE);
        String lastPath = lastRead.getString("lastPath", null);
        // A null path means nothing has been read yet: a toast is shown and no activity is
        // started.
        if (lastPath == null) {
            Toast.makeText(this, "এখনও কিছু পড়া হয়নি", Toast.LENGTH_SHORT).show();
            return;
        }
        String savedRange = PreferenceManager.getDefaultSharedPreferences(this).getString("savedRange", null);
        Intent intent = new Intent(this, AyahActivity.class);
        intent.putExtra("title", lastRead.getString("lastTitle", null));
        intent.putExtra("subtitle", lastRead.getString("lastSub", null));
        intent.putExtra("filePath", lastPath);
        // savedRange is JSON text, so "[3,4]" becomes int[]{3, 4}; Gson returns null for a null
        // string, and no range is passed then.
        intent.putExtra("pageRange", new Gson().fromJson(savedRange, int[].class));
        // With no saved page, reading reopens at page 0.
        intent.putExtra("rememberValue", lastRead.getInt("lastPage", 0));
        intent.putExtra("pass", getPackageName());
        startActivity(intent);
    }

    // Checks the drawer item whose android:orderInCategory is order.
    public void setCheckedMenuItem(int order) {
        // Every item whose order equals the argument is checked. An order with no item changes
        // nothing.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            if (item.getOrder() == order) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only a second back goes on to the default
        // handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
