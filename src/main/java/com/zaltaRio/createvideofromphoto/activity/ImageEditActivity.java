/*
 * Shows the picked images in a two-column grid where dragging one cell onto another swaps their
 * places, lowers the shared application object's minChangedPosition to the smallest index moved
 * and sets MyApplication.imagesChanged. Entering sets the global MyApplication.isEditMode flag,
 * and the done action clears it. When opened with the "extra_from_preview" extra, done, home and
 * back all finish with RESULT_OK. Otherwise done opens the preview screen, waiting for a loaded
 * Facebook interstitial to be dismissed if one is ready. A banner and an AdMob interstitial also
 * load on creation; that interstitial's close listener opens the preview when nextAction is 101,
 * then requests a new ad.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.view.EmptyRecyclerView;

import unnamed.ActivityLauncher;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.helper.ItemTouchHelper;
import unnamed.ImageEditAdapter;
import android.support.v7.widget.DefaultItemAnimator;

public class ImageEditActivity extends AppCompatActivity {
    private ImageEditAdapter adapter;
    private MyApplication app;
    private EmptyRecyclerView albumRecycler;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;
    /**
     * Set to 101 only in onDoneClicked and read only by AdClosedListener, so before the first done
     * press the default 0 makes an AdMob close do nothing but reload.
     */
    private int nextAction;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    ItemTouchHelper.Callback reorderCallback = new ReorderCallback();
    /**
     * Switches done, home and back from opening the preview to handing control back to the caller.
     */
    public boolean fromPreview = false;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_album);
        // Only the extra's presence is tested, so any value, even false, sets the flag.
        fromPreview = getIntent().hasExtra("extra_from_preview");
        app = MyApplication.getInstance();
        // Stays true if the user leaves with back while not from preview, since only onDoneClicked
        // clears it.
        MyApplication.isEditMode = true;

        loadFacebookAd();
        setupAds();
        // initViews must run before setupRecyclerView, which uses albumRecycler and toolbar
        // assigned there.
        initViews();
        setupRecyclerView();
    }

    private void initViews() {
        albumRecycler = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Swap Images");

    }

    public void loadFacebookAd() {
        // One instance per activity: onDoneClicked checks it with isAdLoaded and onDestroy frees
        // it.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int));
        facebookInterstitial.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    private void setupRecyclerView() {

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        adapter = new ImageEditAdapter(this);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.setEmptyView(findViewById(R.id.list_empty));
        albumRecycler.setAdapter(adapter);

        // Drag gestures on the grid are routed to ReorderCallback.
        new ItemTouchHelper(reorderCallback).attachToRecyclerView(albumRecycler);


        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; swapping
        // these lines would call methods on null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setupAds() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_1));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // An interstitial shows once per load, so AdClosedListener requests a new ad after each
        // close.
        interstitialAd.setAdListener(new AdClosedListener());
    }

    private void reloadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first resume right after onCreate.
        if (adapter != null)
            adapter.refresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection_2, menu);
        // The shared menu resource carries a clear item that this screen does not offer.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                onDoneClicked();
                break;
            case android.R.id.home:
                // Home mirrors onBackPressed, but calls the superclass back directly to skip that
                // override.
                if (!fromPreview)
                    super.onBackPressed();
                else
                    onDoneClicked();
                break;
        }
        // Both handled cases still fall through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void onDoneClicked() {
        // Cleared on both branches, before any ad is shown or the activity finishes.
        MyApplication.isEditMode = false;
        if (!fromPreview) {


            nextAction = 101;
            // When this check fails the preview opens at once; otherwise opening is left to the
            // listener's onInterstitialDismissed callback.
            if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                        openPreview();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError error) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
                facebookInterstitial.show();
            } else {
                openPreview();
            }

        } else {
            // The caller gets RESULT_OK with no data intent.
            setResult(RESULT_OK);
            finish();

        }
    }

    private void openPreview() {
        ActivityLauncher.start(toolbar, new Intent(this, PreviewActivity.class));

    }

    @Override
    public void onBackPressed() {
        if (fromPreview)
            onDoneClicked();
        else
            super.onBackPressed();
    }

    /**
     * Listener for the AdMob interstitial, acting on nextAction when the ad is closed.
     */
    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            // Only 101 has a case; any other value skips straight to the reload.
            switch (nextAction) {


                case 101:
                    openPreview();

                    break;

            }
            reloadInterstitial();
        }
    }

    /**
     * Enables drag-to-swap on the grid with swiping turned off.
     */
    class ReorderCallback extends ItemTouchHelper.Callback {


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // dragged up, down, to the start or to the end
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Accepting every move lets ItemTouchHelper go on to call onMoved, where the swap
            // happens.
            return true;
        }

        /**
         * Never reached, since getMovementFlags grants no swipe directions.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Swaps the two cells in the adapter; for example, dragging cell 5 over cell 2
            // exchanges those two images.
            adapter.swap(source.getAdapterPosition(), target.getAdapterPosition());
            // The value can only go down here: with 7 stored, a move from 4 to 3 leaves min(7,
            // min(4, 3)) = 3.
            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(fromPos, toPos));
            MyApplication.imagesChanged = true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            Log.e("action", "actoinState " + actionState);
            // the idle state is reached when a drag ends
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // Refreshes once when the drag is released rather than after every swap during it.
                adapter.refresh();
            }
        }
    }
}
