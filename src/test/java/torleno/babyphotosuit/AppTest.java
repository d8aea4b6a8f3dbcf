/*
 * Robolectric tests that drive the app from its launcher intent through the frame grid, the
 * editing screen and the crop screen. Native graphics mode gives bitmaps real pixels. The helpers
 * chain the screens: each one follows the intent the previous screen started and builds that
 * activity, so the crop screen is reached only through tapFrame and pickRedPhoto. Because the app
 * passes state through static fields, assertions read CropActivity and SelectFrameActivity fields
 * directly, and ad requests are checked through lines logged under "Ads".
 */
package torleno.babyphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import torleno.babyphotosuit.Adapter.FrameAdapter;
import torleno.babyphotosuit.view.CropImageView;

/**
 * Each job as a user reaches it from the launcher: frame grid, editing screen, crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Fails unless the launcher intent opens SelectFrameActivity. setup() runs create, start and
     * resume, so the grid is laid out.
     */
    private static SelectFrameActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("torleno.babyphotosuit");
        assertEquals(SelectFrameActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SelectFrameActivity.class, launch).setup().get();
    }

    /** Starts what {@code from} asked for last, after checking that it is {@code to}. */
    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    private static ImageEditingActivity tapFrame(int position) {
        SelectFrameActivity grid = startApp();
        ((GridView) grid.findViewById(R.id.grid_Frame)).performItemClick(null, position, 0);
        return follow(grid, ImageEditingActivity.class);
    }

    /** Taps Gallery; the picker hands back a solid red 300 x 300 photo. */
    private static Intent pickRedPhoto(ImageEditingActivity editing) {
        // Encoded as PNG so that the activity's BitmapFactory.decodeStream receives real image
        // bytes.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://test/red.png");
        // openInputStream for this URI now returns these bytes.
        shadowOf(editing.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        editing.findViewById(R.id.btn_Gallery).performClick();
        Intent request = shadowOf(editing).getNextStartedActivity();
        // Delivers RESULT_OK with the URI to onActivityResult, which decodes it and starts
        // CropActivity.
        shadowOf(editing).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        return request;
    }

    private static CropActivity openCropScreen() {
        ImageEditingActivity editing = tapFrame(0);
        pickRedPhoto(editing);
        return follow(editing, CropActivity.class);
    }

    private static CropImageView tapCrop(CropActivity crop) {
        crop.findViewById(R.id.ll_Crop).performClick();
        // Runs the work the click posted to the main looper before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = crop.findViewById(R.id.main_Frm_Crop);
        // The overlay is taken to be the frame's last child.
        return (CropImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** Traces the square (120,120)-(200,200), away from the corner, and answers with button. */
    private static void traceSquare(CropImageView overlay, int button) {
        // The coordinates are the overlay's, which are glidebitmap pixels. The first event is
        // DOWN, the middle two are MOVE, and the last is UP, which makes the overlay show its
        // dialog.
        int[][] square = {{120, 120}, {200, 120}, {200, 200}, {120, 200}};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, i, action, square[i][0], square[i][1], 0));
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageEditingActivity done(CropActivity crop) {
        crop.findViewById(R.id.iv_Done_Image_Croping).performClick();
        return follow(crop, ImageEditingActivity.class);
    }

    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void startShowsThirtyOneFramesLoadedThroughGlide() throws Exception {
        // Glide's singleton outlives earlier tests, with loads whose callbacks went with their
        // loopers: start from a fresh one.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        GridView grid = startApp().findViewById(R.id.grid_Frame);

        FrameAdapter adapter = (FrameAdapter) grid.getAdapter();
        // Thirty-one entries: su1 at position 0 through su31 at position 30.
        assertEquals(31, adapter.getCount());
        assertEquals(R.drawable.su1, (int) adapter.BackgroundList.get(0));
        assertEquals(R.drawable.su31, (int) adapter.BackgroundList.get(30));
        // The first Ads line is the banner request made while the grid screen started.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("banner requested"));
        ImageView cell = grid.getChildAt(0).findViewById(R.id.iv_background);
        // Glide decodes off the main thread, so the test sleeps and then idles the main looper to
        // run its callback. At most 100 rounds of 50 ms gives about five seconds.
        for (int i = 0; i < 100 && !(cell.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Layer 1 of the cross-fade is the image Glide faded in, and layer 0 is what was showing
        // before.
        assertTrue(((TransitionDrawable) cell.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void tapOnAFrameChoosesItAndOpensTheEditingScreenShowingIt() {
        ImageEditingActivity editing = tapFrame(30);

        // Position 30 is the last frame, su31, which the tap stores in the static FrmId.
        assertEquals(R.drawable.su31, SelectFrameActivity.FrmId);
        ImageView frame = editing.findViewById(R.id.iv_Frame);
        // Checks that the frame view was set from that drawable id.
        assertEquals(R.drawable.su31, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // The second Ads line is an interstitial request.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.startsWith("interstitial requested"));
    }

    @Test
    public void backClosesTheGrid() {
        SelectFrameActivity grid = startApp();
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void pickedImageOpensTheCropScreenWithIt() {
        ImageEditingActivity editing = tapFrame(0);

        Intent request = pickRedPhoto(editing);

        // The Gallery intent, checked after its result has already been delivered.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Bitmap photo = shown(follow(editing, CropActivity.class), R.id.iv_ImageViewBeforeCrop);
        assertEquals(300, photo.getWidth());
        // (150,150) is the photo's centre, so red there shows the crop screen displays the decoded
        // pick.
        assertEquals(Color.RED, photo.getPixel(150, 150));
    }

    @Test
    public void cancelledPickLeavesTheScreenAsItWas() {
        ImageEditingActivity editing = tapFrame(0);
        editing.findViewById(R.id.btn_Gallery).performClick();

        // A null Intent, as a cancelled picker returns.
        shadowOf(editing).receiveResult(shadowOf(editing).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // No started activity means no crop screen opened.
        assertNull(shadowOf(editing).getNextStartedActivity());
        assertFalse(editing.isFinishing());
    }

    @Test
    public void doneShowsTheResultOnTheEditingScreenAtItsSize() {
        ImageEditingActivity editing = done(openCropScreen());

        // The same bitmap object that CropActivity left, not a copy.
        assertSame(CropActivity.cropedImage, shown(editing, R.id.iv_Image));
        ImageView image = editing.findViewById(R.id.iv_Image);
        assertTrue(CropActivity.width > 0 && CropActivity.height > 0);
        // setup() has run a layout pass, so the view's size equals the params set from
        // CropActivity.width and height.
        assertEquals(CropActivity.width, image.getWidth());
        assertEquals(CropActivity.height, image.getHeight());
    }

    @Test
    public void cropPutsOneCentredOverlayShowingTheSnapshot() {
        CropActivity crop = openCropScreen();

        // Tapping Crop twice must still leave the frame with exactly two children.
        tapCrop(crop);
        CropImageView overlay = tapCrop(crop);

        assertEquals("Crop image with fingure touch", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((FrameLayout) crop.findViewById(R.id.main_Frm_Crop)).getChildCount());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).gravity);
        assertEquals(CropActivity.glidebitmap.getWidth(), overlay.getWidth());
        Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        // The overlay draws glidebitmap at its origin, so the snapshot's red shows at (150,150).
        assertEquals(Color.RED, drawn.getPixel(150, 150));
    }

    @Test
    public void tracedRegionKeepsItsInsideOrItsOutside() {
        CropActivity inside = openCropScreen();
        traceSquare(tapCrop(inside), DialogInterface.BUTTON_POSITIVE);
        done(inside);
        Bitmap kept = CropActivity.cropedImage;
        // (160,160) lies inside the square and stays red. Removed pixels are transparent, with
        // alpha 0.
        assertEquals(Color.RED, kept.getPixel(160, 160));
        // (70, 100) lies between the corner and the square: outside what was traced.
        assertEquals(0, Color.alpha(kept.getPixel(70, 100)));
        assertEquals(0, Color.alpha(kept.getPixel(250, 250)));

        CropActivity outside = openCropScreen();
        traceSquare(tapCrop(outside), DialogInterface.BUTTON_NEGATIVE);
        done(outside);
        kept = CropActivity.cropedImage;
        // With Outside the square turns transparent, while the corner area and (250,250) stay red.
        assertEquals(0, Color.alpha(kept.getPixel(160, 160)));
        assertEquals(Color.RED, kept.getPixel(70, 100));
        assertEquals(Color.RED, kept.getPixel(250, 250));
    }

    @Test
    public void doneWithoutTracingGivesTheSnapshotAndWithoutCropThePhoto() {
        CropActivity cropped = openCropScreen();
        tapCrop(cropped);
        // Read after Crop is tapped. Done without tracing gives an image of the same size and
        // colour.
        Bitmap snapshot = CropActivity.glidebitmap;
        done(cropped);
        Bitmap whole = CropActivity.cropedImage;
        assertEquals(snapshot.getWidth(), whole.getWidth());
        assertEquals(snapshot.getHeight(), whole.getHeight());
        assertEquals(Color.RED, whole.getPixel(150, 150));

        // Without tapping Crop, Done passes the picked bitmap object itself through as the result.
        done(openCropScreen());
        assertSame(ImageEditingActivity.bitmap, CropActivity.cropedImage);
    }

    @Test
    public void rotateTurnsTheFrameAQuarterEachTap() {
        CropActivity crop = openCropScreen();
        FrameLayout frame = crop.findViewById(R.id.main_Frm_Crop);

        // Each tap adds 90 degrees. The fifth tap shows that 360 wraps back to 90 rather than
        // reaching 450.
        for (float turn : new float[]{90, 180, 270, 360, 90}) {
            crop.findViewById(R.id.ll_Rotate).performClick();
            assertEquals(turn, frame.getRotation(), 0f);
        }
        assertEquals(crop.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) crop.findViewById(R.id.ll_Crop).getBackground()).getColor());
        assertEquals(crop.getResources().getColor(R.color.colorlite),
                ((ColorDrawable) crop.findViewById(R.id.ll_Rotate).getBackground()).getColor());
    }

    @Test
    public void backClosesTheCropScreen() {
        // Both the on-screen back image and the system back finish the crop screen.
        CropActivity byButton = openCropScreen();
        byButton.findViewById(R.id.iv_Back_Image_Croping).performClick();
        assertTrue(byButton.isFinishing());

        CropActivity bySystem = openCropScreen();
        bySystem.onBackPressed();
        assertTrue(bySystem.isFinishing());
    }
}
