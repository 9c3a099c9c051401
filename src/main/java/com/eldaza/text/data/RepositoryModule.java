/*
 * Creates the three shared data objects: a database session, a Retrofit client and a Gson. Every
 * call builds a fresh object, so DaggerDataComponent caches each one through DoubleCheck.
 */
package com.eldaza.text.data;

import android.content.Context;
import android.util.Log;

import com.eldaza.text.data.local.DaoMaster;
import com.eldaza.text.data.local.DaoSession;
import com.eldaza.text.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.greendao.database.Database;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the database session, Retrofit and Gson.
 */
public class RepositoryModule {

    DaoSession provideDaoSession(Context context) {
        Log.d("RepositoryModule", "provideDaoSession");
        // Opening through TextOpenHelper means an older database file is migrated by its onUpgrade
        // before the session is created.
        Database database = new TextOpenHelper(context, "todo-db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }

    Retrofit provideRetrofit() {
        LogUtil.logDebug("RepositoryModule", "provideRetrofitWithGson");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request line and the response code and size, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
        // A lenient Gson used only for parsing network responses, separate from provideGson's
        // instance, so @Expose filtering does not apply to them.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The RxJava call adapter lets service interfaces return Observable instead of Call.
        return new Retrofit.Builder()
                .baseUrl("http://restapi.amap.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    Gson provideGson() {
        // Only fields marked @Expose are read or written by this instance.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }
}
