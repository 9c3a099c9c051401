package com.eldaza.text.export;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.adapter.ItemDataFactory;
import com.eldaza.text.adapter.TypeRegistry;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.databinding.ActivityExportImageBinding;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.todo.TodoPreviewAltViewHolder;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.view.GridSpacingItemDecoration;

import ru.noties.markwon.spans.SpannableTheme;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.SpannableConfiguration;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ExportImageActivity extends BaseActivity {

    private ActivityExportImageBinding binding;
    /**
     * Set once in onCreate from the intent extra; every section of the preview reads from it.
     */
    private Text text;
    /**
     * Used only when the Text's type is 1, to render its content as Markdown.
     */
    private SpannableConfiguration markdownConfig;
    private ItemAdapter adapter;

    public static void start(Context context, Text text) {
        Intent intent = new Intent(context, ExportImageActivity.class);
        // The "TEXT" key must match the one onCreate passes to getSerializableExtra, or onCreate
        // gets null and fails on first use.
        intent.putExtra("TEXT", text);
        context.startActivity(intent);
    }

    /**
     * Saves at once when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it shows the
     * explanation dialog if the system says a rationale is due, or asks directly. An IOException
     * from saveImage is only printed.
     */
    private void checkStoragePermission() {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale();
            } else {
                requestStoragePermission();
            }
        } else {
            try {
                saveImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestStoragePermission() {
        // Request code 1 is the only case onRequestPermissionsResult handles, so the two must
        // change together.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Reached after a denial when no rationale is due, which is how Android reports that the
     * system prompt will no longer appear. The positive button opens this app's details page in
     * system settings, and the negative button does nothing.
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请到设置中赋予应用权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI built from getPackageName() selects this app's own
                        // settings page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Its positive button calls requestStoragePermission again, so the flow can return through
     * onRequestPermissionsResult and loop for as long as the user keeps denying.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("我们需要获取您的外部存储权限来存储图片")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestStoragePermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    /**
     * The snapshot is taken synchronously before the Observable exists, so the bitmap matches the
     * layout at the moment of the tap. Only the file write runs on Schedulers.io(), and the
     * gallery insert runs on the main thread.
     */
    private void saveImage() throws IOException {
        // Touches outside cannot close the dialog; it is dismissed from onCompleted or onError.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在导出图片...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ScrollView scrollView = binding.scrollView;
        // The drawing cache is enabled only for the capture and released right after it.
        scrollView.setDrawingCacheEnabled(true);
        // The bitmap is sized to the ScrollView's first child rather than to the ScrollView, so
        // content taller than the screen still fits. For example, a 1080x4000 child gives a
        // 1080x4000 bitmap.
        final Bitmap bitmap = captureView(scrollView, scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());
        scrollView.setDrawingCacheEnabled(false);
        scrollView.destroyDrawingCache();
        // The millisecond timestamp gives each export its own file name unless two exports start
        // in the same millisecond.
        final File file = new File(getCacheDir(), "image" + System.currentTimeMillis() + ".jpg");

        // write the bitmap off the main thread, then add it to the gallery
        Observable.create(new rx.functions.Action1<rx.Emitter<Boolean>>() {
            @Override
            public void call(rx.Emitter<Boolean> ob) {
                try {
                    // Creates the cache directory if it does not exist yet.
                    FileUtils.forceMkdirParent(file);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // Quality 100 is the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    // onNext is what triggers the MediaStore insert and the success toast on the
                    // main thread.
                    ob.onNext(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    ob.onError(e);
                } finally {
                    ob.onCompleted();
                }
            }
        }, rx.Emitter.BackpressureMode.DROP)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted.
                        dialog.dismiss();
                        Toast.makeText(ExportImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        try {
                            // Copies the cached JPEG into the system image store, titled with the
                            // file name. A FileNotFoundException is only printed, and the success
                            // toast below still shows.
                            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),
                                    file.getName(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getPath())));
                        Toast.makeText(ExportImageActivity.this, "已保存图片到相册", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void setupList() {
        // adapter
        adapter = new ItemAdapter(new TypeRegistry().add(TodoPreviewAltViewHolder.class));
        adapter.setHasMore(false);

        // Sets one column with 0 dp spacing, so rows sit flush.
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) DisplayUtil.dipToPx(this, 0f), false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Declares that the list's size does not depend on its item contents.
        binding.recyclerView.setHasFixedSize(true);
    }

    /**
     * Draws the view's background first, or white when there is none, so the exported image has a
     * solid fill behind the content. RGB_565 uses 2 bytes per pixel and has no alpha, so a
     * 1080x4000 capture takes about 8.6 MB.
     */
    public Bitmap captureView(View v, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return bmp;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export_image);

        text = (Text) getIntent().getSerializableExtra("TEXT");


        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The arrow uses the color51 tint only when night mode is off and the theme name starts
        // with "light". Every other combination uses color5.
        if (!preferences.getBoolean("night", false) && StringUtils.startsWith(preferences.getString("theme", "default"), "light")) {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color51));
        } else {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.color5));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("导出");


        // Markdown code blocks get a 6 dp margin converted to pixels.
        markdownConfig = SpannableConfiguration.builder(this)
                .theme(SpannableTheme.builderWithDefaults(this)
                        .codeMultilineMargin((int) DisplayUtil.dipToPx(this, 6f))
                        .build())
                .asyncDrawableLoader(new ru.noties.markwon.spans.AsyncDrawable.Loader() {

                    @Override
                    public void load(String url, ru.noties.markwon.spans.AsyncDrawable request) {
                        Log.d("ExportImageActivity", "load: " + url);
                    }

                    @Override
                    public void cancel(String url) {

                    }
                })
                .build();

        setupList();

        // The divider vLine is shown or hidden together with the title.
        if (!StringUtils.isEmpty(text.getTitle())) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(text.getTitle());
            binding.vLine.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
            binding.vLine.setVisibility(View.GONE);
        }

        // 内容
        if (!StringUtils.isEmpty(text.getContent())) {
            // Type 1 content is rendered through Markwon with markdownConfig; any other type is shown as
            // plain text.
            if (text.getType() == 1) {
                CharSequence content = Markwon.markdown(markdownConfig, text.getContent());
                Markwon.setText(binding.tvContent, content);
            } else {
                binding.tvContent.setText(text.getContent());
            }

            binding.tvContent.setVisibility(View.VISIBLE);
        } else {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(text.getTitle());
        }


        // Remote images come first, then local images, each split on "|". defaultString turns null
        // into an empty string, and split drops empty pieces, so the remote value "a||b" with a
        // null local value gives [a, b].
        List<String> images = new ArrayList<>();
        String[] remoteImages = StringUtils.split(StringUtils.defaultString(text.getImages()), "|");
        String[] localImages = StringUtils.split(StringUtils.defaultString(text.getLocalImages()), "|");
        Collections.addAll(images, remoteImages);
        Collections.addAll(images, localImages);

        // Clears any existing views first so each image is added only once.
        binding.flexLayout.removeAllViews();

        if (images.size() == 0) {
            binding.flexLayout.setVisibility(View.GONE);
        } else {
            binding.flexLayout.setVisibility(View.VISIBLE);
            for (String imageUrl : images) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(layoutParams);
                // Full width plus adjustViewBounds and fitCenter give each image a height that
                // follows its own aspect ratio. DiskCacheStrategy.SOURCE caches the original
                // source data.
                Glide.with(this).load(imageUrl).fitCenter().placeholder(R.drawable.bg_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                binding.flexLayout.addView(imageView);
            }
        }


        if (text.getIsTodo()) {
            binding.vgTodo.setVisibility(View.VISIBLE);
            // Both fields are pipe-separated in the same way as the image lists, and null gives no
            // items.
            String[] units = StringUtils.split(StringUtils.defaultString(text.getTodo()), "|");
            String[] complete = StringUtils.split(StringUtils.defaultString(text.getDone()), "|");

            ArrayList<ItemData> itemDataList = new ArrayList<>();
            // Pending items from getTodo are added first and done items from getDone after them,
            // so the list shows all pending items, then all done ones.
            for (String unit : units) {
                ItemDataFactory.create(unit)
                        .setHolderClass(TodoPreviewAltViewHolder.class)
                        .addTo(itemDataList);
            }
            for (String c : complete) {
                // Done items differ from pending ones only by setEnabled(true).
                ItemDataFactory.create(c)
                        .setHolderClass(TodoPreviewAltViewHolder.class)
                        .setEnabled(true)
                        .addTo(itemDataList);
            }

            adapter.setItems(itemDataList);
            adapter.notifyDataSetChanged();

            if (StringUtils.isEmpty(text.getContent())) {
                binding.tvContent.setVisibility(View.GONE);
                binding.lineDone.setVisibility(View.GONE);
            } else {
                binding.lineDone.setVisibility(View.VISIBLE);
                binding.tvContent.setVisibility(View.VISIBLE);
            }

        } else {
            binding.vgTodo.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_export_img, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                // Every save tap goes through the permission check before anything is written.
                checkStoragePermission();
                break;
        }
        // Always defers to super, so the home/up item still reaches onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only request code 1 is handled. A grant just breaks out, so the export runs on the next save
     * tap through checkStoragePermission. A denial shows the rationale dialog if one is due and
     * the settings dialog otherwise. Empty grantResults, which Android gives for an interrupted
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                Log.d("ExportImageActivity", "onRequestPermissionsResult1: " + Arrays.toString(permissions));
                Log.d("ExportImageActivity", "onRequestPermissionsResult2: " + Arrays.toString(grantResults));

                if (grantResults.length > 0) {
                    boolean writeExternalStorage =
                            grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalStorage) {
                        break;
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionRationale();
                        } else {
                            showSettingsDialog();
                        }
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
