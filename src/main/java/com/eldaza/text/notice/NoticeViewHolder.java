/*
 * Binds one notice row: its title, a description hidden when empty, and the creation time cut down
 * to the day. initViews binds the views and sets the click listener once per holder, while onBind
 * fills them for each item. The listener reads data when the row is clicked, so a recycled holder
 * acts on the notice bound to it last. A click does nothing unless the notice has a URL. With a
 * URL it opens that address in the China locale and the app's store page elsewhere.
 */
package com.eldaza.text.notice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.eldaza.text.R;
import com.eldaza.text.adapter.BaseHolder;
import com.eldaza.text.adapter.ItemData;
import com.eldaza.text.data.remote.TextNotice;
import com.eldaza.text.databinding.VhNoticeBinding;
import com.eldaza.text.util.CommonUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class NoticeViewHolder extends BaseHolder<TextNotice> {
    private VhNoticeBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.vh_notice;
    }

    @Override
    public void onBind(ItemData<TextNotice> data) {
        TextNotice notice = data.getContent();
        binding.tvTitle.setText(notice.getTitle());
        // An empty description hides the view and a non-empty one shows it again; both branches
        // are needed because recycled holders keep their earlier visibility.
        if (StringUtils.isEmpty(notice.getDesc())) {
            binding.tvDesc.setVisibility(View.GONE);
        } else {
            binding.tvDesc.setText(notice.getDesc());
            binding.tvDesc.setVisibility(View.VISIBLE);
        }
        // createdAt must match yyyy-MM-dd HH:mm:ss, or Joda's parse throws. The date part alone is
        // shown, so the hours, minutes and seconds are dropped.
        DateTime dateTime = DateTime.parse(notice.getCreatedAt(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        binding.tvTime.setText(DateFormatUtils.format(dateTime.toDate(), "yyyy-MM-dd"));
    }

    @Override
    public void initViews() {
        binding = VhNoticeBinding.bind(getItemView());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(data.getContent().getUrl())) {
                    // Outside the China locale the notice opens the app's store page instead of its URL
                    if(CommonUtil.isChinaLocale()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getContent().getUrl()));
                        // The activity is started only if some app can handle the intent, which
                        // avoids ActivityNotFoundException; otherwise a toast is shown.
                        if (context.getPackageManager().queryIntentActivities(intent, 0).size() != 0) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "error: no web activity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The store link is built from this app's own package name.
                        // FLAG_ACTIVITY_NEW_TASK lets it start from whatever context the holder
                        // holds.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (context.getPackageManager().queryIntentActivities(it, 0).size() != 0) {
                            context.startActivity(it);
                        } else {
                            Toast.makeText(context, "no store", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
}
