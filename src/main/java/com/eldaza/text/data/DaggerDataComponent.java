/*
 * Builds the object graph behind DataComponent and hands out its parts. The Builder collects a
 * ContextHolder and an optional RepositoryModule, and build() passes them to the private
 * constructor. initialize() then wires providers in dependency order, from the context up to
 * DataRepository and Gson. Those providers are shared by the member injectors that each screen's
 * inject method calls and by the two getters. The database session, Retrofit, repository and Gson
 * are cached, so every caller of one component sees the same instance of each.
 */
package com.eldaza.text.data;

import android.content.Context;

import com.eldaza.text.ContextFactory;
import com.eldaza.text.ContextHolder;
import com.eldaza.text.MainActivity;
import com.eldaza.text.MainActivityMembersInjector;
import com.eldaza.text.data.local.DaoSession;
import com.eldaza.text.data.local.DataManager;
import com.eldaza.text.data.local.DataManagerFactory;
import com.eldaza.text.data.remote.RemoteDataSource;
import com.eldaza.text.data.remote.RemoteDataSourceFactory;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.detail.DetailActivity_MembersInjector;
import com.eldaza.text.holder.ListFragment;
import com.eldaza.text.holder.ListFragment_MembersInjector;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.record.RecordActivityMembersInjector;
import com.eldaza.text.setting.SettingActivity;
import com.eldaza.text.setting.SettingActivityMembersInjector;
import com.eldaza.text.tag.TagListActivity;
import com.eldaza.text.tag.TagListActivity_MembersInjector;
import com.eldaza.text.user.UserActivity;
import com.eldaza.text.user.UserActivityMembersInjector;
import com.eldaza.text.widget.PageConfigActivity;
import com.eldaza.text.widget.PageConfigActivity_MembersInjector;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/** 
 * Dagger2 DataComponent
 */
public final class DaggerDataComponent implements DataComponent {
  /**
   * Not cached here: each get() goes back to the factory built from the ContextHolder.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached through DoubleCheck, so the database is opened once per component, on first demand
   * rather than at build time.
   */
  private Provider<DaoSession> daoSessionProvider;

  /**
   * Uncached, but only the repository factory reads it, and the repository is cached, so one
   * DataManager is built per component.
   */
  private Provider<DataManager> localDataProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * Uncached for the same reason as the local source: only the cached repository reads it, once.
   */
  private Provider<RemoteDataSource> remoteDataProvider;

  private Provider<DataRepository> repositoryProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Receives both the repository and the Gson provider; every other injector below receives only
   * the repository.
   */
  private MembersInjector<ListFragment> listFragmentInjector;

  private MembersInjector<DetailActivity> detailInjector;

  private MembersInjector<RecordActivity> recordInjector;

  private MembersInjector<SettingActivity> settingInjector;

  private MembersInjector<TagListActivity> tagListInjector;

  private MembersInjector<MainActivity> mainInjector;

  private MembersInjector<PageConfigActivity> pageConfigInjector;

  private MembersInjector<UserActivity> userInjector;

  /**
   * Reached only through Builder.build(), which has already checked appModule and filled in
   * repositoryModule; the assert only runs when assertions are enabled.
   */
  private DaggerDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each factory keeps the provider object it is given, so a provider field must be
   * assigned before the line that passes it on, or the dependent factory would hold null and fail
   * on its first get().
   */
  private void initialize(final Builder builder) {  
    this.contextProvider = ContextFactory.create(builder.appModule);
    // DoubleCheck makes the first get() call provideDaoSession and every later get() return that
    // same session.
    this.daoSessionProvider =
        DoubleCheck.provider(
            DaoSessionFactory.create(builder.repositoryModule, contextProvider));

    this.localDataProvider = DataManagerFactory.create(daoSessionProvider);

    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(builder.repositoryModule));

    this.remoteDataProvider = RemoteDataSourceFactory.create(retrofitProvider);
    // Cached, so getRepository() and all injectors share one DataRepository; building it reads the
    // context, DataManager and RemoteDataSource providers once each.
    this.repositoryProvider =
        DoubleCheck.provider(
            DataRepositoryFactory.create(
                contextProvider, localDataProvider, remoteDataProvider));

    this.gsonProvider =
        DoubleCheck.provider(GsonFactory.create(builder.repositoryModule));

    this.listFragmentInjector =
        ListFragment_MembersInjector.create(repositoryProvider, gsonProvider);

    this.detailInjector = DetailActivity_MembersInjector.create(repositoryProvider);

    this.recordInjector = RecordActivityMembersInjector.create(repositoryProvider);

    this.settingInjector = SettingActivityMembersInjector.create(repositoryProvider);

    this.tagListInjector = TagListActivity_MembersInjector.create(repositoryProvider);

    this.mainInjector = MainActivityMembersInjector.create(repositoryProvider);

    this.pageConfigInjector = PageConfigActivity_MembersInjector.create(repositoryProvider);

    this.userInjector = UserActivityMembersInjector.create(repositoryProvider);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {  
    mainInjector.injectMembers(activity);
  }

  @Override
  public void injectDetailActivity(DetailActivity activity) {  
    detailInjector.injectMembers(activity);
  }

  @Override
  public void injectListFragment(ListFragment fragment) {  
    listFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectRecordActivity(RecordActivity activity) {  
    recordInjector.injectMembers(activity);
  }

  @Override
  public void injectSettingActivity(SettingActivity activity) {  
    settingInjector.injectMembers(activity);
  }

  @Override
  public void injectTagListActivity(TagListActivity activity) {  
    tagListInjector.injectMembers(activity);
  }

  @Override
  public void injectUserActivity(UserActivity activity) {  
    userInjector.injectMembers(activity);
  }

  @Override
  public void injectPageConfigActivity(PageConfigActivity activity) {  
    pageConfigInjector.injectMembers(activity);
  }

  @Override
  public DataRepository getRepository() {  
    // Returns the same cached instance on every call, as does getGson below.
    return repositoryProvider.get();
  }

  @Override
  public Gson getGson() {  
    return gsonProvider.get();
  }

  /**
   * appModule is required; repositoryModule may be left out.
   */
  public static final class Builder {
    private ContextHolder appModule;

    private RepositoryModule repositoryModule;

    private Builder() {  
    }

    public Builder appModule(ContextHolder appModule) {  
      // A null argument throws NullPointerException here, at the setter, rather than later at
      // build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {  
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Throws IllegalStateException when appModule was never set, and supplies a default
     * RepositoryModule when repositoryModule is missing.
     */
    public DataComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerDataComponent(this);
    }
  }
}
