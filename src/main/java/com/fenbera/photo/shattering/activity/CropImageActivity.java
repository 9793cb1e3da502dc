/*
 * Decodes the path from the "selected_phone_image" extra into CropView, which draws it scaled to
 * fit and lets a drag mark a rectangle. Done maps that screen rectangle back to bitmap pixels and
 * writes the result as crop/profile.png in internal storage. It then sets Share.photochangeflag
 * and returns to MainActivity, passing the folder path as "cropfile".
 */
package com.fenbera.photo.shattering.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbera.photo.R;
import com.fenbera.photo.shattering.share.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked photo; a finger drags out the part to keep. Done hands that part to
 * MainActivity as "cropfile"/profile.png.
 */
public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        final CropView cropView = findViewById(R.id.crop_view);
        // Assigned in onCreate, before the first layout, because onSizeChanged and onDraw both
        // read it.
        cropView.bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("selected_phone_image"));
        findViewById(R.id.btn_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = new File(getFilesDir(), "crop");
                // The result is ignored; if the folder can't be made, the stream below throws and
                // the click stops there.
                folder.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(folder, "profile.png"))) {
                    cropView.crop().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the screen stays open and neither the flag nor the intent
                    // is sent.
                    return;
                }
                Share.photochangeflag = true;
                startActivity(new Intent(CropImageActivity.this, MainActivity.class)
                        .putExtra("cropfile", folder.getPath())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    public static class CropView extends View {
        Bitmap bitmap;
        /**
         * Where the fitted photo lies in view coordinates; set in onSizeChanged.
         */
        private final RectF shown = new RectF();
        /**
         * The drag rectangle in view coordinates, already clipped to shown; null while there is
         * none.
         */
        private RectF selection;
        private float startX, startY;
        private final Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // The photo fits the view, centred.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            // Example: a 2000x1000 bitmap in a 1080x1920 view gives scale = min(0.54, 1.92) =
            // 0.54, so it is drawn 1080x540 with its top at (1920 - 540) / 2 = 690.
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            shown.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, shown, null);
            if (selection != null) canvas.drawRect(selection, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
                selection = null;
            } else {
                // Every event other than a down (move, up, cancel) rebuilds the rectangle from the
                // down point. min and max keep left below right whatever the drag direction.
                selection = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                // intersect clips the rectangle to the photo in place and returns false when the
                // two don't overlap.
                if (!selection.intersect(shown)) selection = null;
            }
            invalidate();
            return true;
        }

        /**
         * The dragged part of the photo, or the whole photo when nothing was dragged.
         */
        Bitmap crop() {
            // Returns the decoded bitmap itself in this case.
            if (selection == null || selection.width() < 1 || selection.height() < 1) return bitmap;
            // One factor serves both axes because the fit keeps the aspect ratio; in the example
            // above it is 2000 / 1080, about 1.85.
            float scale = bitmap.getWidth() / shown.width();
            // Example: selection.left 100 with shown.left 0 gives a bitmap column of (int) (100 *
            // 1.85) = 185.
            int left = (int) ((selection.left - shown.left) * scale), top = (int) ((selection.top - shown.top) * scale);
            // Each size is capped at what is left of the bitmap past left or top, so rounding
            // can't run past its edge, and is kept at least 1.
            return Bitmap.createBitmap(bitmap, left, top,
                    Math.max(1, Math.min(bitmap.getWidth() - left, (int) (selection.width() * scale))),
                    Math.max(1, Math.min(bitmap.getHeight() - top, (int) (selection.height() * scale))));
        }
    }
}
