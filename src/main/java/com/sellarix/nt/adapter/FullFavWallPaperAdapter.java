/*
 * Reuses MyPagerAdapter's page building for Favorite items, overriding only imageAt, because the
 * base version casts each item to RData.
 */
package com.sellarix.nt.adapter;

import android.content.Context;

import com.sellarix.nt.pojo.Favorite;

import java.util.ArrayList;

/**
 * The favourites viewer's pages, as MyPagerAdapter makes them for wallpapers.
 */
public class FullFavWallPaperAdapter extends MyPagerAdapter {
    private final ArrayList<Favorite> favorites;

    public FullFavWallPaperAdapter(Context context, ArrayList<Favorite> favorites, int type) {
        super(context, favorites, type);
        this.favorites = favorites;
    }

    @Override
    String imageAt(int position) {
        return favorites.get(position).getImage_name();
    }
}
