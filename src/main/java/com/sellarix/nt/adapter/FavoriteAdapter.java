/*
 * Shows the favourites as a grid of images, one cell per Favorite, loading each image from its
 * image_name URL with Glide. Tapping a cell opens FullFavWallPaper with the cell's position under
 * the lowercase key "position".
 */
package com.sellarix.nt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellarix.nt.R;
import com.sellarix.nt.activity.FullFavWallPaper;
import com.sellarix.nt.pojo.Favorite;

import java.util.ArrayList;

/**
 * The favourites grid: a cell per saved wallpaper; a tap opens FullFavWallPaper on it.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Favorite> favorites;

    public FavoriteAdapter(Context context, ArrayList<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The cast needs item_wallpaper's root to be an ImageView; a recycled cell gets a new
        // load, which Glide puts in place of the earlier one on that view.
        Glide.with(context).load(favorites.get(position).getImage_name()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullFavWallPaper.class);
                // Read at tap time, so it matches the list as it stands then.
                intent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }
}
