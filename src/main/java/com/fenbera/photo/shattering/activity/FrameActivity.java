/*
 * Loads each file in assets/frames, sorted by name, as a drawable into a vertical list. A tap sets
 * that drawable on MainActivity's static frameimage view and closes this screen.
 */
package com.fenbera.photo.shattering.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbera.photo.R;
import com.fenbera.photo.coloreffect.adapter.StickerAdapter_Assets;
import com.fenbera.photo.coloreffect.share.StickerModel_Assets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the frames in assets/frames; the one tapped is laid over MainActivity's photo.
 */
public class FrameActivity extends AppCompatActivity {

    /**
     * The same list the adapter shows, so the positions from taps index it directly.
     */
    private final ArrayList<StickerModel_Assets> frames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        try {
            String[] names = getAssets().list("frames");
            Arrays.sort(names);
            for (String name : names) {
                StickerModel_Assets model = new StickerModel_Assets();
                // createFromStream returns null for data it can't decode, and that row then shows
                // no image.
                model.setDrawable(Drawable.createFromStream(getAssets().open("frames/" + name), null));
                frames.add(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        StickerAdapter_Assets adapter = new StickerAdapter_Assets(this, frames);
        adapter.setEventListener(new StickerAdapter_Assets.EventListener() {
            @Override
            public void onItemViewClicked(int pos) {
                // The same Drawable object shown in this list goes onto MainActivity's view.
                MainActivity.frameimage.setImageDrawable(frames.get(pos).getDrawable());
                finish();
            }

            @Override
            public void onDeleteMember(int pos) {
            }
        });
        rv_list.setAdapter(adapter);
    }
}
