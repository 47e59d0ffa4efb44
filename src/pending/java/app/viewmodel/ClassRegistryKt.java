package app.viewmodel;

import w.i1_2;
import w.j1_2;

public abstract class ClassRegistryKt {
    /**
     * One cache for the whole process, built when the class loads.
     */
    private static final j1_2 factoryCache = new j1_2(AppSession.createFactory());

    public static i1_2 getFactory(Class clazz) {
        return factoryCache.b(clazz);
    }
}
