/*
 * The view sizes itself to glidebitmap and repaints it with a magenta polyline through every
 * recorded touch. Touches append to the static points list, and answering the dialog sets
 * CropActivity.crop and imageIsCroped.
 */
package torleno.babyphotosuit.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import torleno.babyphotosuit.CropActivity;

import java.util.ArrayList;

/**
 * Overlay of the crop screen, the size of CropActivity.glidebitmap, which it draws; the finger's
 * trace goes into points in the snapshot's pixels. When the finger lifts, the user keeps the
 * inside (CropActivity.crop true) or the outside of the traced region.
 */
public class CropImageView extends View implements DialogInterface.OnClickListener {

    /**
     * Every touch event adds one point, whether down, move or up. A second gesture's first point
     * is joined by a line to the previous gesture's last.
     */
    public static ArrayList<Point> points = new ArrayList<>();
    private Paint paint = new Paint();

    public CropImageView(Context context) {
        super(context);
        // A new overlay starts with nothing traced.
        points = new ArrayList<>();
        // imageIsCroped goes false here and becomes true only once the dialog is answered.
        CropActivity.imageIsCroped = false;
        paint.setColor(Color.MAGENTA);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the view is the bitmap's size in pixels and touch
        // coordinates are bitmap coordinates. glidebitmap must be set before measuring.
        setMeasuredDimension(CropActivity.glidebitmap.getWidth(), CropActivity.glidebitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(CropActivity.glidebitmap, 0, 0, null);
        // Starting at 1 joins each point to the one before. Four points give three lines, and the
        // trace is never closed back to its first point.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        // Only ACTION_UP asks the question, so each lifted finger opens a new dialog.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(getContext())
                    .setMessage("Keep the inside or the outside of the traced region?")
                    .setPositiveButton("Inside", this)
                    .setNegativeButton("Outside", this)
                    .show();
        }
        // Returning true claims the gesture, so the move and up events keep arriving here.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Inside is the positive button, giving crop true; Outside gives false.
        CropActivity.crop = which == DialogInterface.BUTTON_POSITIVE;
        CropActivity.imageIsCroped = true;
    }
}
