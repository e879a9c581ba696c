/*
 * Second splash screen, built like NativeAdSplashActivity but with its own layout (R.layout.cc)
 * and view ids. It shows a title, a start button, a banner and a native ad, all set up from
 * settings loaded in onCreate. The start button queues a task that opens MainActivity, and the
 * title opens the update URL. Back returns to NativeAdSplashActivity unless the static isShown
 * flag is set, in which case it only clears the flag. The native ad arrives asynchronously, is
 * dropped if the activity is going away, and is otherwise filled by populateAdView and put into
 * its frame.
 */
package com.com.com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.xx.xxvi.xxvidownloder.R;

public class NativeAdSplashTwoActivity extends AppCompatActivity {
    /**
     * Static and separate from the flag of the same name in NativeAdSplashActivity; this class
     * only reads it and resets it to false.
     */
    public static boolean isShown;
    /**
     * getSimpleName is called on the class of a String literal, so this holds "String".
     */
    private final String tag = "NativeAdActivity".getClass().getSimpleName();
    ImageView startButton;
    TextView titleLabel;
    private AdLoader adLoader;
    /**
     * Set to each ad that passes the lifecycle check and is displayed.
     */
    private UnifiedNativeAd nativeAd;
    private PreferencesStore prefs;
    private UserProfile adConfig;

    /**
     * Builds a loader for adConfig's native unit id, registers the callback that displays the ad,
     * and sends one request. Load failures are ignored, so the frame keeps its current content.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getNativeAdUnitId());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // isDestroyed exists only from API 17, hence the version check. An ad arriving
                // while the activity is going away is destroyed and is not shown.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // adLoader is never assigned, so this branch is not reached
                if (adLoader != null) {
                    throw new NullPointerException();
                }
                nativeAd = unifiedNativeAd;

                // Uses this screen's own frame id. The inflated view has no parent until it is
                // added, and removeAllViews clears any earlier ad first.
                FrameLayout frameLayout = findViewById(R.id.nativ_start_splash_two);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.d, null);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader loader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        }).build();
        loader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Each asset view is registered before setNativeAd binds the ad to them. The headline is
     * always set. Missing optional assets become INVISIBLE and keep their space, except the icon,
     * which becomes GONE.
     */
    private void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        MediaContent mediaContent = unifiedNativeAd.getMediaContent();
        // The media view shows the image or video carried in the ad's media content.
        adView.getMediaView().setMediaContent(mediaContent);

        // Visibility is set on every path, so each asset view ends in a known state.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // The star rating is a Double, so it is converted with floatValue for the RatingBar.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Comes after all assets are filled, so the view is complete when the ad is bound.
        adView.setNativeAd(unifiedNativeAd);

        VideoController videoController = unifiedNativeAd.getVideoController();

        // The callback only forwards onVideoEnd to the default implementation and adds no
        // behaviour.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

    }

    private void setTitleText() {
        // The title text comes from the stored settings, not from a string resource.
        titleLabel.setText(adConfig.getTitle());

    }

    /**
     * Same banner setup as the other screens, here placed in adMobView_open_two; each call adds
     * another banner view.
     */
    public void loadBannerAd() {
        String adUnitId = adConfig.getAdUnitId();

        RelativeLayout adLayout = findViewById(R.id.adMobView_open_two);
        PublisherAdView banner = new PublisherAdView(this);
        banner.setAdSizes(AdSize.BANNER);
        banner.setAdUnitId(adUnitId);
        adLayout.addView(banner);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        banner.loadAd(adRequest);

    }

    public void hideSystemUi() {
        // Above Honeycomb and below KitKat, only the navigation bar is hidden; from KitKat on,
        // sticky immersive mode is used; older versions are left unchanged.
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


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity. It opens
        // NativeAdSplashActivity, or when isShown is true only clears the flag.
        if (!isShown) {
            Intent intent = new Intent(NativeAdSplashTwoActivity.this, NativeAdSplashActivity.class);
            startActivity(intent);
        } else {
            isShown = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc);
        prefs = new PreferencesStore(this);
        adConfig = prefs.loadSettings();
        // Registers this activity with the shared TaskQueue before the start button can enqueue a
        // task.
        TaskQueue.instance().register(this);
        startButton = findViewById(R.id.videocall_two);
        titleLabel = findViewById(R.id.videocallss_two);

        // Needs titleLabel and adConfig, both set just above.
        setTitleText();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only queues a task, and MainActivity is started when that task runs.
                // The intent is built with the application context.
                TaskQueue.instance().enqueue(new TaskQueue.Task() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        titleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the update URL from settings in another app; if no app can handle it, a
                // toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(adConfig.getUpdateUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(NativeAdSplashTwoActivity.this, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Banner first, then native ad, then immersive mode. Both ads read their unit ids from the
        // adConfig loaded above.
        loadBannerAd();
        loadNativeAd();
        hideSystemUi();

    }
    
}
