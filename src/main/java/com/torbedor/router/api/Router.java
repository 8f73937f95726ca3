package com.torbedor.router.api;

import android.app.Application;

import com.torbedor.router.annotation.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Function;

/**
 * Finds providers by path. The candidates are the classes listed in
 * META-INF/services/com.torbedor.router.api.IProvider; the match is the one whose @Provider path
 * equals the asked path. A path "/plugin/<name>/..." is searched with the class loader of plugin
 * <name>, any other path with the app's. One instance per path is kept.
 */
public class Router {
    private static final String PLUGIN_PREFIX = "/plugin/";
    private static final Router sInstance = new Router();

    private Application mApp;
    private Function<String, ClassLoader> mPluginLoader;
    private final Map<String, IProvider> mProviders = new HashMap<>();

    public static Router getInstance() {
        return sInstance;
    }

    public void init(Application app, Function<String, ClassLoader> pluginLoader) {
        mApp = app;
        mPluginLoader = pluginLoader;
    }

    /**
     * @return the provider registered under path, or null when no listed class has that path
     */
    public synchronized IProvider getProvider(String path) {
        IProvider provider = mProviders.get(path);
        if (provider != null) {
            return provider;
        }
        for (IProvider candidate : ServiceLoader.load(IProvider.class, classLoaderFor(path))) {
            Provider annotation = candidate.getClass().getAnnotation(Provider.class);
            if (annotation != null && annotation.path().equals(path)) {
                mProviders.put(path, candidate);
                return candidate;
            }
        }
        return null;
    }

    public <T> T navigation(Class<T> clazz, String path) {
        return clazz.cast(getProvider(path));
    }

    private ClassLoader classLoaderFor(String path) {
        if (path.startsWith(PLUGIN_PREFIX)) {
            return mPluginLoader.apply(path.split("/")[2]);
        }
        return mApp.getClassLoader();
    }
}
