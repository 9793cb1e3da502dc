package com.fenbera.photo.shattering.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the stickers over the photo. A finger on a sticker moves it, unless the view is locked;
 * the sticker being handled shows a border (the control items) until they are hidden.
 */
public class StickerView extends View {

    // Static, so the stickers stay over the photo while the app runs.
    public static List<DrawableSticker> mStickers = new ArrayList<>();
    private final Paint border = new Paint();
    private DrawableSticker handling;
    private boolean locked, controlItemsHidden;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.YELLOW);
    }

    public void addSticker(DrawableSticker sticker) {
        // Centred in the view. A 100 px wide sticker in a 500 px wide view starts at left 200.
        // Before layout the view size is 0, so the offsets are negative.
        sticker.bounds.offsetTo((getWidth() - sticker.bounds.width()) / 2, (getHeight() - sticker.bounds.height()) / 2);
        mStickers.add(sticker);
        // A new sticker becomes the handled one and shows its border.
        handling = sticker;
        controlItemsHidden = false;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setControlItemsHidden() {
        controlItemsHidden = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : mStickers)
            sticker.draw(canvas);
        if (handling != null && !controlItemsHidden)
            canvas.drawRect(handling.bounds, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked lets the touches reach the views underneath.
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handling = null;
            // The topmost sticker under the finger is the one drawn last.
            for (DrawableSticker sticker : mStickers)
                if (sticker.bounds.contains(x, y)) handling = sticker;
            controlItemsHidden = false;
            invalidate();
            // On an empty spot, the gesture is passed on to views below. The border is gone
            // because handling is null.
            if (handling == null) return false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && handling != null) {
            // Moved by the finger's travel since the previous event.
            handling.bounds.offset(x - lastX, y - lastY);
            invalidate();
        }
        // Stored on every event, so the next MOVE measures from here.
        lastX = x;
        lastY = y;
        return true;
    }
}
