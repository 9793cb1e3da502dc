/*
 * Checks that ImagePicker.getImageFromResult returns null when the request code differs from
 * PICK_IMAGE_ID or the result is RESULT_CANCELED, even though a bitmap sits in the "data" extra.
 */
package com.fenbera.photo.image;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenbera.photo.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImagePickerTest extends AppTestBase {

    @Test
    public void anotherRequestOrACancelGivesNoImage() {
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNull(ImagePicker.getImageFromResult(RuntimeEnvironment.getApplication(), 1, Activity.RESULT_OK, taken));
        assertNull(ImagePicker.getImageFromResult(RuntimeEnvironment.getApplication(), ImagePicker.PICK_IMAGE_ID, Activity.RESULT_CANCELED, taken));
    }
}
