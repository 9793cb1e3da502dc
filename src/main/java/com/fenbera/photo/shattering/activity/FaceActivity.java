/*
 * Walks external storage recursively on the main thread in onCreate and collects every folder that
 * directly holds a .jpg, .jpeg or .png file, then lists them by folder name. The albums list is
 * complete before the adapter is built, so a list position indexes it. A tap passes that folder's
 * path to AlbumImagesActivity as the "folder" extra.
 */
package com.fenbera.photo.shattering.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbera.photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the albums, the folders on external storage that hold photos, by name. A tap opens the
 * album's photos.
 */
public class FaceActivity extends AppCompatActivity {

    /**
     * Static reference to the live instance; onDestroy clears it only while it still points here.
     */
    public static FaceActivity faceActivity;
    private final List<File> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceActivity = this;
        setContentView(R.layout.activity_face);
        findAlbums(Environment.getExternalStorageDirectory());
        List<String> names = new ArrayList<>();
        for (File album : albums)
            names.add(album.getName());
        ListView lv_album = findViewById(R.id.lv_album);
        lv_album.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(FaceActivity.this, AlbumImagesActivity.class)
                        .putExtra("folder", albums.get(position).getPath()));
            }
        });
    }

    static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase();
        // Matches on extension only and ignores case: "IMG.JPG" counts, but a directory named
        // "x.png" doesn't.
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }

    private void findAlbums(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for folders that can't be read; those are skipped.
        if (files == null) return;
        boolean album = false;
        for (File file : files) {
            if (file.isDirectory()) findAlbums(file);
            else album |= isPhoto(file);
        }
        // A folder is added after its subfolders have been walked, so nested albums come before
        // their parent in the list.
        if (album) albums.add(folder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceActivity == this) faceActivity = null;
    }
}
