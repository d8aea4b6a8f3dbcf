/*
 * Shows the editing bitmap in a preview, lets the user copy that preview into glidebitmap and lay
 * a CropImageView over it to trace an outline, rotates the frame in quarter turns, and on Done
 * puts the result in the static cropedImage before opening ImageEditingActivity. getCropedImage
 * fills the path through CropImageView.points and uses it as a mask, keeping the image inside or
 * outside the outline. State moves between screens through static fields, so Crop must be tapped
 * before Done for a custom crop. An interstitial is requested on create and on Done and Crop taps,
 * and shown once loaded.
 */
package torleno.babyphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import torleno.babyphotosuit.view.CropImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared static size; reset to these defaults in bindView and replaced with the frame's
     * measured size on Done.
     */
    public static int height = 500;
    public static int width = 700;
    /**
     * Copy of the preview as drawn on screen, taken on the Crop tap; the source for
     * getCropedImage.
     */
    public static Bitmap glidebitmap;
    private CropImageView cropImageView;
    private ImageView setImageViewBeforeCrop;
    private ImageView ivBack, ivDone;
    private Bitmap bmp;
    private LinearLayout llCrop, llFlip, llRotate;
    private boolean flagForFlip = true;
    private FrameLayout rlCropImage;
    /**
     * Current quarter-turn step, 1 to 4; each Rotate tap moves it on and 4 wraps back to 1.
     */
    private int rorate = 1;

    private InterstitialAd mInterstitialAd;

    private static final int FINAL_SAVE = 20;

    /**
     * Read by getCropedImage: imageIsCroped chooses masking, crop chooses inside (true) or outside
     * (false).
     */
    public static Boolean imageIsCroped;
    public static Boolean crop;
    public static Bitmap cropedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bindView();

        showFullAd();
    }

    private void bindView() {

        rlCropImage = (FrameLayout) findViewById(R.id.main_Frm_Crop);
        setImageViewBeforeCrop = (ImageView) findViewById(R.id.iv_ImageViewBeforeCrop);

        setImageViewBeforeCrop.setImageBitmap(ImageEditingActivity.bitmap);
        height = 500;
        width = 700;
        // On a fresh onCreate the field is still null, so this only matters if an overlay already
        // exists.
        if (this.cropImageView != null) {
            rlCropImage.removeView(this.cropImageView);
        }

        ivBack = (ImageView) findViewById(R.id.iv_Back_Image_Croping);
        ivBack.setOnClickListener(this);
        ivDone = (ImageView) findViewById(R.id.iv_Done_Image_Croping);
        ivDone.setOnClickListener(this);

        llCrop = (LinearLayout) findViewById(R.id.ll_Crop);
        llCrop.setOnClickListener(this);
        llRotate = (LinearLayout) findViewById(R.id.ll_Rotate);
        llRotate.setOnClickListener(this);

    }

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
        // show() is only called once the ad is ready; the load listener calls this again when it
        // is.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back_Image_Croping:
                finish();
                break;
            case R.id.iv_Done_Image_Croping:
                showFullAd();
                // Measured at tap time, after layout, so these replace the 700x500 defaults.
                height = rlCropImage.getHeight();
                width = rlCropImage.getWidth();
                // No overlay means Crop was never tapped, so the uncropped source is handed on.
                if (cropImageView != null) {
                    getCropedImage();
                } else {
                    cropedImage = ImageEditingActivity.bitmap;
                }
                // Reset so the next pass starts unmasked unless set again.
                imageIsCroped = false;
                startActivity(new Intent(CropActivity.this, ImageEditingActivity.class));

                break;
            case R.id.ll_Crop:
                showFullAd();
                Toast.makeText(getApplicationContext(), "Crop image with fingure touch", Toast.LENGTH_LONG).show();
                // The drawing cache is enabled just long enough to copy the view's rendering,
                // including its on-screen scaling.
                setImageViewBeforeCrop.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(setImageViewBeforeCrop.getDrawingCache());
                // setConfig exists from KitKat; ARGB_8888 gives the result an alpha channel, so
                // masked-out pixels can be transparent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bitmap.setConfig(Bitmap.Config.ARGB_8888);
                }
                setImageViewBeforeCrop.setDrawingCacheEnabled(false);
                glidebitmap = bitmap;
                if (glidebitmap != null) {
                    // Replaces any earlier overlay so only one CropImageView sits in the frame.
                    if (this.cropImageView != null) {
                        rlCropImage.removeView(this.cropImageView);
                    }
                    this.cropImageView = new CropImageView(this);
                    this.cropImageView.setVisibility(View.VISIBLE);
                    rlCropImage.addView(this.cropImageView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                break;
            case R.id.ll_Rotate:
                llCrop.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llRotate.setBackgroundColor(getResources().getColor(R.color.colorlite));
                // Taps give 90, 180, 270, then 360 (same look as 0), then 90 again. Only the frame
                // view turns; the pixels used for cropping are not rotated.
                if (rorate == 1) {
                    rlCropImage.setRotation(90);

                    rorate = 2;
                } else if (rorate == 2) {
                    rlCropImage.setRotation(180);
                    rorate = 3;
                } else if (rorate == 3) {
                    rlCropImage.setRotation(270);

                    rorate = 4;
                } else if (rorate == 4) {
                    rlCropImage.setRotation(360);

                    rorate = 1;

                }
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getCropedImage() {
        if (imageIsCroped) {
            Bitmap.createScaledBitmap(glidebitmap, width, height, true);
            // Blank canvas of the same size and config as glidebitmap; its pixels start
            // transparent.
            Bitmap resultingImage = Bitmap.createBitmap(glidebitmap.getWidth(), glidebitmap.getHeight(), glidebitmap.getConfig());
            Canvas canvas = new Canvas(resultingImage);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Path path = new Path();
            // Starts at the first traced point and lines through every point in order; needs at
            // least one point.
            path.moveTo(CropImageView.points.get(0).x, CropImageView.points.get(0).y);
            for (int i = 0; i < CropImageView.points.size(); i++) {
                path.lineTo(CropImageView.points.get(i).x, CropImageView.points.get(i).y);
            }
            // A default Paint fills in opaque black, so the traced region becomes the mask.
            canvas.drawPath(path, paint);
            // SRC_IN keeps bitmap pixels only where the mask is drawn; SRC_OUT keeps them only
            // where it is not.
            if (crop) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }
            canvas.drawBitmap(glidebitmap, 0.0f, 0.0f, paint);
            cropedImage = resultingImage;
            return;

        }

        // Unmasked case: a copy of glidebitmap at its own size.
        bmp = glidebitmap;
        cropedImage = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);

    }


}
