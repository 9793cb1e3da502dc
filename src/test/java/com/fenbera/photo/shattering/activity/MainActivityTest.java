package com.fenbera.photo.shattering.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenbera.photo.AppTestBase;
import com.fenbera.photo.R;
import com.fenbera.photo.share.Share;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private MainActivity open() throws Exception {
        return start(MainActivity.class, new Intent().putExtra("cropfile", cropFolder().getPath()));
    }

    private static Bitmap shown(MainActivity main) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ShatterImage)).getDrawable()).getBitmap();
    }

    @Test
    public void opensThePhotoShattered() throws Exception {
        MainActivity main = open();
        Bitmap bitmap = shown(main);
        assertNotNull(bitmap);
        assertEquals(Share.screenWidth, bitmap.getWidth());
        assertEquals(Share.screenWidth * 3 / 2, bitmap.getHeight());
    }
}
