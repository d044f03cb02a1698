/*
 * Shows saved favorites from the local database in a two-column grid, with an image shown in place
 * of the grid when there are none. onCreateView opens the database helper and calls getDBData.
 * getDBData reads every row into a new Constant.favoritelist through viewAllData and binds a new
 * FavoriteAdapter over it. The fragment and adapter are kept in static fields so other code can
 * reach the current instance.
 */
package com.sellarix.nt.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarix.nt.DataBase.DataBaseHalper;
import com.sellarix.nt.R;
import com.sellarix.nt.adapter.FavoriteAdapter;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.Favorite;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
    RecyclerView recyclerView;
    public static FavoriteAdapter adapter;
    DataBaseHalper myDb;
    ImageView imageView;
    private static FavoriteFragment fragment;
    /**
     * Returns the fragment whose view was made most recently, or null before any view has been
     * made.
     */
    public static FavoriteFragment getInstance() {
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragmnet, container, false);
        fragment = this;
        findViewById(view);
        // The helper must exist before getDBData runs, because viewAllData queries it.
        myDb = new DataBaseHalper(getActivity());
        getDBData();
        return view;
    }

    private void findViewById(View view) {
        recyclerView = view.findViewById(R.id.favorite_recyclerview);
        imageView=view.findViewById(R.id.img);
    }

    /**
     * Replaces Constant.favoritelist with the database rows. Columns are read by position: 0 is
     * ID, 1 is NAME (the image URL), 2 is TITLE, 3 is CID.
     */
    public void viewAllData() {
        // This is a new list, not a cleared one, so an adapter built earlier keeps showing the old
        // rows. getDBData therefore builds a fresh adapter after calling this.
        Constant.favoritelist = new ArrayList<>();
        Cursor result = myDb.getAllData();
        if (result.getCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            while (result.moveToNext()) {
                recyclerView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                String imageName = result.getString(1);
                String id = result.getString(0);
                String title=result.getString(2);
                int cID=result.getInt(3);

                Favorite favorite = new Favorite(imageName, title, id,cID);
                Constant.favoritelist.add(favorite);
            }
        }
        result.close();
    }
    /**
     * Reloads from the database and rebinds the grid. If anything throws, the exception is printed
     * and the grid keeps its previous adapter, or none.
     */
    public void getDBData() {
        try {
            viewAllData();
            adapter = new FavoriteAdapter(getActivity(), Constant.favoritelist);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
