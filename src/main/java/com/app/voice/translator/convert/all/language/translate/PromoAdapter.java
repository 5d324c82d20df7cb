/*
 * Adapter for the promotion strip: each row shows a thumbnail drawable, and a tap or long press
 * opens the store page of the package at the same index. Rows come from two parallel lists,
 * thumbnails and packageNames. onBindViewHolder gives each holder a listener, and the holder
 * forwards its view's clicks and long clicks to that listener.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter <PromoAdapter.PromoViewHolder>{

    ArrayList<String> packageNames;
    ArrayList<Integer> thumbnails;
    Context context;

    public PromoAdapter(Context context, ArrayList<String> packageNames,  ArrayList<Integer> thumbnails) {
        this.context = context;
        this.packageNames = packageNames;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getItemCount() {
        // The row count comes from thumbnails, so packageNames needs at least as many entries;
        // otherwise a click throws IndexOutOfBoundsException.
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int position) {
        holder.thumbnail.setImageResource(thumbnails.get(position));
        // The listener looks up the package by the position the row was bound at and handles a
        // long press the same way as a tap.
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int clickedPosition, boolean isLongClick) {
                // The market: link opens the store app; if no activity can handle it, the same
                // package id is opened as a web page instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageNames.get(position))));
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageNames.get(position))));
                }
            }
        });
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new PromoViewHolder(itemView);
    }

    public static class PromoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnail;
        private ItemClickListener listener;

        public PromoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_thumbnail);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemClick(view,  getAdapterPosition(), true);
            // Returning true marks the long press as consumed, so no plain click follows it.
            return true;
        }
    }
}
