/*
 * Fills the screen with one solid color picked by index from Constant.colorArrayList() and shows
 * that color's name in the toolbar. The int extra "POSITION" (default 0) picks the entry. Its
 * color code is parsed once for the view's background and again, from Lollipop, for the navigation
 * bar. Tapping the set-wallpaper text turns the view into a bitmap and hands it to
 * WallpaperManager. The toolbar's up arrow goes back.
 */
package com.sellarix.nt.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarix.nt.R;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.Color;

import java.io.IOException;
import java.util.ArrayList;

public class FullScreenColorActivity extends AppCompatActivity {

    ImageView imageview;
    TextView txt_title,txt_set_wallpaper;
    /**
     * Filled in onCreate; only the entry at the passed position is read.
     */
    ArrayList<Color> colors;

    @SuppressLint({"NewApi", "ResourceType"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_color_display);

        // With a translucent status bar the layout extends under it, so the color also shows
        // behind the bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        imageview = findViewById(R.id.imageview_color);
        txt_title = findViewById(R.id.txt_title);
        txt_set_wallpaper=findViewById(R.id.txt_set_wallpaper);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        int pos = getIntent().getIntExtra("POSITION", 0);

        colors = Constant.colorArrayList();
        // An index outside the list makes get throw IndexOutOfBoundsException. A code parseColor
        // cannot read throws IllegalArgumentException. Either one ends onCreate.
        Color color = colors.get(pos);
        txt_title.setText(color.getColor_name());
        imageview.setBackgroundColor(android.graphics.Color.parseColor(color.getColor_code()));

        Window window = getWindow();
        // setNavigationBarColor exists only from API 21, so older releases keep their bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(android.graphics.Color.parseColor(color.getColor_code()));
        }
        txt_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity only sets a background color. So unless the layout gives the view
                // an image, getDrawable returns null and the drawing-cache branch below supplies
                // the bitmap.
                BitmapDrawable wallpaperDrawable = (BitmapDrawable) imageview.getDrawable();
                Bitmap bitmap = null;
                if (wallpaperDrawable == null) {
                    // The drawing cache holds the view as drawn, background color included, so the
                    // bitmap is the solid color at the view's size.
                    imageview.buildDrawingCache();
                    bitmap = imageview.getDrawingCache();
                    imageview.buildDrawingCache(false);
                } else {
                    bitmap = wallpaperDrawable.getBitmap();
                }
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // If setBitmap throws IOException, the activity stays open and says so.
                    wallpaperManager.setBitmap(bitmap);
                    // The screen is left only after setBitmap succeeds, and the confirming toast
                    // follows.
                    onBackPressed();
                    finish();
                    Toast.makeText(FullScreenColorActivity.this,"Wallpaper set successful",Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenColorActivity.this,"Unable to set wallpaper",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back key.
     * Every other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
