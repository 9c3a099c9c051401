/*
 * Declares what the data component offers: one inject method per screen type, which fills that
 * screen's fields, plus direct access to the shared repository and Gson. DaggerDataComponent
 * implements the abstract methods, and the inject overloads forward to them.
 */
package com.eldaza.text.data;

import com.eldaza.text.MainActivity;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.holder.ListFragment;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.setting.SettingActivity;
import com.eldaza.text.tag.TagListActivity;
import com.eldaza.text.user.UserActivity;
import com.eldaza.text.widget.PageConfigActivity;
import com.google.gson.Gson;

/**
 * Global Dagger2 component
 */
public interface DataComponent {

    void injectMainActivity(MainActivity activity);

    void injectDetailActivity(DetailActivity activity);

    void injectListFragment(ListFragment fragment);

    void injectRecordActivity(RecordActivity activity);

    void injectSettingActivity(SettingActivity activity);

    void injectTagListActivity(TagListActivity activity);

    void injectUserActivity(UserActivity activity);

    void injectPageConfigActivity(PageConfigActivity widgetConfigActivity);

    /**
     * The screens call these; each is the inject method above for its type.
     */
    default void inject(MainActivity activity) { injectMainActivity(activity); }

    default void inject(DetailActivity activity) { injectDetailActivity(activity); }

    default void inject(ListFragment fragment) { injectListFragment(fragment); }

    default void inject(RecordActivity activity) { injectRecordActivity(activity); }

    default void inject(SettingActivity activity) { injectSettingActivity(activity); }

    default void inject(TagListActivity activity) { injectTagListActivity(activity); }

    default void inject(UserActivity activity) { injectUserActivity(activity); }

    default void inject(PageConfigActivity activity) { injectPageConfigActivity(activity); }

    /**
     * In DaggerDataComponent both getters return cached instances, the same objects the injectors
     * hand to screens.
     */
    DataRepository getRepository();

    Gson getGson();
}
