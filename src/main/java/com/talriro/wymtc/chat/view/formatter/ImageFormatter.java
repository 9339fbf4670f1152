/*
 * Shows an image message in a square image view. At bind it first puts the side's default balloon
 * in as a placeholder; a local path is then decoded at once, while an http(s) URL is fetched
 * through FileLoaderManager and decoded when the file arrives. The view's tag holds the path of
 * the message bound last, and the download callback checks that tag, so a reused row is not
 * overwritten by a late image.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.fileloader.FileLoaderManager;
import com.talriro.wymtc.chat.ui.ImagePreviewActivity;
import com.talriro.wymtc.chat.view.item.ChatItem;

import java.io.File;
import java.util.ArrayList;

/**
 * An image message (chat type 1): a local file is shown at once, a server image once downloaded;
 * a tap opens the full-screen preview.
 */
public class ImageFormatter extends BaseChatItemFormatter {

    private ImageView imageView;

    @Override
    protected void initMiddle(RelativeLayout rl) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        // One dimension bounds both width and height, and the layout params make the view exactly
        // that square; CENTER_CROP fills it and cuts off the longer side.
        int max = (int) resources.getDimension(R.dimen.max_image_width_chat);
        imageView.setMaxWidth(max);
        imageView.setMaxHeight(max);
        imageView.setOnClickListener(this);
        rl.addView(imageView, new RelativeLayout.LayoutParams(max, max));
    }

    @Override
    protected void bindContent(int position, ChatItem message) {
        final String path = message.content;
        // The tag is set before the null check, so a download still running for this view's
        // previous message no longer matches and is dropped.
        imageView.setTag(path);
        imageView.setImageResource(mine ? R.drawable.m_chat_balloon_r_default_new : R.drawable.m_chat_balloon_l_default_new);
        if (path == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(path)) {
            FileLoaderManager loader = FileLoaderManager.getInstance(context);
            loader.load(path, new FileLoaderManager.DownloadTask(loader, path), new FileLoaderManager.LoadListener() {
                @Override
                public void onLoaded(FileLoaderManager.DownloadTask task, File file) {
                    if (path.equals(imageView.getTag())) {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                    }
                }

                @Override
                public void onError(FileLoaderManager.DownloadTask task, Exception e) {
                }
            });
        } else {
            // The file is decoded on the calling thread; a file that cannot be decoded gives a
            // null bitmap, which leaves the view empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onClick(View v) {
        // The preview gets a one-image list opened at index 0; without an Activity context no
        // preview can be started, so the tap goes to the base handling.
        if (v == imageView && context instanceof Activity && message.content != null) {
            ArrayList<String> images = new ArrayList<>();
            images.add(message.content);
            ((Activity) context).startActivityForResult(
                    ImagePreviewActivity.createIntent(context, images, 0, false, false), 99999);
        } else {
            super.onClick(v);
        }
    }
}
