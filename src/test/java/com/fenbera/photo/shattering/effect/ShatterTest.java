/*
 * Checks the shatter filter on its own: parameter clamping, a null photo, and how the output
 * splits between photo and back colour.
 */
package com.fenbera.photo.shattering.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenbera.photo.AppTestBase;
import com.fenbera.photo.share.Share;

import org.junit.Test;

public class ShatterTest extends AppTestBase {

    @Test
    public void parametersStayInTheirRange() {
        // Value 0 is below the minimum 2 and is raised to it; 150 is over the maximum 100 and
        // lowered to it.
        assertEquals(2, new Filter.IntParameter("Count", 0, 2, 100).value);
        assertEquals(100, new Filter.IntParameter("X", "%", 150, 0, 100).value);
    }

    @Test
    public void noPhotoGivesNoPicture() {
        assertNull(new Shatter().Apply(null));
    }

    @Test
    public void leftOfXIsThePhotoAndRightOfItTheBackColourShows() {
        // screenWidth is static; 200 sets the width the filter draws at.
        Share.screenWidth = 200;
        Bitmap photo = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Shatter shatter = new Shatter();
        shatter.intPar[0] = new Filter.IntParameter("Count", 10, 2, 100);
        shatter.colorPar[0] = new Filter.BackColorParameter(Color.BLUE);
        Bitmap picture = shatter.Apply(photo);
        // The 100 by 150 photo drawn 200 wide keeps its 2:3 shape: 150 * 2 = 300.
        assertEquals(300, picture.getHeight());
        // Columns 0 to 89 must be red in every row, 90 * 300 = 27,000 pixels; columns 100 to 199
        // must show blue in over 1000.
        assertEquals(90 * 300, count(Bitmap.createBitmap(picture, 0, 0, 90, 300), Color.RED));
        assertTrue(count(Bitmap.createBitmap(picture, 100, 0, 100, 300), Color.BLUE) > 1000);
    }
}
