/*
 * Shows a full-screen pager over a list of image URLs passed in through the launching Intent, with
 * a toolbar title giving the current position. Each page is an ImageFragment; a tap on a page
 * posts a ClickEvent on the default EventBus, which this activity receives while resumed and
 * answers by switching between immersive and normal system UI. A system-UI visibility listener
 * slides the toolbar to follow that change. The menu offers either save, which downloads the
 * current image at full size into the media store, or remove, which posts the current URL as a
 * StringValue and closes.
 */
package com.eldaza.text.image;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.databinding.ActivityImageBinding;
import com.eldaza.text.event.ClickEvent;
import com.eldaza.text.event.StringValue;
import com.eldaza.text.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageActivity extends BaseActivity {
    /**
     * Packs the list, starting page and delete flag under the keys that onCreate reads back; index
     * is zero-based.
     */
    public static void start(Context context, ArrayList<String> urls, int index, boolean showDelete) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra("URL", urls);
        intent.putExtra("SHOW_DELETE", showDelete);
        intent.putExtra("INDEX", index);
        context.startActivity(intent);
    }

    public ActivityImageBinding binding;

    private List<String> urls;
    private boolean showDelete;
    private int index;
    private View decorView;


    /**
     * Reads only the IMMERSIVE bit, which hideUi sets and showUi leaves out, so it tells which of
     * the two states was applied last.
     */
    private static boolean isImmersive(View v) {
        return (v.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0;
    }

    /**
     * Takes the URL of the page on screen, has Glide fetch the raw file, then inserts that file
     * into the media store and asks the media scanner to index it.
     */
    private void saveImage() {
        final String url = urls.get(binding.viewPager.getCurrentItem());
        Glide.with(this)
                .load(url)
                .downloadOnly(new BaseTarget<File>() {
                          @Override
                          public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                              LogUtil.logDebug("ImageActivity", "onResourceReady: " + file.getPath());
                              // The scan broadcast and the toast below run whether or not this
                              // insert threw.
                              try {
                                  MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                              } catch (FileNotFoundException e) {
                                  e.printStackTrace();
                              }

                              sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                              Toast.makeText(ImageActivity.this, "已保存到手机图库", Toast.LENGTH_SHORT).show();
                          }

                          @Override
                          public void getSize(SizeReadyCallback cb) {
                              // Download at the original size
                              LogUtil.logDebug("ImageActivity", "getSize: ");
                              // Reporting SIZE_ORIGINAL makes Glide hand over the source file
                              // without resizing it.
                              cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                          }
                      }
                );
    }

    /**
     * Hides the status and navigation bars; the IMMERSIVE flag keeps them hidden when the user
     * touches the screen, until they swipe in from an edge.
     */
    private void hideUi() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void showUi() {
        // Keeps the three LAYOUT flags from hideUi so the content stays laid out behind the bars
        // and does not shift when they reappear.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void toggleUi() {
        if (isImmersive(getWindow().getDecorView())) {
            showUi();
        } else {
            hideUi();
        }
    }

    /**
     * Delivered only between onResume and onPause, the span in which this activity is registered.
     */
    @Subscribe
    public void onClickEvent(ClickEvent event) {
        toggleUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image);
        urls = getIntent().getStringArrayListExtra("URL");
        showDelete = getIntent().getBooleanExtra("SHOW_DELETE", false);
        index = getIntent().getIntExtra("INDEX", 0);

        setSupportActionBar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is one-based, e.g. index 2 with five URLs gives "3/5".
        actionBar.setTitle(String.format(Locale.getDefault(), "%1$d/%2$d", index + 1, urls.size()));

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // With the bars visible (FULLSCREEN bit clear) the toolbar returns to 0;
                        // otherwise it moves up by 1.5 toolbar heights, e.g. a 56 px toolbar goes
                        // to -84 px, over 400 ms, so it leaves the screen along with the bars.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            binding.toolbarContainer.animate().translationY(0).setDuration(400).start();
                        } else {
                            binding.toolbarContainer.animate().translationY(-binding.toolbar.getHeight() * 1.5f).setDuration(400).start();
                        }
                    }
                });

        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        binding.viewPager.setAdapter(adapter);
        // Set after the adapter so the requested page exists; the listener added next keeps the
        // title matching whichever page is selected.
        binding.viewPager.setCurrentItem(index);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionBar.setTitle(String.format(Locale.getDefault(), "%1$d/%2$d", binding.viewPager.getCurrentItem() + 1, urls.size()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image, menu);

        // Exactly one of remove or save stays visible: remove when showDelete is true, save
        // otherwise.
        if (!showDelete) {
            menu.findItem(R.id.action_remove).setVisible(false);
        } else {
            menu.findItem(R.id.action_save).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_remove:
                // Sends the URL on screen to whichever subscriber handles StringValue, then closes
                // the viewer.
                EventBus.getDefault().post(new StringValue(urls.get(binding.viewPager.getCurrentItem())));
                finish();
                break;
            case R.id.action_save:
                saveImage();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with register in onResume so ClickEvents are handled only while this activity is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds one ImageFragment per URL from the activity's list; FragmentPagerAdapter calls
     * getItem only when the fragment manager has no fragment yet for that position.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        List<String> urls = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(urls.get(position));
        }


        @Override
        public int getCount() {
            return urls.size();
        }
    }
}
