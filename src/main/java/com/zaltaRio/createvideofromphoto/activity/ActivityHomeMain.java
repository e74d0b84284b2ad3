/*
 * Home screen for a photo-to-video app. If a video-building service is already running, it goes
 * straight to the progress screen. Otherwise it loads ads, asks for permissions, fills a grid of
 * promoted apps and wires the menu buttons. Before opening image selection or the exit prompt, the
 * Facebook interstitial is shown if it has loaded, and the real action runs from its dismissal
 * callback; if no ad has loaded, the action runs at once. Three parallel lists back the inner
 * adapter, which turns a grid position into a title, an icon and a store page. permissionHelper is
 * shared by setup, the create button and the permission callback.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.service.CreateVideoService;
import com.zaltaRio.createvideofromphoto.service.ImageCreatorService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import android.support.v7.app.AlertDialog;
import unnamed.AnalyticsEvent;
import android.support.v7.app.AppCompatActivity;
import unnamed.CrashReporter;
import unnamed.EventLogger;
import com.squareup.picasso.Picasso;
import unnamed.PermissionHelper;
import unnamed.RateDialog;
import unnamed.SdkInitializer;
import unnamed.StoreInfo;

public class ActivityHomeMain extends AppCompatActivity {

    /**
     * Main-panel buttons; assigned only in onCreate's normal branch, never when the screen hands
     * off to the progress screen.
     */
    ImageView createVideoButton, myVideoButton, rateUsButton, moreAppButton, shareAppButton;
    /**
     * Created and loaded once in onCreate. Every create, exit and back action checks and shows
     * this same instance, and onDestroy releases it.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can compare the callback's ad against it and onDestroy can
     * release it.
     */
    private NativeAd nativeAd;

    /**
     * Built by initPermissionHelper during onCreate; click handlers and onRequestPermissionsResult
     * read it, so they depend on that setup having run.
     */
    PermissionHelper permissionHelper;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    ExpandableHeightGridView adGrid;
    ScrollView mainScroll;
    /**
     * Parallel lists: index i in all three describes one promoted app. The adapter counts by
     * appTitles but reads the other two by the same index, so entries must always be added to all
     * three together.
     */
    ArrayList<String> appTitles = new ArrayList<>();
    ArrayList<String> appIconUrls = new ArrayList<>();
    ArrayList<String> appPackages = new ArrayList<>();
    ImageView hotAppButton, shareButton, supportUsButton, exitButton;


    /**
     * Replaces any previous AdMob interstitial with a new one for the ad unit id in resources, and
     * starts an asynchronous load with a default request.
     */
    public void loadAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter_3));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Loading is asynchronous, so isAdLoaded stays false until it completes; taps before then skip
     * the ad and act immediately.
     */
    public void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));
        interstitialAd.loadAd();

    }

    /**
     * The interstitial and the native ad are released here.
     */
    @Override
    protected void onDestroy() {
        // Both checks are needed because the service-running branch of onCreate never calls the
        // loaders, which leaves these fields null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests a native ad and binds it into the layout once loaded. onError does nothing, so a
     * failed load leaves the container as the layout defines it.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad other than the one currently held, for example one
                // replaced by a later call to this method.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Inflates the ad layout into native_ad_container, fills its text from the loaded ad, then
     * registers it for tracking. The parameter shadows the field of the same name.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ActivityHomeMain.this);
        // attachToRoot is false so the container's layout params are applied but the view is
        // attached only by the explicit addView on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Searched on the whole window after the addView above, so the container can be found
        // inside the newly inflated ad view. Index 0 puts the choices icon first.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(ActivityHomeMain.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);

        TextView socialText = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        socialText.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button start a click; the body, social and
        // sponsored texts do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Hands the root, media and icon views to the SDK so it can fill the media and icon and
        // track impressions and clicks on these views.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // If either service is running, the progress screen opens without animation and this
        // activity finishes, so it is not left behind on the back stack. None of the setup below
        // runs in that case.
        if (isServiceRunning()) {
            startActivity(new Intent(ActivityHomeMain.this, ProgressActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            // All three ads start loading at creation so they may be ready by the first tap.
            loadAdmobInterstitial();
            loadFacebookInterstitial();
            loadNativeAd();
            SdkInitializer.init(ActivityHomeMain.this, new CrashReporter());
            EventLogger.getInstance().log(new AnalyticsEvent());

            // The grid sits inside mainScroll; it is filled from the three lists, which
            // populateAppList fills just before the adapter is set.
            adGrid = (ExpandableHeightGridView) findViewById(R.id.adGrid);
            mainScroll = (ScrollView) findViewById(R.id.mainScroll);
            populateAppList();
            // Expanding makes the grid measure at its full content height so the outer scroll view
            // scrolls it as one page. Making it unfocusable stops it taking focus and pulling the
            // page down to itself.
            adGrid.setExpanded(true);
            adGrid.setFocusable(false);
            adGrid.setAdapter(new AppAdapter());
            // Half a second after creation, once the full-height grid has been laid out, the page
            // is scrolled back to the top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainScroll.scrollTo(0, 0);
                }
            }, 500);
            // Configure, start and check are called in this order on each fresh create.
            RateDialog.init(new RateDialog.Config(5, 2));
            RateDialog.onStart(this);
            RateDialog.showIfNeeded(this);


            // for Permissions
            initPermissionHelper();

            createVideoButton = (ImageView) findViewById(R.id.iv_createVideo);
            myVideoButton = (ImageView) findViewById(R.id.iv_myVideo);
            rateUsButton = (ImageView) findViewById(R.id.iv_rateUs);
            moreAppButton = (ImageView) findViewById(R.id.iv_moreApp);
            shareAppButton = (ImageView) findViewById(R.id.iv_shareApp);

            createVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // If the ad is ready, the listener is set just before show, replacing any
                    // earlier one, and the action waits for dismissal. Otherwise the action runs
                    // now.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Permissions are checked when the ad closes, not when the button
                                // is tapped. If they are still missing, they are requested and
                                // image selection does not open; the user must tap again after
                                // granting.
                                if (permissionHelper.needsPermissions()) {
                                    permissionHelper.requestPermissions();
                                } else {
                                    openImageSelection(view);
                                }
                            }
                        });
                        interstitialAd.show();
                    } else {
                        if (permissionHelper.needsPermissions()) {
                            permissionHelper.requestPermissions();
                        } else {
                            openImageSelection(view);
                        }
                    }
                }
            });

            // Opens the video album directly, with no ad and no permission check.
            myVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    openVideoAlbum(view);

                }
            });

            rateUsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rateApp();

                }
            });


            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    openMoreApps();

                }
            });

            // Shares a store link for this app through a chooser.
            shareAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    shareApp(ActivityHomeMain.this);
                }
            });


            //=================side extar

            hotAppButton = (ImageView) findViewById(R.id.ivHotApp);
            shareButton = (ImageView) findViewById(R.id.ivShare);
            supportUsButton = (ImageView) findViewById(R.id.ivSupportUs);
            exitButton = (ImageView) findViewById(R.id.ivExit);

            // The side panel repeats main actions: more apps, share, rate and exit.
            hotAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    openMoreApps();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    shareApp(ActivityHomeMain.this);
                }
            });

            supportUsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    rateApp();
                }
            });

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Uses the same show-ad-then-act pattern as the create button, but the action
                    // is a confirmation dialog. Yes calls finishAffinity, which closes this
                    // activity and those below it in the task; No has no listener and only
                    // dismisses the dialog.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                new AlertDialog.Builder(ActivityHomeMain.this)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle("Closing App")
                                        .setMessage("Are you sure you want to close this activity?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finishAffinity();
                                            }

                                        })
                                        .setNegativeButton("No", null)
                                        .show();
                            }
                        });
                        interstitialAd.show();
                    } else {
                        new AlertDialog.Builder(ActivityHomeMain.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Closing App")
                                .setMessage("Are you sure you want to close this activity?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finishAffinity();
                                    }

                                })
                                .setNegativeButton("No", null)
                                .show();
                    }
                }
            });

        }
    }


    /**
     * Builds a plain-text ACTION_SEND whose text ends with a store link made from the package
     * name, and shows a chooser. Any exception is caught and ignored, so a failure leaves the
     * screen unchanged; a null activity does nothing.
     */
    public void shareApp(ActivityHomeMain activity) {
        if (activity != null) {
            try {
                // Create the new Intent using the 'Send' action.
                Intent share = new Intent(Intent.ACTION_SEND);
                // Request code 200 is passed with the chooser.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Set the MIME type
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Hi,Check out this awesome App ,available at Google Play store for FREE "
                        + "\n" + "http://play.google.com/store/apps/details?id="
                        + activity.getPackageName());
                activity.startActivityForResult(Intent.createChooser(share,
                        "Share via"), 200);
            } catch (Exception e) {
            }
        }
    }


    /**
     * super is never called, so back never finishes the activity directly. It always goes through
     * the confirmation dialog, after the interstitial if one is ready.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd.isAdLoaded()) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    new AlertDialog.Builder(ActivityHomeMain.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Closing App")
                            .setMessage("Are you sure you want to close this activity?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finishAffinity();
                                }

                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });
            interstitialAd.show();
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Closing App")
                    .setMessage("Are you sure you want to close this activity?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAffinity();
                        }

                    })
                    .setNegativeButton("No", null)
                    .show();

        }
    }

    //--------------- For Rating-----------------------
    private void rateApp() {

        try {
            // Opens the store app by its market scheme. With no app that handles the scheme, a
            // toast is shown; unlike openAppPage, there is no web fallback.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ActivityHomeMain.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    //-------------------more apps button-------------------
    private void openMoreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Searches the store for the publisher named in StoreInfo.publisherName.
        intent.setData(Uri.parse("market://search?q=pub:" + StoreInfo.publisherName));
        // Without a store app the same toast as rateApp shows instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ActivityHomeMain.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    //---------make video or my video scrren check-----------------

    private boolean isServiceRunning() {
        // True if either the video service or the image service is running.
        return MyApplication.isServiceRunning(ActivityHomeMain.this, CreateVideoService.class)
                || MyApplication.isServiceRunning(ActivityHomeMain.this, ImageCreatorService.class);
    }

    /**
     * Ignores the request code and the results, and asks the helper again. Only when nothing more
     * is needed is the application told that permissions are ready; a denial does nothing until
     * another request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!permissionHelper.needsPermissions()) {
            MyApplication.getInstance().onPermissionsReady();
        }
    }

    /**
     * Called once from onCreate. Permissions are requested at startup; if they are already
     * granted, the application is notified here. Otherwise the notice comes later from
     * onRequestPermissionsResult.
     */
    private void initPermissionHelper() {
        permissionHelper = new PermissionHelper(this);
        if (permissionHelper.needsPermissions()) {
            permissionHelper.requestPermissions();
        } else {
            MyApplication.getInstance().onPermissionsReady();
        }
    }

    // open image selection screen

    private void openImageSelection(View view) {
        // Passes the tapped view to ActivityLauncher together with the intent for the image
        // selection screen.
        ActivityLauncher.start(view, new Intent(ActivityHomeMain.this, ImageSelectionActivity.class));
    }

    // open video album screen

    private void openVideoAlbum(View view) {
        startActivity(new Intent(ActivityHomeMain.this, VideoAlbumActivity.class));
    }

    /**
     * A null bundleId falls back to this app's own package. The market-scheme intent is tried
     * first, and on ActivityNotFoundException the web store page is opened instead. NEW_TASK lets
     * a non-activity Context call this. The fallback start is not guarded.
     */
    public static void openAppPage(Context context, String bundleId) {
        String appPackageName = bundleId == null ? context.getPackageName() : bundleId;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Inner adapter that reads the activity's three lists directly, so changes to those lists show
     * up only after the grid rebinds.
     */
    class AppAdapter extends BaseAdapter {
        private LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public AppAdapter() {
        }

        /**
         * The count comes from appTitles alone, which relies on the three lists having equal
         * length.
         */
        public int getCount() {
            return appTitles.size();
        }

        public String getAppTitle(int position) {
            return appTitles.get(position);
        }

        public Object getItem(int index) {
            return getAppTitle(index);
        }

        public long getItemId(int index) {
            return index;
        }

        public int getItemViewType(int pos) {
            return pos;
        }

        /**
         * Reuses convertView when one is given, but looks up both child views on every call and
         * stores the holder as the tag again, so a recycled row always ends up with a holder for
         * its own views.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            AppViewHolder holder = new AppViewHolder();
            if (convertView == null) {
                holder = new AppViewHolder();
                // Inflated with a null parent, so the row's root layout params come from the grid
                // rather than the XML.
                convertView = inflater.inflate(R.layout.list_item_type, null);
                convertView.setTag(holder);
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }
            holder.titleView = (TextView) convertView.findViewById(R.id.mtext);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);

            holder.titleView.setText(appTitles.get(position));


            // Picasso loads the icon URL asynchronously, showing the app icon as the placeholder
            // and on error. into() on a reused ImageView cancels that view's earlier request.
            Picasso.with(ActivityHomeMain.this)
                    .load(appIconUrls.get(position))
                    .error(R.drawable.icon)
                    .placeholder(R.drawable.icon)
                    .into(holder.iconView);
            // Replaced on every bind and captures the final position. A tap logs an event with
            // that row's title and opens the store page for the package at the same index.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EventLogger.getInstance().log(new AnalyticsEvent().putAttribute("Click", appTitles.get(position)));
                    openAppPage(ActivityHomeMain.this, appPackages.get(position));
                }
            });
            return convertView;
        }
    }


    /**
     * Holds a row's title and icon views; getView sets both fields.
     */
    public static class AppViewHolder {
        public TextView titleView;
        public ImageView iconView;

    }

    /**
     * Appends twelve promoted apps, adding the title, icon URL and package for each one in the
     * same order. It is called once from onCreate; calling it again would duplicate every entry.
     */
    public void populateAppList() {
        appTitles.add("Birthday Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/MTH9Jal0_PrRUwxb4unfWWZah3s-Xr2tMZfL8ZWoHvJKGIrE_L74eSxntYgJCU3R9Q=s180");
        appPackages.add("com.zaltaRio.birthdayvideomaker");
        appTitles.add("Baby Story Photo Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/UHbNWODK2s8zTiWixbACL3rZN5ImAgfBqLkf87igK7UmWVfttEp5lI_IBfYJwPKeAQJY=s180");
        appPackages.add("com.zaltaRio.videomaker");
        appTitles.add("Friends Memory Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/T7ZDiw-1VjrdDoKUyHO5ZnQuUlshIAY20Vg1gPpOKqrTSmkw-Cy30Uue8S3lS17mFQ=s180");
        appPackages.add("com.zaltaRio.friendsmemoryvideomaker");
        appTitles.add("Baby Pics Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/NhfCQ_aQ9Ksdx_6qu1XT-oTCQWuqZHXfDOXJs8R9t_wPEG0B7ncMIZhXkrICc6fSU6D-=s180");
        appPackages.add("com.zaltaRio.babypicsvideomaker");
        appTitles.add("SuperHeroes Wallpapers HD");
        appIconUrls.add("https://lh3.googleusercontent.com/paYwc0KZIRtZ_VH8qE8_Gw8RCdR7B575UnNbLPFYGgvBEcWrCE8WOCh_nYfuwIlDK80=s180");
        appPackages.add("com.qbkwallpaper.superheroeswallpaper");
        appTitles.add("Superheroes Wallpapers 4K Backgrounds");
        appIconUrls.add("https://lh3.googleusercontent.com/XmWFMsJUjmz9pF00hC-Sdah7IlN992btb7USIeFK_JnBvU8c2I38h7qb-ZDMSra1qZ-S=s180");
        appPackages.add("com.qbkwallpaper.superheroes4kwallpaper");
        appTitles.add("Super AMOLED Wallpapers HD 4K");
        appIconUrls.add("https://lh3.googleusercontent.com/wKAw_Nj045-71MftPri-1BmeMkP8_HEwENAWdXAHmJ2DmEh1ZM1polDEetS614_PTGU=s180");
        appPackages.add("com.qbkwallpaper.superamoledwallpaper");
        appTitles.add("Wallpapers HD 4K Backgrounds");
        appIconUrls.add("https://lh3.googleusercontent.com/EIb7eyWMZ0islcSLds4Fyu9-qGkH6z3nUYVyq0j_n3WC149hXk75jR51kDcHoTTjmYE=s180");
        appPackages.add("com.qbkwallpaper.hd4kbgwallpaper");
        appTitles.add("Heart Photo Effect Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/f3HlYqhKUTyKZCuRicQPc5pwHOaoU0GHEhRNRJV5jkj71CmgVav_d0Nsq42NFCarNg=s180");
        appPackages.add("com.zaltaRio.hearteffectvideomaker");
        appTitles.add("Video Slide Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/JRIQv9_bxuwT8_IyGGYEusZByNqFyeB9nV6iBQKlKI5J-isMzLIBamq65qIrLVtOcJs=s180");
        appPackages.add("com.zaltaRio.videoslideshowmaker");
        appTitles.add("Blacker Dark AMOLED Wallpapers");
        appIconUrls.add("https://lh3.googleusercontent.com/y5kPcsNug0sGlDgoQb08EqQKlJbZPFGN4FHtf9S9o7mX_9C29Nh51tZwBMWAlQNRzA=s180");
        appPackages.add("com.qbkwallpaper.blackerdarkwallpaper");
        appTitles.add("GirlFriend Video Maker With Music");
        appIconUrls.add("https://lh3.googleusercontent.com/Pa6_CS7-kUW0iMvY-ETthcf7zViewv4hBifzX6hJM__CcS4yBXxjxgifCplFNL2AKtM=s180");
        appPackages.add("com.zaltaRio.girlfriendvideomaker");
    }
}
