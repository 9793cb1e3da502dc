package com.fenbera.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenbera.photo.shattering.activity.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the program with Robolectric as the Android host (not part of the test suite):
 * mvn test -Dtest=AppStart -Dphoto=PHOTO -Dshot=SCREENSHOT.png
 * It launches the manifest's launcher activity, opens the photo through the crop screen and
 * writes a screenshot of the screen that comes up.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is found through the package manager from the manifest, not named
        // here.
        start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Activity crop = start(CropImageActivity.class,
                new Intent(app, CropImageActivity.class).putExtra("selected_phone_image", System.getProperty("photo")));
        // Done writes profile.png and starts MainActivity.
        crop.findViewById(R.id.btn_crop_done).performClick();
        Activity shown = follow(crop);
        // Without -Dshot, the screenshot goes to screenshot.png in the working directory.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "screenshot.png"))) {
            draw(shown.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
