/*
 * Checks that a locked StickerView ignores a drag: a 20 by 20 green sticker added to a 200 by 200
 * view still covers the centre (100, 100) after the finger moves to (150, 150), which stays
 * transparent.
 */
package com.fenbera.photo.shattering.StickerView;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.fenbera.photo.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StickerViewTest extends AppTestBase {

    @Test
    public void aLockedViewKeepsItsStickersInPlace() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 200);
        Bitmap green = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        view.addSticker(new DrawableSticker(new BitmapDrawable(null, green)));
        view.setLocked(true);
        drag(view, 100, 100, 150, 150);
        assertEquals(Color.GREEN, draw(view).getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, draw(view).getPixel(150, 150));
    }
}
