package com.fenbera.photo.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts a chooser to pick a photo, with the camera offered beside it, and turns its result into
 * a file in the app's cache.
 */
public class ImagePicker {

    /**
     * Request code that getImageFromResult checks to recognise its own result.
     */
    public static final int PICK_IMAGE_ID = 234;

    public static void pickImage(Activity activity) {
        pickImage(activity, "Select image");
    }

    public static void pickImage(Activity activity, String title) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(pick, title);
        // The camera is offered beside the picker apps in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, PICK_IMAGE_ID);
    }

    /**
     * A file Uri of the picture taken or picked, or null for another request, a cancel or a
     * picture that can't be read.
     */
    public static Uri getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null) return null;
        // Every result goes to the same cache file, so each pick overwrites the last one.
        File file = new File(context.getCacheDir(), "picked_image");
        try (OutputStream out = new FileOutputStream(file)) {
            // A camera result carries a small Bitmap in the "data" extra. A picked image carries a
            // content Uri instead.
            Bitmap taken = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            if (taken != null) {
                taken.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read or write gives null, the same as a cancel.
            return null;
        }
        return Uri.fromFile(file);
    }
}
