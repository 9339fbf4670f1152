/*
 * Immutable pairing of a patch file path and its version. getPatchFile builds a new File from the
 * path on each call.
 */
package org.zenlelin.libplugin.model;

import java.io.File;

/**
 * A patch on disk and its version.
 */
public class Plugin {

    private final String patchPath;
    private final int version;

    public Plugin(String patchPath, int version) {
        this.patchPath = patchPath;
        this.version = version;
    }

    public File getPatchFile() {
        return new File(patchPath);
    }

    public String getPatchPath() {
        return patchPath;
    }

    public int getVersion() {
        return version;
    }
}
