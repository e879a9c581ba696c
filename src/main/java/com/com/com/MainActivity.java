/*
 * Runs the main screen. onCreate loads stored settings, makes sure a single HomeFragment exists
 * under tag "BM", and wires up the bottom navigation, the search row and a grid of sites. It then
 * enters immersive mode, loads a banner and checks for a newer version. Navigation taps and back
 * presses are wrapped as TaskQueue tasks. Those tasks swap Downloads ("GG"), History ("HHH"), Exit
 * ("Q") or Settings ("LL") into R.id.main_content, and showHomeFragment removes the first three
 * again. Back handling looks at which tags are attached and passes the event to the top BackStack
 * listener, which addListener pushes.
 */
package com.com.com;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xx.xxvi.xxvidownloder.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Created in onCreate and used there only to load adConfig.
     */
    private PreferencesStore prefs;
    /**
     * Settings snapshot read once in onCreate. It supplies the banner unit id, the update URL and
     * the latest version string, so every method that reads it must run after onCreate.
     */
    private UserProfile adConfig;

    /**
     * Row holding the search controls; showToolbar and hideToolbar switch it between VISIBLE and
     * GONE.
     */
    private LinearLayout toolbar;
    /**
     * Target for forwarded permission results; null until setPermissionCallback is called.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;


    //Fragments
    private HomeFragment homeFragment;
    /**
     * Its visibility is turned off by showSettingsFragment and back on by onBackPressed when the
     * "LL" fragment is attached.
     */
    private BottomNavigationView bottomNavigation;

    /**
     * Taken once in onCreate; every show and hide method looks fragments up here by tag.
     */
    private FragmentManager fragmentManager;

    /**
     * Query input; its watcher shows the cancel button only while the trimmed text is non-empty.
     */
    private EditText searchBar;
    private ImageView searchCancelButton;
    private ImageView searchButton;

    /**
     * Listener type kept on BackStack; onBackPressed calls onBack on whichever entry BackStack
     * returns as top.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Each known item queues its screen switch as a TaskQueue task and returns true, so the item
     * is shown as selected. An unknown id returns false and the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    TaskQueue.instance().enqueue(new TaskQueue.Task() {
                        @Override
                        public void run() {
                            showHomeFragment();
                        }
                    });
                    return true;
                case R.id.navigation_history:
                    TaskQueue.instance().enqueue(new TaskQueue.Task() {
                        @Override
                        public void run() {
                            showHistoryFragment();
                        }
                    });
                    return true;
                case R.id.navigation_downloads:
                    TaskQueue.instance().enqueue(new TaskQueue.Task() {
                        @Override
                        public void run() {
                            showDownloadsFragment();
                        }
                    });
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a);
        prefs = new PreferencesStore(this);
        adConfig = prefs.loadSettings();
        fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the manager restored after recreation, so a second one is not added
        // under "BM".
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("BM");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            // Added with a tag but no container id, so the fragment is attached to the manager
            // without being placed in a layout slot.
            fragmentManager.beginTransaction()
                    .add(homeFragment, "BM")
                    .commit();
        }
        bottomNavigation = findViewById(R.id.nav_view);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // A null tint list draws the menu icons in their own colours instead of the default tint.
        bottomNavigation.setItemIconTintList(null);

        toolbar = findViewById(R.id.toolbar);

        // Both methods look up views from R.layout.a, so they must run after setContentView.
        initSearchViews();
        initSitesList();

        hideSystemUi();
        loadBannerAd();
        // Runs after adConfig is loaded and the screen is built, because it reads the latest
        // version and may open a dialog.
        checkForUpdate();
    }

    /**
     * The dialog cannot be cancelled, and both buttons lead to finishAffinity. That call finishes
     * this activity and the ones below it in the task. If no app can open the update URL, a toast
     * is shown instead and the app keeps running.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Update Your Application");
        builder.setMessage("To use this application, download the latest version  Other Wise Not use this application");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.getUpdateUrl())));
                    // Reached only when startActivity did not throw, so the app closes only after
                    // the update page has been handed to another app.
                    finishAffinity();

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        builder.show();
    }

    /**
     * Removes the "GG" fragment if it is attached and does nothing otherwise. Each of the three
     * hide methods commits its own transaction.
     */
    private void hideDownloadsFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("GG");
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    private void hideHistoryFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("HHH");
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    private void hideExitFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("Q");
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }


    /**
     * Removes the history and exit fragments first. It then puts a new DownloadsFragment into
     * main_content only if none is attached, so repeated taps don't create extra instances. Home
     * is paused and released before it is covered.
     */
    private void showDownloadsFragment() {
        hideHistoryFragment();
        hideExitFragment();
        if (fragmentManager.findFragmentByTag("GG") == null) {
            homeFragment.pause();
            homeFragment.release();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, new DownloadsFragment(), "GG")
                    .commit();
        }
    }

    private void showHistoryFragment() {
        hideDownloadsFragment();
        hideExitFragment();
        if (fragmentManager.findFragmentByTag("HHH") == null) {
            homeFragment.pause();
            homeFragment.release();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, new HistoryFragment(), "HHH")
                    .commit();
        }
    }

    /**
     * Home is refreshed and reset before the other fragments are removed, so it is ready when it
     * shows again. The settings fragment ("LL") is not removed here.
     */
    private void showHomeFragment() {
        homeFragment.refresh();
        homeFragment.resetView();
        hideDownloadsFragment();
        hideHistoryFragment();
        hideExitFragment();
    }

    private void initSearchViews() {
        searchCancelButton = findViewById(R.id.btn_search_cancel);
        searchCancelButton.setOnClickListener(this);
        searchButton = findViewById(R.id.btn_search);
        searchBar = findViewById(R.id.et_search_bar);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text counts as empty, so "  " hides the cancel button.
                if (s.toString().trim().length() == 0) {
                    searchCancelButton.setVisibility(View.GONE);
                } else {
                    searchCancelButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchBar.addTextChangedListener(textWatcher);
        searchBar.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
        // The home and settings buttons share onClick with the search buttons; the switch there
        // tells them apart by view id.
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }

    private void initSitesList() {
        RecyclerView rv = findViewById(R.id.rvVideoSitesList);
        int numberOfColumns = 3;
        // Three columns; the adapter is built with this activity as its context.
        rv.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        SitesAdapter adapter = new SitesAdapter(this);
        rv.setAdapter(adapter);
    }

    /**
     * Unlike the other show methods, this one also hides the bottom navigation and does not remove
     * the other fragments first. onBackPressed shows the navigation again when "LL" is attached.
     */
    private void showSettingsFragment() {
        if (fragmentManager.findFragmentByTag("LL") == null) {
            homeFragment.pause();
            homeFragment.release();
            bottomNavigation.setVisibility(View.GONE);
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, new SettingsFragment(), "LL")
                    .commit();
        }
    }

    /**
     * Builds a banner view in code and adds it to adMobView_main. Each call adds one more banner
     * view to that layout.
     */
    public void loadBannerAd() {
        String adUnitId = adConfig.getAdUnitId();

        RelativeLayout adLayout = findViewById(R.id.adMobView_main);
        PublisherAdView banner = new PublisherAdView(this);
        banner.setAdSizes(AdSize.BANNER);
        banner.setAdUnitId(adUnitId);
        adLayout.addView(banner);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    public void refreshData() {
        homeFragment.refresh();

    }

    /**
     * Compares the built-in version "2" (2.0 after parsing) with adConfig's latest version.
     * Example: latest "2.1" parses to 2.1, so 2.0 < 2.1 opens the dialog and returns true. Latest
     * "2" or "1.9" returns false, so equal versions count as current.
     */
    public boolean checkForUpdate() {
        String thisAppVersion = "2";
        Double thisAppDouble = parseVersion(thisAppVersion);
        Double latestAppDouble = parseVersion(adConfig.getLatestVersion());
        boolean updateAvailable;
        if (thisAppDouble < latestAppDouble) {
            updateAvailable = true;
            showUpdateDialog();

        } else {
            updateAvailable = false;
        }
        return updateAvailable;
    }

    /**
     * Drops every dot, puts a single dot after the first character, then parses the result.
     * Example: "1.2.3" becomes "123" and then 1.23; "2" becomes "2." and parses as 2.0; "10"
     * becomes 1.0. An empty string makes substring throw, and non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    public Double parseVersion(String verString) {
        verString = verString.replace(".", "");
        verString = verString.substring(0, 1) + "." + verString.substring(1, verString.length());
        return Double.valueOf(verString);
    }

    public void hideSystemUi() {
        // Above Honeycomb and below KitKat, only the navigation bar is hidden. From KitKat on,
        // sticky immersive mode hides it and lets a swipe show it for a short time. Honeycomb and
        // older are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }


    /**
     * Must be set before any permission request returns, because onRequestPermissionsResult calls
     * the callback without a null check.
     */
    public void setPermissionCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionCallback = callback;
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);

    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);

    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }


    /**
     * Pushes l onto the shared BackStack, where onBackPressed can reach it through top.
     */
    public void addListener(OnBackListener l) {
        BackStack.instance().push(l);
    }

    /**
     * Same pattern as showDownloadsFragment, here for ExitFragment under "Q". It removes the
     * downloads and history fragments first.
     */
    public void showExitFragment() {
        hideDownloadsFragment();
        hideHistoryFragment();
        if (fragmentManager.findFragmentByTag("Q") == null) {
            homeFragment.pause();
            homeFragment.release();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, new ExitFragment(), "Q")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Queued as a TaskQueue task, so fragment tags are read when the task runs rather than at
        // the key press.
        TaskQueue.instance().enqueue(new TaskQueue.Task() {
            @Override
            public void run() {
                // If none of the downloads, history or exit fragments is attached, one of two
                // things happens. When settings is showing, its back listener runs and home and
                // the bottom bar are restored. Otherwise an empty BackStack opens
                // NativeAdSplashTwoActivity, and a non-empty one passes back to its top listener.
                if (fragmentManager.findFragmentByTag("GG") == null && fragmentManager.findFragmentByTag("HHH") == null && fragmentManager.findFragmentByTag("Q") == null) {
                    if (fragmentManager.findFragmentByTag("LL") != null) {
                        BackStack.instance().top().onBack();
                        homeFragment.resetView();
                        bottomNavigation.setVisibility(View.VISIBLE);
                    } else {
                        if (BackStack.instance().top() == null) {
                            Intent intent = new Intent(MainActivity.this, NativeAdSplashTwoActivity.class);
                            startActivity(intent);
                        } else {
                            BackStack.instance().top().onBack();
                        }
                    }
                } else {
                    // A downloads, history or exit fragment is showing. The top listener handles
                    // back, and selecting the home item fires navigationListener, which queues
                    // showHomeFragment to remove that fragment.
                    BackStack.instance().top().onBack();
                    homeFragment.resetView();
                    bottomNavigation.setSelectedItemId(R.id.navigation_home);
                }
            }
        });

    }


    @Override
    public void onClick(final View v) {
        // Handles the four buttons wired in initSearchViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_home:
                showToolbar();
                // Clearing the text also fires the watcher, which hides the cancel button.
                searchBar.getText().clear();
                getHomeFragment().clearSearch();
                break;
            case R.id.btn_search:
                // A new SearchExecutor is built from the bar and this activity for every search;
                // the keyboard Go action takes the same path.
                new SearchExecutor(searchBar, MainActivity.this).execute();
                break;
            case R.id.btn_search_cancel:
                searchBar.getText().clear();
                break;
            case R.id.btn_settings:
                showSettingsFragment();
                break;
        }
    }

    @Override
    public boolean onEditorAction(final TextView v, final int id, final KeyEvent event) {
        // Only the Go action starts a search. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        if (id == EditorInfo.IME_ACTION_GO) {
            new SearchExecutor(searchBar, MainActivity.this).execute();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework handles the result first, and then it goes to permissionCallback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
