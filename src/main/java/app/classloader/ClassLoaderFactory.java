/*
 * Builds a DelegateLastClassLoader that searches the given dex path before asking the parent
 * loader.
 */
package app.classloader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

    public static DelegateLastClassLoader create(String dexPath, ClassLoader parentLoader) {
        return new DelegateLastClassLoader(
                dexPath,
                parentLoader
        );
    }
}
