/*
 * Glide module that swaps the network loader for one built on ProgressManager's client;
 * applyOptions is empty, so Glide's other settings keep their defaults.
 */
package com.talvetor.talriro.glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide's module of this app (declared in the manifest): network images are fetched with
 * ProgressManager's client, so its listeners hear each download's progress.
 */
public class ProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the default loaders from GlideUrl to InputStream, so every network image
        // goes through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getClient().unwrap()));
    }
}
