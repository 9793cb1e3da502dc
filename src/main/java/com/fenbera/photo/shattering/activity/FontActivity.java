/*
 * Renders the trimmed text from et_text into a bitmap sized to fit it and wraps it in a
 * DrawableSticker. It leaves the sticker in Share.TEXT_DRAWABLE and sets FONT_FLAG before
 * finishing, so the screen below can pick it up. Empty or blank input only shows a toast, and the
 * screen stays open.
 */
package com.fenbera.photo.shattering.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbera.photo.R;
import com.fenbera.photo.shattering.StickerView.DrawableSticker;
import com.fenbera.photo.shattering.share.Share;

/**
 * Takes a text and hands it back to MainActivity as a text sticker, through Share.
 */
public class FontActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        final EditText et_text = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_text.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(FontActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(64);
                paint.setColor(Color.WHITE);
                paint.setShadowLayer(4, 0, 0, Color.BLACK);
                // ascent is negative, so descent - ascent is the line height; for example, an
                // ascent of -59 and a descent of 15 give 74 + 8 = 82 px.
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // 4 px around the text leave room for its shadow.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 8,
                        (int) Math.ceil(metrics.descent - metrics.ascent) + 8, Bitmap.Config.ARGB_8888);
                // A baseline at 4 - ascent puts the top of the tallest glyph 4 px below the
                // bitmap's top edge.
                new Canvas(bitmap).drawText(text, 4, 4 - metrics.ascent, paint);
                // DrawableSticker makes its own drawable from this one's constant state.
                Share.TEXT_DRAWABLE = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
                // Set after TEXT_DRAWABLE, so any reader that sees the flag finds the sticker
                // already there.
                Share.FONT_FLAG = true;
                finish();
            }
        });
    }
}
