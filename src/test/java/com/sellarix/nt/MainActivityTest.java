package com.sellarix.nt;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.sellarix.nt.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithATabPerList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Recent", "Popular", "Random", "Categories", "Favourites"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
