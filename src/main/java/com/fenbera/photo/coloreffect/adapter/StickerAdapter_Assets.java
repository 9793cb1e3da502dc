/*
 * RecyclerView adapter that shows one drawable per row from a list of StickerModel_Assets and
 * reports taps through an optional listener. The list is held by reference, so the caller owns it,
 * and a change to it shows only after the adapter is notified.
 */
package com.fenbera.photo.coloreffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbera.photo.R;
import com.fenbera.photo.coloreffect.share.StickerModel_Assets;

import java.util.ArrayList;

/**
 * Shows a list of drawables; a tap on an item hands its position to the EventListener.
 */
public class StickerAdapter_Assets extends RecyclerView.Adapter<StickerAdapter_Assets.Holder> {

    /**
     * Callback for row actions; the adapter itself only ever calls onItemViewClicked.
     */
    public interface EventListener {
        void onItemViewClicked(int pos);

        void onDeleteMember(int pos);
    }

    private final Context context;
    private final ArrayList<StickerModel_Assets> list;
    /**
     * Null until setEventListener is called; taps before that are ignored.
     */
    private EventListener eventListener;

    public StickerAdapter_Assets(Context context, ArrayList<StickerModel_Assets> list) {
        this.context = context;
        this.list = list;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageDrawable(list.get(position).getDrawable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured from the bind, because it goes
                // stale after items move; it can be NO_POSITION (-1) while the row is being
                // removed.
                if (eventListener != null) eventListener.onItemViewClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_sticker);
        }
    }
}
