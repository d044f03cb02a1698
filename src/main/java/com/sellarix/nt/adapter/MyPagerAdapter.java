/*
 * Builds the viewer's pages from any list, taking each page's image URL from imageAt, which
 * subclasses override for lists of other types. Each page view is itself the key object returned
 * from instantiateItem, which is why isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package com.sellarix.nt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellarix.nt.R;
import com.sellarix.nt.activity.FullWallPaperShow;
import com.sellarix.nt.pojo.RData;

import java.util.List;

/**
 * The viewer's pages. ADAPTER_TYPE_TOP makes the carousel card (R.id.linMain, whose android:onClick
 * calls the activity's clickEvent with the position as tag); ADAPTER_TYPE_BOTTOM the page's image
 * as the background.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<?> items;
    private final int type;

    public MyPagerAdapter(Context context, List<?> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /** The image URL of the page at this position. */
    String imageAt(int position) {
        // The cast requires a list of RData unless a subclass overrides this method.
        return ((RData) items.get(position)).getImage();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        ImageView image;
        // Only ADAPTER_TYPE_TOP selects the card; any other type value gets a bare full-bleed
        // image.
        if (type == FullWallPaperShow.ADAPTER_TYPE_TOP) {
            page = LayoutInflater.from(context).inflate(R.layout.pager_top, container, false);
            // The tag holds the page's position so the click handler can read it back.
            page.setTag(position);
            image = page.findViewById(R.id.imageCover);
        } else {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page = image;
        }
        Glide.with(context).load(imageAt(position)).into(image);
        // The page must be added to the container here; PagerAdapter does not add the returned
        // object itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
