/*
 * Holds one drawable for StickerAdapter_Assets; it is null until setDrawable is called.
 */
package com.fenbera.photo.coloreffect.share;

import android.graphics.drawable.Drawable;

public class StickerModel_Assets {

    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
