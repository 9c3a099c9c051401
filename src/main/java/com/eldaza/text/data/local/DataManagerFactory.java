/*
 * Dagger factory that builds a DataManager around the DaoSession its provider supplies; each get()
 * call constructs a new DataManager with whatever session the provider returns at that moment.
 */
package com.eldaza.text.data.local;

public final class DataManagerFactory implements dagger.internal.Factory<DataManager>{
    private final javax.inject.Provider<DaoSession> provider;

    public DataManagerFactory(javax.inject.Provider<DaoSession> provider){
        assert provider != null;
        this.provider = provider;
    }

    public static dagger.internal.Factory<DataManager> create(javax.inject.Provider<DaoSession> provider){
        return new DataManagerFactory(provider);
    }

    public DataManager createDataManager(){
        return new DataManager(provider.get());
    }

    @Override
    public DataManager get() {
        return this.createDataManager();
    }

}
