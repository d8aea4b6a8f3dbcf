/*
 * Editing screen: the chosen frame over the cropped photo, with a Gallery button that starts the
 * pick-and-crop round trip. State moves only through static fields. SelectFrameActivity.FrmId
 * names the frame, bitmap carries the decoded pick to CropActivity, and CropActivity.cropedImage,
 * width and height come back for display. They are read in onCreate, so a result appears only when
 * this screen is created again.
 */
package torleno.babyphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the frame chosen on SelectFrameActivity in front of the user's photo; Gallery picks the
 * photo that CropActivity crops, and CropActivity's Done comes back here with the result in its
 * static fields.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The picked photo, shown by CropActivity.
     */
    public static Bitmap bitmap;
    private ImageView ivFrame, ivImage;

    /**
     * The request code that onActivityResult matches, so it handles only results of the Gallery
     * pick.
     */
    private static final int PICK_IMAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        bindView();
    }

    private void bindView() {
        ivFrame = (ImageView) findViewById(R.id.iv_Frame);
        // FrmId is used as a drawable resource id and must be set before this screen opens.
        ivFrame.setImageResource(SelectFrameActivity.FrmId);
        ivImage = (ImageView) findViewById(R.id.iv_Image);
        // cropedImage is static, so after one crop every later visit shows the last result until a
        // new one replaces it.
        if (CropActivity.cropedImage != null) {
            ivImage.setImageBitmap(CropActivity.cropedImage);
            // Replaces the layout's params with exactly width by height, centred, which requires
            // the parent to be a FrameLayout.
            ivImage.setLayoutParams(new FrameLayout.LayoutParams(CropActivity.width, CropActivity.height, Gravity.CENTER));
        }

        findViewById(R.id.btn_Gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with no data and leaves the screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // openInputStream can throw FileNotFoundException, which is an IOException, so an
                // unreadable URI also ends in the toast.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // CropActivity starts only after bitmap is set, since it reads that static field.
                startActivity(new Intent(ImageEditingActivity.this, CropActivity.class));
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Image can not be read", Toast.LENGTH_LONG).show();
            }
        }
    }
}
