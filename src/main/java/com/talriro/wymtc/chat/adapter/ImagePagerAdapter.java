/*
 * Builds one ImageView page per entry of urls and reads thumbnails at the same index, so the two
 * lists must line up, with a thumbnail entry (possibly empty) for each network url. Network urls
 * go through FileLoaderManager; any other string is taken as a local file path.
 */
package com.talriro.wymtc.chat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.talriro.wymtc.chat.fileloader.FileLoaderManager;

import java.io.File;
import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

/**
 * One full-screen page per image: a local file is shown at once; a server image shows its
 * thumbnail (when given) until the image itself is downloaded.
 */
public class ImagePagerAdapter extends BasePagerAdapter {

    private final Context context;
    private final ArrayList<String> urls;
    private final ArrayList<String> thumbnails;

    public ImagePagerAdapter(Context context, ArrayList<String> urls, ArrayList<String> thumbnails) {
        this.context = context;
        this.urls = urls;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        // A null urls list gives an empty pager instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = urls.get(position);
        // isNetworkUrl accepts only http and https urls; anything else, such as a plain path, goes
        // to the local-file branch.
        if (URLUtil.isNetworkUrl(url)) {
            FileLoaderManager loader = FileLoaderManager.getInstance(context);
            String thumbnail = thumbnails.get(position);
            // The thumbnail is drawn only if its file is already on disk in the loader's store;
            // nothing is downloaded for it.
            if (!thumbnail.isEmpty() && loader.getFile(thumbnail).isFile()) {
                show(image, loader.getFile(thumbnail));
            }
            loader.load(url, new FileLoaderManager.DownloadTask(loader, url), new FileLoaderManager.LoadListener() {
                @Override
                public void onLoaded(FileLoaderManager.DownloadTask task, File file) {
                    show(image, file);
                }

                @Override
                public void onError(FileLoaderManager.DownloadTask task, Exception e) {
                }
            });
        } else {
            show(image, new File(url));
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    private static void show(ImageView image, File file) {
        // decodeFile returns null when the file is missing or can't be decoded, which leaves the
        // view without an image.
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }
}
