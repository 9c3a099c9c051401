/*
 * Base fragment that loads the default shared preferences in onCreate and casts the host
 * activity's application to App; both rely on getActivity, so they need the fragment attached to
 * an activity.
 */
package com.eldaza.text.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.eldaza.text.App;

public class BaseFragment extends Fragment {
    protected SharedPreferences preferences;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    protected App getApp() {
        return (App) getActivity().getApplication();
    }
}
