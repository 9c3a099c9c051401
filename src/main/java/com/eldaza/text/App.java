package com.eldaza.text;

import android.app.Application;

import com.eldaza.text.data.DaggerDataComponent;
import com.eldaza.text.data.DataComponent;
import com.eldaza.text.data.DataRepository;
import com.google.gson.Gson;

/**
 * The application: builds the one DataComponent that every screen injects from.
 */
public class App extends Application {
    /** Newest released version when one is known; SettingActivity shows it beside its own. */
    public static String latestVersion;

    private static App instance;
    private DataComponent appComponent;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerDataComponent.builder().appModule(new ContextHolder(this)).build();
    }

    public DataComponent getAppComponent() {
        return appComponent;
    }

    /** The same component as getAppComponent(). */
    public DataComponent getComponent() {
        return appComponent;
    }

    public DataRepository getDataRepository() {
        return appComponent.getRepository();
    }

    public Gson getGson() {
        return appComponent.getGson();
    }
}
