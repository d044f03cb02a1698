/*
 * Binds a mixed list of RData and NativeAd objects for the wallpaper grids, picking the layout by
 * each item's runtime class. A wallpaper tap opens FullWallPaperShow with the wallpaper's id and a
 * code naming which shared list this adapter shows, found by comparing list references. As in the
 * category list, binding the last position asks the listener for more.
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
import com.google.android.gms.ads.formats.NativeAd;
import com.sellarix.nt.R;
import com.sellarix.nt.activity.FullWallPaperShow;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.RData;

import java.util.List;

/**
 * The wallpaper grid of the Recent, Popular, Random and category screens: a cell per wallpaper
 * and a full-width row per native ad. Binding the last item asks the listener for the next page.
 */
public class RecentWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_WALLPAPER = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<Object> items;
    private OnCustomEventListener listener;

    public interface OnCustomEventListener {
        void onEvent();
    }

    public RecentWallpaperAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setCustomEventListener(OnCustomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything not a NativeAd counts as a wallpaper row.
        return items.get(position) instanceof NativeAd ? TYPE_AD : TYPE_WALLPAPER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_native_ad : R.layout.item_wallpaper;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof RData) {
            final RData rData = (RData) item;
            // The cast requires item_wallpaper's root to be an ImageView; ad rows are inflated but
            // not bound here.
            Glide.with(context).load(rData.getImage()).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FullWallPaperShow.class);
                    // The code is worked out at tap time from the list reference held since
                    // construction.
                    intent.putExtra("POSITION", listPosition());
                    intent.putExtra("IMAGEID", rData.getId());
                    context.startActivity(intent);
                }
            });
        }
        // Called on every bind of the last row, rebinds included, so the listener must tolerate
        // repeated calls for the same end.
        if (position == items.size() - 1 && listener != null) {
            listener.onEvent();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Names the list this grid shows, as FullWallPaperShow reads POSITION: 1 recent, 2 popular,
     * 3 random, 4 a category.
     */
    private int listPosition() {
        // Compares references, not contents: an adapter built on Constant.mPRecyclerViewItems
        // itself gets 2, but one built on a copy of it gets 4, as any category list does.
        if (items == Constant.mRecyclerViewItems) {
            return 1;
        } else if (items == Constant.mPRecyclerViewItems) {
            return 2;
        } else if (items == Constant.mRRecyclerViewItems) {
            return 3;
        }
        return 4;
    }
}
