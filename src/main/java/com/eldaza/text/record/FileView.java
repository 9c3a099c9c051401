/*
 * Shows one attachment as a row: bind() takes the file's name and size from the path's base name
 * and wires a popup menu. From that menu, Download copies a local file straight into the public
 * Downloads folder. For a URL it first ensures a cached copy under the app's files directory,
 * fetching it through a cloud endpoint and a COS download when absent. Delete only asks for
 * confirmation and posts the path as an event. The binding is inflated once in the constructor and
 * shared by every method, so all of them assume it is set.
 */
package com.eldaza.text.record;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.eldaza.text.R;
import com.eldaza.text.databinding.ViewFileBinding;
import com.eldaza.text.event.StringWrapper;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class FileView extends FrameLayout {

  private ViewFileBinding binding;

  public FileView(Context context) {
    super(context);
    inflateBinding();
  }

  private void inflateBinding() {
    // With attachToRoot set to true, the layout's views become children of this FrameLayout, and
    // the binding's fields point at them.
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_file, this, true);
  }

  /**
   * The destination takes the name shown in tvName, not the source file's name, so a cached
   * "report_1_2048.pdf" is saved as "report.pdf". FileUtils.copyFile replaces any existing file of
   * that name, and any IOException only produces the failure toast.
   */
  private void copyToDownloads(File file) {
    try {
      FileUtils.copyFile(file, new File(Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DOWNLOADS), binding.tvName.getText().toString()));
      Toast.makeText(getContext(), "已复制到下载目录", Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(getContext(), "保存失败，请检查是否赋予存储权限", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Nothing is deleted here: confirming posts the path as a StringWrapper on the default EventBus,
   * and cancelling does nothing.
   */
  private void showDeleteDialog(final String filePath) {
    new AlertDialog.Builder(getContext())
        .setTitle("提示")
        .setMessage("是否删除该文件？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            EventBus.getDefault().post(new StringWrapper(filePath));
          }
        })
        .setNegativeButton("取消", null)
        .show();
  }

  private void downloadFile(String remoteUrl, final String fileName, final String filePath) {

    // Needs a signed-in user, because the current user's object id is the first path segment.
    // Example: user "abc" and URL ".../report_1_2048.pdf" give "/abc/report_1_2048.pdf".
    final String cosPath = File.separator + BmobUser.getCurrentUser().getObjectId() +
        File.separator + FilenameUtils.getName(remoteUrl);
    final String downloadPath = getContext().getFilesDir() + File.separator + "attachment";
    LogUtil.logInfo("FileView", "cosPath: " + cosPath);
    // The cached file sits in downloadPath under the URL's file name, the same directory the
    // GetObjectRequest below saves into. That is why the success callback can copy localFile.
    final File localFile = new File(downloadPath, FilenameUtils.getName(remoteUrl));
    // A cached copy skips the endpoint and the network download entirely.
    if (localFile.exists()) {
      copyToDownloads(localFile);
      return;
    }
    // The two transfer callbacks below, or a failed endpoint call, hide these views again.
    binding.progressBar.setVisibility(VISIBLE);
    binding.tvTip.setVisibility(VISIBLE);
    AsyncCustomEndpoints endpoints = new AsyncCustomEndpoints();
    endpoints.callEndpoint("ASDYTRUHJ2", null, new CloudCodeListener() {

      @Override
      public void done(Object o, BmobException e) {
        if (e == null) {
          final String data = o.toString();
          // The endpoint's result is split on "|", and the first two pieces go to
          // createCosService. A result with fewer than two pieces makes configs[1] throw.
          String[] configs = StringUtils.split(data, "|");
          com.tencent.cos.xml.CosXmlService service = CommonUtil.createCosService(FileView.this.getContext(), configs[0],
              configs[1]);
          com.tencent.cos.xml.model.object.GetObjectRequest getFileRequest = new com.tencent.cos.xml.model.object.GetObjectRequest(downloadPath);
          getFileRequest.setBucket("file");
          getFileRequest.setCosPath(cosPath);
          getFileRequest.setSign(600L, null, null);
          // The COS result callbacks touch views only through runOnUiThread, which casts the
          // context to Activity, so this view must be created with an Activity context.
          service.getObjectAsync(getFileRequest, new com.tencent.cos.xml.model.CosXmlResultListener() {
            @Override
            public void onSuccess(com.tencent.cos.xml.model.CosXmlRequest cosXmlRequest, com.tencent.cos.xml.model.CosXmlResult cosXmlResult) {
              Log.d("FileView", "download success");
              ((Activity) FileView.this.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  FileView.this.binding.progressBar.setVisibility(GONE);
                  FileView.this.binding.tvTip.setVisibility(GONE);
                  copyToDownloads(localFile);
                }
              });

            }

            @Override
            public void onFail(com.tencent.cos.xml.model.CosXmlRequest cosXmlRequest, com.tencent.cos.xml.model.CosXmlResult cosXmlResult) {
              Log.d("FileView", "onFail: ");
              ((Activity) FileView.this.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  FileView.this.binding.progressBar.setVisibility(GONE);
                  FileView.this.binding.tvTip.setVisibility(GONE);
                }
              });
            }
          });
        } else {
          // The endpoint's failure branch hides the progress views and toasts the exception
          // message directly, without posting to the UI thread.
          Log.e("FileView", "get asd fail: " + e.getMessage());
          binding.progressBar.setVisibility(GONE);
          binding.tvTip.setVisibility(GONE);
          Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
    });

  }

  public void bind(final String filePath, final boolean deletable) {

    // Example: "/x/report_123_2048.pdf" gives the base name "report_123_2048" and the extension
    // "pdf", which becomes ".pdf". An extension of exactly "unknown" becomes empty.
    String fileName = FilenameUtils.getBaseName(filePath);
    String extension = FilenameUtils.getExtension(filePath);
    if (StringUtils.equals(extension, "unknown")) {
      extension = "";
    } else {
      extension = "." + extension;
    }

    // StringUtils.split treats adjacent underscores as one separator and drops empty pieces. Names
    // that do not yield exactly three pieces leave tvName and tvSize untouched.
    String[] splits = StringUtils.split(fileName, "_");
    if (splits.length == 3) {
      binding.tvName.setText(splits[0] + extension);
      // The third piece must be a decimal byte count. Long.valueOf throws NumberFormatException
      // for anything else, such as "2kb".
      String sizeInByte = splits[2];
      // Only URLs (the cloud store's addresses) count as synced. Local paths get the unsynced marker.
      if (URLUtil.isValidUrl(filePath)) {
        binding.tvSize.setText(Formatter.formatFileSize(getContext(), Long.valueOf(sizeInByte)));
      } else {
        binding.tvSize.setText(
            Formatter.formatFileSize(getContext(), Long.valueOf(sizeInByte)) + " (未同步)");
      }

    }

    // The menu is rebuilt on every tap, so the deletable flag and filePath captured by this bind()
    // call are the ones used.
    binding.ibMore.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.ibMore);
        popupMenu.inflate(R.menu.menu_file_pop);
        // Hiding the Delete item is the only thing that keeps non-deletable rows from posting the
        // delete event.
        if (!deletable) {
          popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
              case R.id.action_download:
                // The same URL test as in the size display decides the route: remote files go
                // through the cache and the download, and local paths are copied directly.
                if (URLUtil.isValidUrl(filePath)) {
                  downloadFile(filePath, binding.tvName.getText().toString(), filePath);
                } else {
                  copyToDownloads(new File(filePath));
                }

                break;
              case R.id.action_delete:
                showDeleteDialog(filePath);
                break;
              default:
                break;
            }

            // Returns true for every item, including unknown ones, so the click is always treated
            // as handled.
            return true;
          }
        });
        popupMenu.show();
      }
    });

  }
}
