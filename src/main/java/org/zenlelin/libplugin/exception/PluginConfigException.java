/*
 * Checked exception carrying only a message, raised when plugin settings or files can't be used.
 */
package org.zenlelin.libplugin.exception;

/**
 * The plugin settings or files are not usable (no path, no meta file).
 */
public class PluginConfigException extends Exception {

    public PluginConfigException(String message) {
        super(message);
    }
}
