/*
 * Footer row for the load-more state. It inflates a layout with two text views, gives both a font
 * loaded from assets, and onBind switches between them by LoadState. LOADING shows only the
 * progress view; END and ERROR hide it and show the text view with a fixed word.
 */
package com.eldaza.text.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.eldaza.text.R;

public class LoadMoreHolder extends BaseHolder<LoadMoreHolder.LoadState> {

    /**
     * Both views are found in initViews, so the show methods may only run after inflate.
     */
    private TextView textView,progressBar;


    public enum LoadState {
        LOADING, END, ERROR
    }

    public void showEnd(String message) {
        progressBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("END");
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_holder_progress;
    }

    @Override
    public void onBind(ItemData<LoadState> data) {
        // Switching on a null content throws, so the footer must be bound to an item holding a
        // LoadState.
        switch (data.getContent()) {
            case LOADING:
                showLoading();
                break;
            case END:
                showEnd("");
                break;
            case ERROR:
                showError();
                break;
        }
    }

    /**
     * Runs from inflate after context is set; the font is loaded from assets every time this
     * runs.
     */
    @Override
    public void initViews() {
        textView = (TextView) getItemView().findViewById(R.id.tv_text);
        progressBar = (TextView) getItemView().findViewById(R.id.progress);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        textView.setTypeface(font);
        progressBar.setTypeface(font);


    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden view's space, so the footer keeps its size
        // between states.
        textView.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        progressBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("ERROR");
    }
}
