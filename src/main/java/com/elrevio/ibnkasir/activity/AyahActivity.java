/*
 * Shows one PDF file from the app's external files folder as a page viewer, restricted to the page
 * range passed in the launching intent. onCreate reads the intent extras and preferences to choose
 * the starting page, scroll direction and night mode, then loads the file. Taps on the viewer
 * animate the toolbar between its measured height and zero. The floating button flips the screen
 * orientation. The current page goes into the saved-instance bundle on recreation and, together
 * with the title, path and range, into shared preferences on every pause.
 */
package com.elrevio.ibnkasir.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.rating.ui.AppBarAnimationEndListener;
import app.rating.ui.AppBarAnimationStartListener;
import app.rating.ui.AppBarHeightUpdateListener;
import app.rating.ui.DismissClickListener;
import app.rating.ui.SetOrientationRunnable;
import app.rating.ui.ToolbarHeightUpdateListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import c.d.b.a.a.k;
import c.d.b.a.a.p;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import com.elrevio.ibnkasir.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The static title and subtitle are shared by every instance. onCreate reads the other fields, and
 * the click listeners, onPause and onSaveInstanceState read them later.
 */
public class AyahActivity extends AppCompatActivity {
    
  /**
   * The pages to show, from the "pageRange" extra. It is passed to the viewer and written as JSON
   * in onPause.
   */
  public int[] pageRange;
  
  public boolean isNightMode = false;
  
  public static String title, subtitle;
  
  public int startPage;
  
  public String filePath;
  
  public PDFView pdfView;
  
  /**
   * Milliseconds used for both the hide and the show animation of the toolbar.
   */
  public int animationDuration = 250;
  
  /**
   * Zero until the first hide, when it takes the toolbar's measured height. The show animation
   * grows back to this value.
   */
  public int toolbarHeight;
  
  public FloatingActionButton fabIcon;
  
  public k interstitialAd;
  
  /**
   * savedPage comes from the instance bundle. rememberedPage comes from the "rememberValue" extra
   * and is compared with the stored last page.
   */
  public int savedPage = 0, rememberedPage;
  
  public String password;
  
  /**
   * Both flags are always set together. One drives horizontal swiping and the other drives page
   * snapping.
   */
  public boolean isHorizontalPaging, isHorizontal;
  
  public Toolbar toolbar;
  
  /**
   * Kept so that a new tap is ignored while an earlier hide or show animation is still running.
   */
  public android.animation.ValueAnimator toolbarAnimator;
  
  public final android.os.Handler handler = new android.os.Handler();
  
  @Override
  public void attachBaseContext(android.content.Context base) {
    // Wrapping the base context sends view inflation through ViewPump's interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
  }
  
  /**
	* Implement onBackPressed method
	*
	*/
  @Override
  public void onBackPressed() {
    
    super.onBackPressed();
    
  }
  
  /**
	* OnCreate call method for this activity
	*@param savedInstanceState
	*/
  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    
    // The bundle exists only when the activity is being recreated. Its "thisPage" value is the
    // page stored by onSaveInstanceState.
    if (savedInstanceState != null) {
      savedPage = savedInstanceState.getInt("thisPage", 0);
    }
    
    setContentView(R.layout.activity_ayah);
    
    toolbar = findViewById(R.id.toolbar);
    
    setSupportActionBar(toolbar);
    
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    final android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    
    // The screen-on flag is set or cleared on each creation, so a changed preference takes effect
    // the next time a file is opened.
    if (preferences.getBoolean("KeepScreenOn", false)) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    else getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    android.os.Bundle extras = getIntent().getExtras();
    
    if (extras != null) {
      title = extras.getString("title");
      subtitle = extras.getString("subtitle");
      rememberedPage = extras.getInt("rememberValue");
      filePath = extras.getString("filePath");
      pageRange = extras.getIntArray("pageRange");
      password = extras.getString("pass");
    }
    
    android.content.SharedPreferences sharedPreferences = getSharedPreferences("last_read_page", Context.MODE_PRIVATE);
    int lastPage = sharedPreferences.getInt("lastPage", 0);
    
    // The stored last page is reused only if the caller's remembered value matches it. Example: a
    // remembered value of 12 and a stored 12 start at 12, but 5 against 12 starts at savedPage.
    // That is 0 on a fresh launch. With no extras, both values are 0, so the viewer starts at 0.
    if (rememberedPage == lastPage) {
      startPage = lastPage;
    } else {
      startPage = savedPage;
    }
    
    getSupportActionBar().setTitle(title);
    
    // Posted to the main-thread queue, so the subtitle is applied after onCreate has returned.
    handler.post(new Runnable() {
        
        @Override
        public void run() {
          
          if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
          }
        }
        
      });
    
    // Only the night bits of uiMode are compared. An undefined night mode matches neither case and
    // keeps the default false.
    switch (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
     
      case android.content.res.Configuration.UI_MODE_NIGHT_NO:
        isNightMode = false;
        break;
        
      case android.content.res.Configuration.UI_MODE_NIGHT_YES:
        isNightMode = true;
        break;
    }
    
    String viewType = preferences.getString("pageView", "vertical");
    
    // Landscape always scrolls vertically. In portrait, a "pageView" preference of "horizontal"
    // turns on both horizontal swiping and page snapping.
    if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
      
      isHorizontalPaging = false; isHorizontal = false;
      
    } else {
      
      if (viewType.matches("horizontal")) {
        
        isHorizontalPaging = true; isHorizontal = true;
        
      } else {
        
        isHorizontalPaging = false; isHorizontal = false;
      }}
    
    // The file is looked up under an "ibnkasir" folder in the app-specific external files
    // directory, using the relative path from the intent.
    String path = getExternalFilesDir(null).getAbsolutePath() + "/ibnkasir/" + filePath;
    
    File fileToOpen = new File(path);
    
    pdfView = findViewById(R.id.pdfView);
    
    // Configure the document view and load the file
    PDFView.Configurator configurator = pdfView.fromFile(fileToOpen);
    
    configurator.enableAnnotationRendering(true);
    
    // defaultPage and getCurrentPage both work within this page set. That keeps the saved and
    // restored page numbers on one scheme.
    configurator.pages(pageRange);
    
    configurator.scrollHandle(new DefaultScrollHandle(AyahActivity.this));
    
    configurator.defaultPage(startPage);
    
    configurator.pageFitPolicy(com.github.barteksc.pdfviewer.util.FitPolicy.WIDTH);
    
    configurator.nightMode(isNightMode);
    
    configurator.pageFling(true);
    
    configurator.enableDoubletap(false);
    
    configurator.password(password);
    
    configurator.swipeHorizontal(isHorizontalPaging);
    
    configurator.pageSnap(isHorizontal);
    
    configurator.load();
    
	fabIcon = findViewById(R.id.fabIcon);
    
    pdfView.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          
          // A tap hides the toolbar and button if the action bar is showing, and shows them
          // otherwise. The decision is made from the action bar's visibility, not from the
          // animator.
          if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            
            // The height is measured while the toolbar is still fully visible, because after the
            // hide animation it would read as zero.
            if (toolbarHeight == 0) toolbarHeight = toolbar.getHeight();
            
            // A tap that arrives during an animation starts nothing new. The button is still
            // hidden or shown below.
            if (toolbarAnimator == null || !toolbarAnimator.isRunning())// check if toolbar animation is running
            {
              toolbarAnimator = ValueAnimator.ofInt(toolbarHeight, 0);
              toolbarAnimator.addUpdateListener(new AppBarHeightUpdateListener(AyahActivity.this));// Animate app bar to hide
              toolbarAnimator.addListener(new AppBarAnimationEndListener(AyahActivity.this));// Add listener for hiding and showing toolbar items
              toolbarAnimator.setDuration(animationDuration);
              toolbarAnimator.start();
            }
            
            if (fabIcon.isShown()) {
              fabIcon.hide();
              
            }
          } else {
            
            // The action bar is hidden so let's make them visible
            // check if toolbar animation is running
            if (toolbarAnimator == null || !toolbarAnimator.isRunning()) {
              
              // Grows back to the height cached on the first hide.
              toolbarAnimator = ValueAnimator.ofInt(0, toolbarHeight);
              
              toolbarAnimator.addUpdateListener(new ToolbarHeightUpdateListener(AyahActivity.this));
              
              // Add listener for hiding and showing toolbar items
              toolbarAnimator.addListener(new AppBarAnimationStartListener(AyahActivity.this));
              
              // Animate app bar to show
              toolbarAnimator.setDuration(animationDuration);
              toolbarAnimator.start();
            }
            
            // show floating action button
            fabIcon.show();
            
          }}});
    
    fabIcon.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          
          // Requests the opposite of the current orientation. This fixes the orientation until
          // something changes the request again.
          if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
     
          } else {
            
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            
          }
          // checking auto rotation is enable or not
          if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            // Only when system auto-rotate is on, a SetOrientationRunnable is given this activity
            // and run on the main looper 4000 ms later.
            new android.os.Handler(android.os.Looper.getMainLooper())
            
              .postDelayed(new SetOrientationRunnable(AyahActivity.this), 4000L); // run after 4 seconds
            
          }}});
    
    // The flag defaults to true, so the dialog appears on the first page view ever opened.
    boolean firstRun = getSharedPreferences("PREFERENCE_VEW", Context.MODE_PRIVATE).getBoolean("isFirstRunPage", true);
    
    if (firstRun) {
      
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
      
      builder.setMessage(getString(R.string.alert_dialog_text));
      
      DismissClickListener dismissClickListener = new DismissClickListener(AyahActivity.this);
      
      builder.setPositiveButton("\u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9", dismissClickListener);
      
      
      builder.show();
      
      // The flag is cleared right after show(), so the dialog appears once even if it is dismissed
      // without pressing the button.
      getSharedPreferences("PREFERENCE_VEW",Context.MODE_PRIVATE).edit().putBoolean("isFirstRunPage", false).apply();// now making isFirstRun value is false so that the will be no chance to show dialog next time
    }
    // Load interstitial ad
    interstitialAd = new k(getApplicationContext());
    interstitialAd.c(getString(R.string.InterstitialAds));
    
    // The id list is copied into a second list. That list goes to
    // MobileAds.setRequestConfiguration before the call on interstitialAd that follows.
    final java.util.ArrayList<String> testDeviceIds = new java.util.ArrayList<>();
    testDeviceIds.add("YOUR_TEST_DEVICE_ID");
    
    java.util.List<String> testDevices = new java.util.ArrayList<>();
    testDevices.clear();
    testDevices.addAll(testDeviceIds);
    
    com.google.android.gms.ads.MobileAds.setRequestConfiguration(new p(-1, -1, null, testDevices, null));
    
    interstitialAd.b(new c.d.b.a.a.e_2(new c.d.b.a.a.e_2.a_2()));
  }
  
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    
    super.onSaveInstanceState(savedInstanceState);
    
    // Read back as savedPage in onCreate when the activity is recreated.
    savedInstanceState.putInt("thisPage", pdfView.getCurrentPage());
    
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    
    // After handling home, it still falls through to super for every item.
    if (item.getItemId() == android.R.id.home) {
      
      onBackPressed();
      
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onPause() {
    
    super.onPause();
    
    // Written on every pause, so the values describe the page in view when the user left. The same
    // current page is stored under two keys.
    final android.content.SharedPreferences.Editor editor = getSharedPreferences("last_read_page", Context.MODE_PRIVATE).edit();
    
    editor.putInt("lastPage", pdfView.getCurrentPage());
    
    editor.putInt("lastRedForEverySura", pdfView.getCurrentPage());
    
    editor.putString("lastTitle", title);
    
    editor.putString("lastSub", subtitle);
    
    editor.putString("lastPath", filePath);
    
    editor.putInt("totalPage", pdfView.getPageCount());
    
    int[] arr = pageRange;
    
    final android.content.SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    
    final Gson gson = new Gson();
    
    // Below we save our pageRange array to SharedPreference as JSON
    
    java.io.StringWriter stringWriter = new java.io.StringWriter();
    
    try {
      
      // Gson writes a null range as the JSON literal null, and an array such as {3,4,5} as
      // "[3,4,5]". It goes into the default preferences under "savedRange", not the
      // "last_read_page" file.
      if (arr == null) {
        
        // A missing range is written as JSON null
        gson.toJson(com.google.gson.JsonNull.INSTANCE, gson.newJsonWriter(stringWriter));
        
      } else {
        
        gson.toJson(arr, arr.getClass(), gson.newJsonWriter(stringWriter));
        
      }
    }
    catch(IOException e) {
      
      // StringWriter does not do real I/O, but the checked exception is still wrapped as Gson's
      // unchecked JsonIOException.
      throw new JsonIOException(e);
      
    }
    
    preferenceEditor.putString("savedRange", stringWriter.toString());
    // Both editors commit asynchronously and edit different preference files, so their order does
    // not matter.
    preferenceEditor.apply();
    
    editor.apply();
    
  }
  
  @Override
  public void onResume() {

    super.onResume();

    // Forces Bengali as the process default locale on every resume.
    String languageToLoad = "bn";

    Locale locale = new Locale(languageToLoad);

    Locale.setDefault(locale);

    Configuration config = getBaseContext().getResources().getConfiguration();

    config.locale = locale;

    // Updates the base context's resource configuration, so resources resolved after this use the
    // Bengali locale.
    getBaseContext().getResources().updateConfiguration(config,

            getBaseContext().getResources().getDisplayMetrics());

  }
}
