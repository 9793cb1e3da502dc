/*
 * Lists the photo files of the folder given as the "folder" extra in a three-column grid, sorted
 * by path, decoding down-sampled thumbnails on the main thread in onCreate. The photos and thumbs
 * lists are filled in step, so an adapter position indexes both. A tap stores the chosen path in
 * Share.imageUrl and starts CropImageActivity with it.
 */
package com.fenbera.photo.shattering.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbera.photo.R;
import com.fenbera.photo.coloreffect.adapter.StickerAdapter_Assets;
import com.fenbera.photo.coloreffect.share.StickerModel_Assets;
import com.fenbera.photo.shattering.share.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the photos of one album as thumbnails; a tap opens the photo in the crop screen.
 */
public class AlbumImagesActivity extends AppCompatActivity {

    /**
     * Static reference to the live instance; onDestroy clears it only while it still points to
     * this one.
     */
    public static AlbumImagesActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_list);
        final ArrayList<File> photos = new ArrayList<>();
        ArrayList<StickerModel_Assets> thumbs = new ArrayList<>();
        File[] files = new File(getIntent().getStringExtra("folder")).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (!FaceActivity.isPhoto(file)) continue;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // A thumbnail of about 200 px is enough for the grid.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
            // Example: a 4000x3000 photo gives 4000 / 200 = 20. Anything under 400 px on its
            // longer side gives 1, meaning full size.
            options.inJustDecodeBounds = false;
            StickerModel_Assets model = new StickerModel_Assets();
            model.setDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getPath(), options)));
            thumbs.add(model);
            // Added only after its thumbnail, which keeps both lists the same length and order.
            photos.add(file);
        }
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        StickerAdapter_Assets adapter = new StickerAdapter_Assets(this, thumbs);
        adapter.setEventListener(new StickerAdapter_Assets.EventListener() {
            @Override
            public void onItemViewClicked(int pos) {
                Share.imageUrl = photos.get(pos).getPath();
                startActivity(new Intent(AlbumImagesActivity.this, CropImageActivity.class)
                        .putExtra("selected_phone_image", Share.imageUrl));
            }

            @Override
            public void onDeleteMember(int pos) {
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference; it is left alone then.
        if (activity == this) activity = null;
    }
}
