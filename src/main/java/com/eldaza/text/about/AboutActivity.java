/*
 * Shows an about screen: onCreate inflates the layout through data binding, installs the binding's
 * toolbar as the action bar with a close icon tinted by the night preference, and shows a fixed
 * version string, while the up button behaves like back.
 */
package com.eldaza.text.about;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.eldaza.text.R;
import com.eldaza.text.base.AnimatedActivity;
import com.eldaza.text.databinding.ActivityAboutBinding;
import com.eldaza.text.util.CommonUtil;

import java.util.Locale;

public class AboutActivity extends AnimatedActivity {


    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent and then passing the root to setContentView(View) routes it
        // through AnimatedActivity's override, which wraps it in a BottomSheetFinishView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_about, null, false);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // preferences was filled by BaseActivity.onCreate, run through super.onCreate above; the
        // night flag picks color5 for the icon tint, otherwise color51.
        if (preferences.getBoolean("night", false)) {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_close, R.color.color5));
        } else {
            actionBar.setHomeAsUpIndicator(CommonUtil.getTintedDrawable(this, R.drawable.ic_action_close, R.color.color51));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        binding.tvVersion.setText(String.format(Locale.getDefault(), "版本: %s", "1.6.0"));

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the framework the up navigation was handled.
        return true;
    }

    public void license(View view) {

    }
}
