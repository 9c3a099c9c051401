package com.eldaza.text.data.local;

public final class DataManagerFactory implements a.a.b_2<DataManager>{
    private final javax.a.a_2<DaoSession> provider;

    public DataManagerFactory(javax.a.a_2<DaoSession> provider){
        // assert runs only when assertions are enabled. Otherwise a null provider is stored and
        // fails later in createDataManager.
        assert provider != null;
        this.provider = provider;
    }

    public static a.a.b_2<DataManager> create(javax.a.a_2<DaoSession> provider){
        return new DataManagerFactory(provider);
    }

    /**
     * Each call builds a new DataManager.
     */
    public DataManager createDataManager(){
        return new DataManager(provider.b());
    }

    @Override
    public DataManager b() {
        return this.createDataManager();
    }

}
