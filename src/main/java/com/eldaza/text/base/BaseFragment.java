package com.eldaza.text.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.a.i_2;

import com.eldaza.text.App;

public class BaseFragment extends i_2 {
    protected SharedPreferences preferences;

    public BaseFragment() {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // preferences stays null until this runs; subclasses must call super first.
        preferences = PreferenceManager.getDefaultSharedPreferences(k());
    }

    protected App getApp() {
        return (App) k().getApplication();
    }
}
