/*
 * Binds a mixed list of CData and NativeAd objects, choosing the row layout by the runtime class
 * of each item. Category rows show name and image and open CategoriesWiseWallPaper with the
 * category's ID and TITLE; ad rows are inflated from item_native_ad and not otherwise bound here.
 * The list is held by reference, so changes its owner makes to it show up once the adapter is
 * notified.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.sellarix.nt.R;
import com.sellarix.nt.activity.CategoriesWiseWallPaper;
import com.sellarix.nt.pojo.CData;

import java.util.List;

/**
 * The category list: a row per category (name and image) and a row per native ad. Binding the
 * last item asks the listener for the next page.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<Object> items;
    /**
     * Optional; with none set, reaching the end of the list does nothing.
     */
    private OnCustomEventListener listener;

    public interface OnCustomEventListener {
        void onEvent();
    }

    public CategoriesAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setCustomEventListener(OnCustomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NativeAd is treated as a category row, yet only CData items are
        // filled in at bind.
        return items.get(position) instanceof NativeAd ? TYPE_AD : TYPE_CATEGORY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_native_ad : R.layout.item_category;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof CData) {
            final CData cData = (CData) item;
            ((TextView) holder.itemView.findViewById(R.id.category_name)).setText(cData.getCategoryName());
            Glide.with(context).load(cData.getImage())
                    .into((ImageView) holder.itemView.findViewById(R.id.category_image));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CategoriesWiseWallPaper.class);
                    intent.putExtra("ID", cData.getId());
                    intent.putExtra("TITLE", cData.getCategoryName());
                    context.startActivity(intent);
                }
            });
        }
        // Runs on every bind of the last position, including rebinds after scrolling back, so the
        // listener can be called more than once for the same end and must ignore requests already
        // in flight.
        if (position == items.size() - 1 && listener != null) {
            listener.onEvent();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
