// Stand-in for the obfuscated Glide name com.bumptech.glide.d.a_2 (com.bumptech.glide.load.DataSource).
package com.bumptech.glide.d;

import com.bumptech.glide.load.DataSource;

public enum a_2 {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE;

    public static a_2 of(DataSource source) {
        return source == null ? null : valueOf(source.name());
    }
}
