/*
 * Shows one image full screen, loaded by Glide from the string extra "URL", and closes when the
 * image is tapped. On KitKat and later the window may draw past the screen's limits. From Lollipop
 * the image carries the transition name "image", so a calling activity can animate a shared
 * element into it. Glide's success and failure callbacks both start any postponed enter
 * transition, so that step runs whether or not the image loads.
 */
package com.sellarix.nt.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sellarix.nt.R;

public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS is passed as both the flag and the mask, so only this one
            // window bit changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ImageView imageView = findViewById(R.id.imgFull);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must equal the name the caller passes to makeSceneTransitionAnimation;
            // FullWallPaperShow passes its EXTRA_IMAGE, which is also "image".
            imageView.setTransitionName("image");
        }

        Glide.with(this)
                .load(getIntent().getStringExtra("URL"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        // Returning false in both callbacks leaves Glide's own handling in place,
                        // so the loaded image, or any error drawable, is still set on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                }).into(imageView);
    }
}
