/*
 * Shows server categories in a paged vertical list, with two header rows that open a color screen
 * or the system wallpaper chooser. onCreateView resets the shared Constant.mainRecyclerViewItems
 * and requests page 1. Each reply appends its rows to that list: the first page builds the
 * adapter, and later pages only notify it. More pages are requested when the adapter raises its
 * custom event, and after each page the fragment hands ad loading to MainActivity.
 */
package com.sellarix.nt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellarix.nt.R;
import com.sellarix.nt.activity.ColorActivity;
import com.sellarix.nt.activity.MainActivity;
import com.sellarix.nt.adapter.CategoriesAdapter;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.CData;
import com.sellarix.nt.pojo.CMainPojo;
import com.sellarix.nt.service.ApiClient;
import com.sellarix.nt.service.ApiInterface;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    MainActivity activity;
    CategoriesAdapter adapter;
    SmoothProgressBar smoothProgressBar;
    RelativeLayout rl_color,rl_wedgets;

    /**
     * Page number given in the latest server reply. A value above 1 selects the append path
     * instead of rebuilding the adapter.
     */
    int curPage;
    /**
     * Last page requested. It starts at 1, again with each new view, and is incremented before
     * each further request, so the first load-more call asks for page 2.
     */
    int loadCount=1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.categories_fragment, container,false);
        activity= (MainActivity) getActivity();
        // A new list object means an adapter from an earlier view no longer sees these rows, which
        // is why a page-1 reply always rebuilds the adapter below.
        Constant.mainRecyclerViewItems=new ArrayList<>();
        // A view made again, as when its tab comes back into reach, starts again at page 1.
        loadCount = 1;
        findViewById(view);
        getCategories(1,"");
        rl_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ColorActivity.class);
                startActivity(intent);
            }
        });
        rl_wedgets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                startActivity(Intent.createChooser(intent, "Select Wallpaper"));
            }
        });
        return view;
    }

    private void findViewById(View view) {
        recyclerView=view.findViewById(R.id.cat_recyclerview);
        smoothProgressBar=view.findViewById(R.id.lineProgress);
        rl_color=view.findViewById(R.id.rl_color);
        rl_wedgets=view.findViewById(R.id.rl_wedgets);
    }
    /**
     * pageIndex is the page sent to the server. type is compared with "pull", but both calls here
     * pass an empty string, so rows are only ever appended.
     */
    private void getCategories(int pageIndex, final String type) {
        Call<CMainPojo> categoriesCall= ApiClient.getClientPost().create(ApiInterface.class).getCategory(pageIndex);

        smoothProgressBar.setVisibility(View.VISIBLE);
        categoriesCall.enqueue(new Callback<CMainPojo>() {
            @Override
            public void onResponse(Call<CMainPojo> call, Response<CMainPojo> response) {
                smoothProgressBar.setVisibility(View.GONE);
                try
                {
                    // Rows are added only when status is 1. An exception, such as one from a
                    // missing body, is caught below and dropped.
                    if (response.body().getStatus() == 1)
                    {

                        curPage = response.body().getCurPage();

                        List<CData> data = response.body().getData();

                        for (int i=0; i<data.size(); i++)
                        {
                            String title = data.get(i).getCategoryName();
                            String image = data.get(i).getImage();
                            int id=data.get(i).getId();



                            CData categoriesItem = new CData(id,title, image);
                            if (type.equals("pull"))
                            {
                                Constant.mainRecyclerViewItems.clear();
                            }
                            Constant.mainRecyclerViewItems.add(categoriesItem);


                        }

                        // Example: page 2 with 20 rows already shown appends 20 more, notifies the
                        // existing adapter and passes the new size, 40, to the activity's
                        // loadNativeAd.
                        if (adapter != null && curPage > 1)
                        {
                            adapter.notifyDataSetChanged();
                            activity.loadNativeAd(Constant.mainRecyclerViewItems.size());

                        }
                        else
                        {

                            // First page, or no adapter yet: the activity is asked for ads from
                            // its NUMBER_OF_ADS-1, then a new adapter and a vertical layout
                            // manager are bound to the shared list.
                            activity.loadNativeAd(activity.NUMBER_OF_ADS-1);
                            adapter= new CategoriesAdapter(getActivity(), Constant.mainRecyclerViewItems);
                            recyclerView.setHasFixedSize(true);

                            layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);

                            // The adapter raises this event to ask for more rows. The listener is
                            // set only when a new adapter is made, so each adapter has exactly
                            // one.
                            adapter.setCustomEventListener(new CategoriesAdapter.OnCustomEventListener() {
                                @Override
                                public void onEvent() {
                                    loadCount++;
                                    getCategories(loadCount,"");
                                }
                            });
                        }



                    }
                }
                catch (Exception ex)
                {

                }
            }

            @Override
            public void onFailure(Call<CMainPojo> call, Throwable t) {
                // On failure only the progress bar is hidden, and the list, adapter and loadCount
                // keep their values.
                Log.e("",t.toString());
                smoothProgressBar.setVisibility(View.GONE);
            }
        });

    }
}
