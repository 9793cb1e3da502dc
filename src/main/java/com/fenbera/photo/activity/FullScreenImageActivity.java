/*
 * Shows the most recently modified entry in the app's picture folder, decoded into a full-screen
 * ImageView; nothing is shown when the folder is missing or empty.
 */
package com.fenbera.photo.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbera.photo.share.Share;

import java.io.File;

/**
 * Shows the newest picture in Share.IMAGE_PATH over the whole screen.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        File newest = null;
        // listFiles returns null when the folder does not exist or can't be read, hence the check
        // below.
        File[] files = new File(Share.IMAGE_PATH).listFiles();
        if (files != null)
            for (File file : files)
                if (newest == null || file.lastModified() > newest.lastModified())
                    newest = file;
        if (newest != null)
            imageView.setImageBitmap(BitmapFactory.decodeFile(newest.getPath()));
    }
}
