/*
 * Class loader over a patch archive's dex, with no native library path, asking the given parent
 * loader first.
 */
package org.zenlelin.libplugin.loader;

import dalvik.system.DexClassLoader;

/**
 * The class loader of a verified patch (a zip holding classes.dex).
 */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String patchPath, String optimizedDir, ClassLoader parent) {
        super(patchPath, optimizedDir, null, parent);
    }
}
