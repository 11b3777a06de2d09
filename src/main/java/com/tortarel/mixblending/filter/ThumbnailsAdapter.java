/*
 * Binds each ThumbnailItem's already filtered image into a list_thumbnail_item row and hands the
 * item's filter to the callback when the row is tapped. The constructor keeps the given list
 * itself, not a copy, so later changes to that list only show once the adapter is notified.
 */
package com.tortarel.mixblending.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortarel.mixblending.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {
    private final List<ThumbnailItem> items;
    private final ThumbnailCallback callback;

    public ThumbnailsAdapter(List<ThumbnailItem> items, ThumbnailCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, int position) {
        // The item is captured per bind, so a recycled holder gets a fresh listener that reports
        // the filter of the row it now shows.
        final ThumbnailItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Filter is passed on; the receiver applies it to whatever picture it
                // chooses.
                callback.onThumbnailClick(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ThumbnailsViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
