package com.fenbera.photo.shattering.StickerView;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a Drawable at its own place in the StickerView.
 */
public class DrawableSticker {

    private final Drawable drawable;
    private String tag;
    /**
     * Package-private so StickerView can move and hit-test it.
     */
    final RectF bounds;

    public DrawableSticker(Drawable drawable) {
        // A copy of its own, since the sticker panel still shows the given drawable elsewhere.
        this.drawable = drawable.getConstantState().newDrawable();
        // Starts at the drawable's own size at 0,0. addSticker centres it later.
        bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    void draw(Canvas canvas) {
        // The float bounds are cut to whole pixels only for drawing, so moves keep their
        // fractions.
        drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        drawable.draw(canvas);
    }
}
