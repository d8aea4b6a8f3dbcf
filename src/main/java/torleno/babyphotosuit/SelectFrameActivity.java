/*
 * Shows a grid of 31 frame drawables through FrameAdapter and a banner ad. Tapping a cell stores
 * that frame's resource id in the static FrmId, opens ImageEditingActivity, and requests an
 * interstitial that shows once loaded. The list must be filled before the adapter is built, since
 * the adapter takes the list present at that moment.
 */
package torleno.babyphotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import torleno.babyphotosuit.Adapter.FrameAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {
    /**
     * Drawable resource ids; a grid position is the index into this list.
     */
    private ArrayList<Integer> FrameList = new ArrayList<>();
    /**
     * Selected frame's resource id; it stays set until the next selection.
     */
    public static int FrmId;
    GridView gridview;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        // Needs the content view already set, since it looks up the adView.
        showbanner();

        gridview = (GridView) findViewById(R.id.grid_Frame);

        // Must come before setAdapter: this swaps in a new list, so an adapter built first would
        // keep the old empty one.
        setArrayListForFrame();

        gridview.setAdapter(new FrameAdapter(SelectFrameActivity.this, FrameList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Example: the third cell is position 2, which gives R.drawable.su3.
                FrmId = FrameList.get(position);
                startActivity(new Intent(SelectFrameActivity.this, ImageEditingActivity.class));
                // The ad is requested after the next screen starts, and shows over it once loaded.
                showFullAd();
            }
        });

    }
    /**
     * Each call makes a new InterstitialAd and replaces the field; the listener shows it as soon
     * as it loads.
     */
    private void showFullAd() {
// Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        // Set Ad Listener to use the callbacks below
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setArrayListForFrame() {
        // Starts a fresh list so calling this again does not duplicate entries.
        FrameList = new ArrayList<>();
        FrameList.add(R.drawable.su1);
        FrameList.add(R.drawable.su2);
        FrameList.add(R.drawable.su3);
        FrameList.add(R.drawable.su4);
        FrameList.add(R.drawable.su5);
        FrameList.add(R.drawable.su6);
        FrameList.add(R.drawable.su7);
        FrameList.add(R.drawable.su8);
        FrameList.add(R.drawable.su9);
        FrameList.add(R.drawable.su10);
        FrameList.add(R.drawable.su11);
        FrameList.add(R.drawable.su12);
        FrameList.add(R.drawable.su13);
        FrameList.add(R.drawable.su14);
        FrameList.add(R.drawable.su15);
        FrameList.add(R.drawable.su16);
        FrameList.add(R.drawable.su17);
        FrameList.add(R.drawable.su18);
        FrameList.add(R.drawable.su19);
        FrameList.add(R.drawable.su20);
        FrameList.add(R.drawable.su21);
        FrameList.add(R.drawable.su22);
        FrameList.add(R.drawable.su23);
        FrameList.add(R.drawable.su24);
        FrameList.add(R.drawable.su25);
        FrameList.add(R.drawable.su26);
        FrameList.add(R.drawable.su27);
        FrameList.add(R.drawable.su28);
        FrameList.add(R.drawable.su29);
        FrameList.add(R.drawable.su30);
        FrameList.add(R.drawable.su31);

    }

    private void showbanner() {
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
