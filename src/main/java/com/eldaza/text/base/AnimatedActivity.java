package com.eldaza.text.base;

import android.os.Bundle;
import android.view.View;

import com.eldaza.text.R;
import com.eldaza.text.view.BottomSheetFinishView;

public class AnimatedActivity extends BaseActivity {
    private BottomSheetFinishView contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Play the "hold" and "alpha_out" animations when finishing.
    @Override
    public void finish() {
        super.finish();
        // The transition must be set right after finish() to apply to this exit.
        overridePendingTransition(R.anim.hold, R.anim.alpha_out);
    }

    /**
     * Wraps the content layout in a {@link BottomSheetFinishView}.
     *
     * @param layoutResID the content layout
     */
    @Override
    public void setContentView(int layoutResID) {

        // Each call builds a new wrapper, so the field always refers to the most recent content.
        contentLayout = new BottomSheetFinishView(this);

        // get the content view
        contentLayout.inflateContent(layoutResID);

        // set the content view
        super.setContentView(contentLayout);
    }

    @Override
    public void setContentView(View view) {

        // Views passed in directly get the same wrapper as inflated layouts.
        contentLayout = new BottomSheetFinishView(this);
        contentLayout.addContentView(view);
        super.setContentView(contentLayout);
    }
}
