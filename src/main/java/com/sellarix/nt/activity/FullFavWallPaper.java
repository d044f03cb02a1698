/*
 * Shows the user's favorite wallpapers from the shared Constant.favoritelist in a carousel pager,
 * with a second pager behind it that follows the carousel's page. Opening a page and each settled
 * scroll report one view for the page's cID. The toolbar's like item shows and toggles whether the
 * page's image_name has a row in the local database. The download, share and set-wallpaper buttons
 * all save the current image to the app's folder under Pictures, then act on the saved file.
 * application.adShow is called on each button tap and after every fifth page selection.
 */
package com.sellarix.nt.activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.sellarix.nt.DataBase.DataBaseHalper;
import com.sellarix.nt.MainApplication;
import com.sellarix.nt.R;
import com.sellarix.nt.adapter.FullFavWallPaperAdapter;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.fragment.FavoriteFragment;
import com.sellarix.nt.pojo.Favorite;
import com.sellarix.nt.utility.CarouselEffectTransformer;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FullFavWallPaper extends AppCompatActivity {
    private ViewPager viewPagerBackground, viewpagerTop;
    /**
     * Type passed to the carousel's adapter; ADAPTER_TYPE_BOTTOM is passed to the background's.
     */
    public static final int ADAPTER_TYPE_TOP = 1;
    public static final int ADAPTER_TYPE_BOTTOM = 2;

    /**
     * Both constants hold "image"; EXTRA_IMAGE is used as the shared-element transition name when
     * FullScreenActivity opens.
     */
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_TRANSITION_IMAGE = "image";
    ArrayList<Favorite> favorites;
    ImageView img_download, img_share, img_set_wallpaper;
    Toolbar toolbar;
    ProgressDialog mProgressDialog;
    /**
     * Index of the favorite that was tapped, from the "position" extra, 0 when absent.
     */
    int position;
    String path;
    int downloadId;
    /**
     * Page selections since the last adShow call; it goes back to 0 after every fifth.
     */
    int count;
    /**
     * Like menu item, captured in onPrepareOptionsMenu so onOptionsItemSelected can swap its icon.
     */
    MenuItem like;
    DataBaseHalper myDb;
    /**
     * Image name and title of the page that was current when the menu was last prepared; the like
     * toggle writes these, together with cID.
     */
    String name,title;
    int cID;
    MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_wallpaper_show_activity);
        application= (MainApplication) getApplicationContext();
        myDb = new DataBaseHalper(this);

        Window window = this.getWindow();
        // From API 21 the status bar is made transparent so the pages can show through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        position = getIntent().getIntExtra("position", 0);
        favorites = Constant.favoritelist;
        // Made again without the list, as after the app's process was ended, there is nothing to
        // show, and the screen closes.
        if (favorites.isEmpty()) {
            finish();
            return;
        }
        init();
        setupViewPager();
        // Both pagers open at the tapped index, so the background starts in step with the
        // carousel.
        viewpagerTop.setCurrentItem(position);
        viewPagerBackground.setCurrentItem(position);

        // The opening page counts one view here; later views are counted when scrolling settles.
        Favorite favorite=favorites.get(viewpagerTop.getCurrentItem());
        MainApplication.getInstance().addViewCount(favorite.getcID());

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Rebuilding the menu makes onPrepareOptionsMenu read the like state of the opening page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }

        // Each button passes an action string that onDownloadComplete branches on; adShow is
        // called at the tap, while the download runs.
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallpaperDownload("download");
                application.adShow();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallpaperDownload("share");
                application.adShow();
            }
        });
        img_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallpaperDownload("setWallpaper");
                application.adShow();
            }
        });
    }

    private void init() {

        viewpagerTop = findViewById(R.id.viewpagerTop);
        viewPagerBackground = findViewById(R.id.viewPagerbackground);
        img_download = findViewById(R.id.img_download);
        img_share = findViewById(R.id.img_share);
        img_set_wallpaper = findViewById(R.id.img_wallpaper);
        toolbar = findViewById(R.id.toolbar);
        // Unclipped children, a page margin and three offscreen pages let the carousel draw
        // neighbouring pages beside the current one.
        viewpagerTop.setClipChildren(false);
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.pager_margin);
        viewpagerTop.setPageMargin(pageMargin);
        viewpagerTop.setOffscreenPageLimit(3);
        viewpagerTop.setPageTransformer(false, new CarouselEffectTransformer(this));
    }

    private void setupViewPager() {
        // Both adapters share the favorites list and differ only in the type passed, 1 for the
        // carousel and 2 for the background.
        FullFavWallPaperAdapter adapterTop = new FullFavWallPaperAdapter(this, favorites, ADAPTER_TYPE_TOP);
        viewpagerTop.setAdapter(adapterTop);
        FullFavWallPaperAdapter adapterBottom = new FullFavWallPaperAdapter(this, favorites, ADAPTER_TYPE_BOTTOM);
        viewPagerBackground.setAdapter(adapterBottom);
        viewpagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a scroll the background jumps to the carousel's current item, and the
                // menu is rebuilt so the like icon follows the page.
                viewPagerBackground.setCurrentItem(viewpagerTop.getCurrentItem());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void onPageSelected(int position) {

               // Every fifth selection calls adShow and restarts the count; 12 swipes call it
               // after the 5th and the 10th.
               count++;
                if (count==5){
                    application.adShow();
                    count=0;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, the background is snapped to the top page again, and one
                // view of that page is counted.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPagerBackground.setCurrentItem(viewpagerTop.getCurrentItem());
                    Favorite favorite=favorites.get(viewpagerTop.getCurrentItem());
                    MainApplication.getInstance().addViewCount(favorite.getcID());
                }

            }


        });
    }

    /**
     * Handles a tap on a page's linMain view when it carries a tag. It opens FullScreenActivity
     * with the current page's image URL and animates the view's imageCover into it under the
     * transition name "image".
     */
    public void clickEvent(View view) {
        if (view.getId() == R.id.linMain) {
            if (view.getTag() != null) {
                Favorite favorite = favorites.get(viewpagerTop.getCurrentItem());
                int position = Integer.parseInt(view.getTag().toString());
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra("URL", favorite.getImage_name());
                ActivityCompat.startActivity(
                        this,
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this,
                                view.findViewById(R.id.imageCover),
                                EXTRA_IMAGE
                        ).toBundle());
            }
        }
    }

    /**
     * Downloads the current page's image with PRDownloader to Pictures/<app name>/<title>.jpg
     * while a blocking spinner shows. On completion it counts a download and performs the action
     * "setWallpaper", "download" or "share". Any other string only counts, saves and scans the
     * file.
     */
    public void wallpaperDownload(String action) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed by the user; onDownloadComplete or onError dismisses it.
        mProgressDialog.setCancelable(false);
        // The page current at the tap: the steps after the download act on it, even if the user
        // has moved on meanwhile.
        final Favorite favorite = favorites.get(viewpagerTop.getCurrentItem());

        path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(path+"/"+getString(R.string.app_name));
        // mkdirs creates the folder, and any missing parents, before the downloader writes into
        // it.
        myDir.mkdirs();

        // The download id is kept in a field; the pause, cancel and progress listeners do nothing.
        downloadId = PRDownloader.download(favorite.getImage_name(), myDir.getAbsolutePath(), favorite.getTitle() + ".jpg")
                .build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // The spinner appears when the download starts or resumes.
                        mProgressDialog.show();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        mProgressDialog.dismiss();

                        MainApplication.getInstance().addDownloadCount(favorite.getcID());

                        Bitmap bmp;
                        // The path is rebuilt from the same folder and file name given to the
                        // downloader, so it points at the saved image.
                        File file = new File(myDir.getAbsolutePath() + "/" + favorite.getTitle() + ".jpg");
                        // The bitmap is decoded for every action, though only the wallpaper branch
                        // uses it.
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (action.equals("setWallpaper")) {
                            // Only an existing file is set as wallpaper; otherwise no message is
                            // shown.
                            if (file.exists()) {
                                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(FullFavWallPaper.this);
                                try {
                                    myWallpaperManager.setBitmap(bmp);
                                    Toast.makeText(FullFavWallPaper.this, "Set Wallpaper", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(FullFavWallPaper.this, "Unable to set wallpaper", Toast.LENGTH_SHORT).show();
                                }

                            }

                        } else if (action.equals("download")) {
                            Toast.makeText(FullFavWallPaper.this, "Download Complete", Toast.LENGTH_SHORT).show();

                        } else if (action.equals("share")) {

                            Intent share = new Intent(Intent.ACTION_SEND);
                            // From API 24 the file goes out through a FileProvider. Its authority
                            // must match the provider declared for the app; older releases get a
                            // plain file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FullFavWallPaper.this, "com.sellarix.nt.provider", file));
                            } else {
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                            }
                            share.setType("image/jpeg");
                            startActivity(Intent.createChooser(share, "Share"));
                        }
                        // Every completed download is handed to the media scanner so the picture
                        // becomes visible to the device's media apps; the scan callback does
                        // nothing.
                        MediaScannerConnection.scanFile(FullFavWallPaper.this,
                                new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On a failed download the spinner closes and a short message is shown; no
                        // count is recorded.
                        mProgressDialog.dismiss();
                        Toast.makeText(FullFavWallPaper.this, "Unable to download", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home check does not return, so this switch still runs for home and matches no case.
        int id = item.getItemId();
        switch (id){
            // Toggles the like: a stored row for name is deleted, otherwise name, title and cID
            // are inserted. After either change the favorites fragment reloads from the database.
            case R.id.action_like:
                Cursor res = myDb.getName(name);
                if (res.moveToFirst()){
                    try {
                        if (myDb.deleteData(name) > 0) {
                            // Icon meaning follows onPrepareOptionsMenu, where ic_like marks a
                            // stored row and ic_like_fill marks none, so a deletion shows
                            // ic_like_fill.
                            like.setIcon(R.drawable.ic_like_fill);
                            FavoriteFragment.getInstance().getDBData();
                        } else {
                            Toast.makeText(this, "Unable to delete", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        if (myDb.insertData(name, title, cID)) {
                            like.setIcon(R.drawable.ic_like);
                            FavoriteFragment.getInstance().getDBData();
                        } else {
                            Toast.makeText(this, "Unable to add", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cursor is closed after either branch, including when the change failed.
                res.close();
                break;
            case R.id.action_flag:
                dialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each invalidateOptionsMenu, including during every page scroll. It records the
     * current page's name, title and cID and sets the like icon from the database.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        like=menu.findItem(R.id.action_like);

        int current = viewpagerTop.getCurrentItem();
        Favorite favorite=favorites.get(current);
        name=favorite.getImage_name();
        title=favorite.getTitle();
        cID=favorite.getcID();

        Cursor res = myDb.getName(name);
        if (res.moveToFirst()){
            like.setIcon(R.drawable.ic_like);
        }else {
            like.setIcon(R.drawable.ic_like_fill);
        }
        res.close();
        return true;
    }

    /**
     * Asks for confirmation with the activity's theme colors; Cancel does nothing.
     */
    public void dialog() {
        new FancyAlertDialog.Builder(this)
                .setTitle("Are You Sure?")
                .setBackgroundColor(MainActivity.primaryColor)  //Don't pass R.color.colorvalue
                .setMessage("Flag This Image")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnText("Yes")
                .setPositiveBtnBackground(MainActivity.accentColor)  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.warning, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The page current when Yes is tapped is the one reported, through its
                        // cID.
                        Favorite favorite=favorites.get(viewpagerTop.getCurrentItem());
                        MainApplication.getInstance().addImageReport(favorite.getcID());
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {


                    }
                }).build();
    }


}
