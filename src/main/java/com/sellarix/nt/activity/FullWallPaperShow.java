/*
 * Shows one list of wallpapers in a carousel pager over a background pager, and lets the user
 * download, share, set as wallpaper, like or flag the current item. The "POSITION" extra picks the
 * Constant list: 1 recent, 2 popular, 3 random, anything else categories. "IMAGEID" picks the
 * opening item. The top pager drives and the background pager is moved to match it.
 * onPrepareOptionsMenu stores the current item's image, title and id, which the like action then
 * uses. Every file action first downloads the image into Pictures and then works on the saved
 * file.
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
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.sellarix.nt.DataBase.DataBaseHalper;
import com.sellarix.nt.MainApplication;
import com.sellarix.nt.R;
import com.sellarix.nt.adapter.MyPagerAdapter;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.fragment.FavoriteFragment;
import com.sellarix.nt.pojo.RData;
import com.sellarix.nt.utility.CarouselEffectTransformer;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FullWallPaperShow extends AppCompatActivity {

    /**
     * Passed to MyPagerAdapter so it can tell the top carousel from the background pager.
     */
    public static final int ADAPTER_TYPE_TOP = 1;
    public static final int ADAPTER_TYPE_BOTTOM = 2;
    public static final String EXTRA_TRANSITION_IMAGE = "image";
    /**
     * Replaced in onCreate by a reference to one of the static Constant lists, not a copy. Both
     * adapters and every lookup by current index read that same list.
     */
    ArrayList<RData> rDataArrayList = new ArrayList<>();
    /**
     * Shared-element name given to makeSceneTransitionAnimation. It equals the transition name
     * FullScreenActivity sets on its image, which is what links the two views.
     */
    public static final String EXTRA_IMAGE = "image";
    ImageView img_download, img_share,img_set_wallpaper;
    private ViewPager viewpagerTop, viewPagerBackground;
    ProgressDialog mProgressDialog;
    Toolbar toolbar;
    /**
     * The like menu item, captured in onPrepareOptionsMenu; it stays null until the menu is first
     * prepared.
     */
    MenuItem like;
    DataBaseHalper myDb;
    /**
     * name, title and cID hold the image URL, title and id of the page that was current at the
     * last onPrepareOptionsMenu. The like action saves or removes the favorite by name.
     */
    String name;
    String path;
    String title;
    int cID;
    /**
     * Counts page selections since the last ad; it goes back to zero when it reaches 5.
     */
    int count;
    int pos=0;
    int position;

    /**
     * Id of the item to open on. If no item has this id, the viewer opens at index 0.
     */
    int imgID;

    MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_wallpaper_show_activity);

        // The cast holds only if the application object is a MainApplication; otherwise it throws
        // ClassCastException.
        application = (MainApplication) getApplicationContext();

        myDb = new DataBaseHalper(this);

        PRDownloader.initialize(this);

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        PRDownloaderConfig config2 = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30_000)
                .setConnectTimeout(30000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config2);


        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Together these let the layout draw under a status bar painted transparent. They are
            // limited to Lollipop, where setStatusBarColor exists.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        pos = getIntent().getIntExtra("POSITION", 0);

        position=getIntent().getIntExtra("POS",0);

        if(pos==1){
            // The chosen list is a shared static in Constant, so changes made to it elsewhere show
            // up here.
            rDataArrayList=Constant.recentArraylist;
        }else if (pos==2){
            rDataArrayList=Constant.popularArraylist;
        }else if (pos==3) {
            rDataArrayList=Constant.randomArraylist;
        }
        else {
            rDataArrayList=Constant.categoriesArraylist;
        }
        // A viewer made again without its list, as after the app's process was ended, has
        // nothing to show and closes.
        if (rDataArrayList.isEmpty()) {
            finish();
            return;
        }

        imgID=getIntent().getIntExtra("IMAGEID",0);

        init();

        setupViewPager();

        // Both pagers start on the same index, so the background matches the carousel from the
        // first frame.
        viewpagerTop.setCurrentItem(getAdapterItemPosition(imgID));
        viewPagerBackground.setCurrentItem(getAdapterItemPosition(imgID));

        // Counts a view for the opening item.
        RData rDataBean = rDataArrayList.get(viewpagerTop.getCurrentItem());
        MainApplication.getInstance().addViewCount(rDataBean.getId());

        setSupportActionBar(toolbar);
        // The toolbar sits transparent over the pager. With its title hidden, only the up arrow
        // and the menu show.
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Has the menu prepared again so the like icon reflects the opening item.
            invalidateOptionsMenu();
        }

        // Each of the three buttons calls wallpaperDownload with its own action string, then the
        // application's adShow. The string must match one of those tested in onDownloadComplete,
        // or the file is only downloaded and scanned.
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
        // Must run before setupViewPager, which sets adapters on these pagers.
        viewpagerTop = findViewById(R.id.viewpagerTop);
        viewPagerBackground = findViewById(R.id.viewPagerbackground);

        img_download = findViewById(R.id.img_download);
        img_share = findViewById(R.id.img_share);
        img_set_wallpaper = findViewById(R.id.img_wallpaper);

        toolbar = findViewById(R.id.toolbar);

        // No child clipping, a page margin and three offscreen pages keep neighbouring pages built
        // and drawn beside the current one. CarouselEffectTransformer is applied to each page as
        // it scrolls.
        viewpagerTop.setClipChildren(false);
        viewpagerTop.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pager_margin));
        viewpagerTop.setOffscreenPageLimit(3);
        viewpagerTop.setPageTransformer(false, new CarouselEffectTransformer(this));
    }

    private void setupViewPager() {
        MyPagerAdapter myPagerAdapterTop = new MyPagerAdapter(this, rDataArrayList, ADAPTER_TYPE_TOP);
        viewpagerTop.setAdapter(myPagerAdapterTop);

        MyPagerAdapter myPagerAdapterBottom = new MyPagerAdapter(this, rDataArrayList, ADAPTER_TYPE_BOTTOM);
        viewPagerBackground.setAdapter(myPagerAdapterBottom);

        viewpagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Every fifth selection calls adShow and restarts the count. For example,
                // selections one to four do nothing; the fifth shows the ad and sets count back to
                // 0.
                count++;

                if (count == 5) {
                    application.adShow();
                    count = 0;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Called on every scroll frame, so the background pager follows the top one while
                // dragging. The menu refresh below also runs on each of these calls.
                viewPagerBackground.setCurrentItem(viewpagerTop.getCurrentItem());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    invalidateOptionsMenu();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles, the background is re-aligned to the final top page, and
                // one view of that page is counted.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPagerBackground.setCurrentItem(viewpagerTop.getCurrentItem());
                    RData rDataBean = rDataArrayList.get(viewpagerTop.getCurrentItem());
                    MainApplication.getInstance().addViewCount(rDataBean.getId());
                }
            }
        });
    }


    /**
     * Handles a click on a view with id linMain and ignores views without a tag. A tag that is not
     * an integer makes parseInt throw NumberFormatException. It opens FullScreenActivity on the
     * image of the top pager's current item, whichever page the tag names.
     */
    public void clickEvent(View view) {
        if (view.getId() == R.id.linMain) {
            if (view.getTag() == null) return;

            RData rDataBean = rDataArrayList.get(viewpagerTop.getCurrentItem());
            int position = Integer.parseInt(view.getTag().toString());
            Intent intent = new Intent(this, FullScreenActivity.class);
            intent.putExtra("URL", rDataBean.getImage());

            // The tapped view's imageCover child becomes the shared element under EXTRA_IMAGE, and
            // FullScreenActivity gives its image the same name.
            Bundle options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, view.findViewById(R.id.imageCover), EXTRA_IMAGE)
                    .toBundle();
            ActivityCompat.startActivity(this, intent, options);
        }
    }

    /**
     * Downloads the current item's image with PRDownloader into Pictures/<app name>, under a name
     * made from its title. After the download it does the work for action: "setWallpaper",
     * "download" or "share". Each call creates a new, non-cancelable spinner dialog, so the user
     * waits until completion or error dismisses it.
     */
    public void wallpaperDownload(final String action) {
        mProgressDialog = new ProgressDialog(FullWallPaperShow.this);

        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        // The page current at the tap: the steps after the download act on it, even if the user
        // has moved on meanwhile.
        final RData rDataBean = rDataArrayList.get(viewpagerTop.getCurrentItem());

        // Files go to the shared Pictures folder. The mkdirs result is not checked, and mkdirs
        // also returns false when the folder already exists.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        final File myDir = new File(path + "/" + getString(R.string.app_name));
        myDir.mkdirs();

        // A given title always yields the same file name, so downloading that item again targets
        // the same path.
        PRDownloader.download(rDataBean.getImage(), myDir.getAbsolutePath(), imageFileName(rDataBean.getTitle()))
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // The spinner is shown on start and again on any resume.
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
                        // The download count is added for every finished download, whatever the
                        // action.
                        MainApplication.getInstance().addDownloadCount(rDataBean.getId());
                        // The path is rebuilt with the same imageFileName call used for the
                        // download, so it names the file just written.
                        File file = new File(myDir.getAbsolutePath() + "/" + imageFileName(rDataBean.getTitle()));
                        // decodeFile returns null if the file cannot be decoded as an image.
                        Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (action.equals("setWallpaper")) {
                            // If the file is missing, this action does nothing, not even a toast.
                            if (file.exists()) {
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(FullWallPaperShow.this);
                                try {
                                    wallpaperManager.setBitmap(myBitmap);
                                    Toast.makeText(FullWallPaperShow.this,"Set Wallpaper",Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(FullWallPaperShow.this,"Unable to set wallpaper",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (action.equals("download")) {
                            Toast.makeText(FullWallPaperShow.this,"Download Complete",Toast.LENGTH_SHORT).show();
                        } else if (action.equals("share")) {

                            Intent share = new Intent(Intent.ACTION_SEND);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From API 24 a file Uri may not leave the app. This authority must
                                // match the FileProvider declared for the app, or getUriForFile
                                // throws.
                                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FullWallPaperShow.this, "com.sellarix.nt.provider", file));
                            } else {
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                            }
                            // The type is always image/jpeg, matching the .jpg suffix
                            // imageFileName adds.
                            share.setType("image/jpeg");
                            FullWallPaperShow.this.startActivity(Intent.createChooser(share, "Share"));
                        }
                        // The saved file is scanned for every action so gallery apps can find it;
                        // the completion callback does nothing.
                        MediaScannerConnection.scanFile(FullWallPaperShow.this,
                                new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error the dialog is dismissed and the user is told.
                        mProgressDialog.dismiss();
                        Toast.makeText(FullWallPaperShow.this,"Unable to download",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // The home item also falls through to this switch and to the super call below.
        switch (item.getItemId()) {
            case R.id.action_flag:
                dialog();
                break;
            case R.id.action_like:
                // name is the URL stored by the last onPrepareOptionsMenu. If a row for it exists
                // it is deleted, otherwise one is inserted, so each tap toggles the favorite.
                // ic_like marks a saved favorite and ic_like_fill an unsaved one, as in
                // onPrepareOptionsMenu. FavoriteFragment reloads after either change succeeds.
                Cursor res = myDb.getName(name);
                if (res.moveToFirst()) {
                    try {
                        Integer deletedROW = myDb.deleteData(name);
                        if (deletedROW > 0) {

                            like.setIcon(R.drawable.ic_like_fill);
                            FavoriteFragment.getInstance().getDBData();
                        } else {

                            Toast.makeText(this, "Unable to delete", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        boolean isInserted = myDb.insertData(name, title, cID);
                        if (isInserted) {

                            like.setIcon(R.drawable.ic_like);
                            FavoriteFragment.getInstance().getDBData();
                        } else {

                            Toast.makeText(this, "Unable to add", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cursor is closed on both branches; exceptions from delete or insert are
                // caught above, so this line still runs.
                res.close();
                break;
        }
        // Every item, handled here or not, is also passed to the default handling, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        like = menu.findItem(R.id.action_like);

        // This runs after every invalidateOptionsMenu, including those made while scrolling, so
        // the stored fields and the icon follow the current top page.
        int current = viewpagerTop.getCurrentItem();
        RData rDataBean = rDataArrayList.get(current);
        name = rDataBean.getImage();
        title = rDataBean.getTitle();
        cID = rDataBean.getId();
        Cursor res = myDb.getName(name);
        if (res.moveToFirst()) {
            like.setIcon(R.drawable.ic_like);
        } else {
            like.setIcon(R.drawable.ic_like_fill);
        }
        res.close();
        return true;
    }


    /**
     * Replaces both slash kinds with underscores and adds .jpg, so the title cannot add folders to
     * the path. For example, "Sky/Night" becomes "Sky_Night.jpg". A null title goes through
     * String.valueOf(Object) and becomes "null.jpg".
     */
    private static String imageFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_') + ".jpg";
    }

    /**
     * Linear search for the first item whose id equals id, after id is boxed to Integer. It
     * returns 0 when none matches, so an absent or unknown IMAGEID opens the first item.
     */
    private int getAdapterItemPosition(int id) {
        for (int i = 0; i < rDataArrayList.size(); i++) {
            if (rDataArrayList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Asks for confirmation before flagging. On Yes, the item current at that moment, not when the
     * dialog opened, is reported through addImageReport. Cancel does nothing. The colors come from
     * MainActivity's static primaryColor and accentColor.
     */
    public void dialog() {
        new FancyAlertDialog.Builder(this)
                .setTitle("Are You Sure?")
                .setBackgroundColor(MainActivity.primaryColor)
                .setMessage("Flag This Image")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground(MainActivity.accentColor)
                .setPositiveBtnText("Yes")
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.warning, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        RData rDataBean = rDataArrayList.get(viewpagerTop.getCurrentItem());
                        MainApplication.getInstance().addImageReport(rDataBean.getId());
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

}
