/*
 * A LinearLayout that inflates the view_tag layout into itself and forwards text, text size and
 * padding to the tvTitle view inside it.
 */
package com.eldaza.text.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaza.text.R;

public class TagView extends LinearLayout {

    private TextView titleView;

    public TagView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tag, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * Pixel values: the horizontal amount goes on the left and right, the vertical amount on the
     * top and bottom.
     */
    public void setTagPadding(int horizontalPadding, int verticalPadding) {
        titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * The size is read in scaled pixels, so it follows the user's font-size setting.
     */
    public void setTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
