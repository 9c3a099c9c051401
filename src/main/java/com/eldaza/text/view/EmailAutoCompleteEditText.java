/*
 * AutoCompleteTextView that suggests email address suffixes. setCompleteSuffix supplies the suffix
 * list as an adapter. Filtering only looks at the text from "@" on, and picking a suggestion keeps
 * the typed name before "@" and appends the suffix. Each row is drawn as the current name plus its
 * suffix. The view also holds two account strings that callers set and read.
 */
package com.eldaza.text.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.LogUtil;

public class EmailAutoCompleteEditText extends AutoCompleteTextView {

    private OnClearListener clearListener;
    private SuggestionAdapter adapter;
    private String[] completeSuffixes;
    private String realAccount = "", maskAccount = "";

    public EmailAutoCompleteEditText(Context context) {
        super(context);
        initAdapter();
    }

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    /**
     * At construction the adapter field is still null, so no suggestions appear until
     * setCompleteSuffix is called.
     */
    private void initAdapter() {
        setAdapter(adapter);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        LogUtil.logDebug("EmailAutoCompleteEditTe", "performFiltering" + text);
        String filterText = text.toString();

        int index = filterText.indexOf("@");
        if (index == -1) {
            if (filterText.matches(".+")) {
                // Short numeric input shows every suffix, anything else filters on "@"
                if (CommonUtil.isNumeric(filterText) && filterText.length() <= 11) {
                    super.performFiltering("", keyCode);
                } else {
                    super.performFiltering("@", keyCode);
                }
            } else {
                dismissDropDown();
            }
        } else {
            String reFilterText = filterText.substring(index);
            super.performFiltering(reFilterText, keyCode);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        LogUtil.logDebug("EmailAutoCompleteEditTe", "replaceText" + text);
        String text_old = getText().toString();
        int index = text_old.indexOf("@");
        if (index != -1) {
            text_old = text_old.substring(0, index);
        }
        super.replaceText(text_old + text);
    }


    public void setCompleteSuffix(String[] completeSuffixes) {
        LogUtil.logDebug("EmailAutoCompleteEditTe", "setCompleteSuffix");
        this.completeSuffixes = completeSuffixes;
        adapter = new SuggestionAdapter(getContext(), this.completeSuffixes);
        setAdapter(adapter);
    }

    private class SuggestionAdapter extends ArrayAdapter<String> {

        public SuggestionAdapter(Context context, String[] objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = (TextView) LayoutInflater.from(getContext()).inflate(
                        android.R.layout.simple_list_item_1, parent, false);
            }

            // Reads the field's current text on every row draw, so rows follow what the user has
            // typed before "@".
            String text = EmailAutoCompleteEditText.this.getText().toString();
            int index = text.indexOf("@");
            if (index != -1) {
                text = text.substring(0, index);
            }

            String item = getItem(position);
            // An empty suffix row shows just the typed name.
            if (TextUtils.isEmpty(item)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(text);
                spannableStringBuilder.append(CommonUtil.getColoredText(Color.parseColor("#999999"), ""));
                view.setText(spannableStringBuilder);
            } else {
                view.setText(text + item);
            }
            return view;
        }
    }

    public String getMaskAccount() {
        return maskAccount;
    }

    public void setMaskAccount(String maskAccount) {
        this.maskAccount = maskAccount;
    }

    /**
     * Stored as given and trimmed only when read.
     */
    public String getRealAccount() {
        return realAccount.trim();
    }

    public void setRealAccount(String realAccount) {
        this.realAccount = realAccount;
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    public interface OnClearListener {
    }
}
