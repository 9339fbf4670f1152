/*
 * Shows an image chat message as one picture bubble on the sender's side and opens a full preview
 * when it is tapped. The constructor inflates a layout holding one bubble per side and builds one
 * scaling transform from the maximum image width dimension. bindData picks the bubble, takes the
 * first address from the comma-separated content and loads it through ImageLoader. bindData also
 * keeps the whole address list, which onClick later hands to ImagePreviewActivity, so a bind has
 * to happen before a tap.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.BitmapScaleTransform;
import com.talriro.wymtc.chat.manager.ThumbnailUtil;
import com.talriro.wymtc.chat.model.ChatMessage2;
import com.talriro.wymtc.chat.ui.ImagePreviewActivity;
import com.talriro.wymtc.chat.view.ChatItemChildImageBubbleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageFormatter extends BaseFormatter implements View.OnClickListener {

    private ChatItemChildImageBubbleView leftImageView;
    private ChatItemChildImageBubbleView rightImageView;
    private float maxImageWidth;
    private ChatMessage2 chatMessage;
    private BitmapScaleTransform imageTransform;
    /**
     * Every address from the last bound message, in content order; it is rebuilt on each bindData
     * and passed whole to the preview.
     */
    private ArrayList<String> imageUrls;

    public ImageFormatter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
       View view = LayoutInflater.from(getContext()).inflate(R.layout.m_chat_item_child_image_view, null);
        leftImageView = (ChatItemChildImageBubbleView) view.findViewById(R.id.chat_item_child_image_left);
        rightImageView = (ChatItemChildImageBubbleView) view.findViewById(R.id.chat_item_child_image_right);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        maxImageWidth = getContext().getResources().getDimension(R.dimen.max_image_width_chat);
        // One transform is shared by every load, so all pictures are scaled against the same
        // maximum width.
        imageTransform = new BitmapScaleTransform(maxImageWidth);
    }

    @Override
    public void bindData(ChatMessage2 message) {
        this.chatMessage = message;
        String url = (String) chatMessage.getChatContent();
        imageUrls = new ArrayList<String>();
        // Content such as "a.jpg,b.jpg" becomes [a.jpg, b.jpg]; only a.jpg is drawn in the bubble,
        // while the preview gets both.
        imageUrls.addAll(Arrays.asList(url.split(",")));
        if (imageUrls.size() > 0){
            final ChatItemChildImageBubbleView view;
            int placeholderId;
            // Only one bubble is visible at a time: the right one for the local user's own
            // messages and the left one for others, so a reused view never shows both.
            if(chatMessage.isMe()){
                this.leftImageView.setVisibility(GONE);
                this.rightImageView.setVisibility(VISIBLE);
                view = rightImageView;
            }else {
                this.leftImageView.setVisibility(VISIBLE);
                this.rightImageView.setVisibility(GONE);
                view = leftImageView;

            }

            if(chatMessage.isMe()){
                placeholderId = R.drawable.m_chat_balloon_r_default_new;
            }else {
                placeholderId = R.drawable.m_chat_balloon_l_default_new;
            }
            String until = imageUrls.get(0);
            // Addresses with a network scheme are fetched remotely; anything else is read as a
            // local file path.
            if (URLUtil.isNetworkUrl(until)) {
                // Unless the message asks for the original, the address is replaced by the sized
                // variant built with the "big_" prefix.
                if(!chatMessage.useOriginalUrl())
                    until = ThumbnailUtil.getSizedUrl(until,"big_");
                // The same side-specific balloon drawable serves as the placeholder while loading
                // and as the fallback on error.
                ImageLoader
                        .getInstance()
                        .newRequest(getContext())
                        .load(until)
                        .transform(imageTransform)
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .into(view);
            } else {
                ImageLoader
                        .getInstance()
                        .newRequest(getContext())
                        .load(new File(until))
                        .transform(imageTransform)
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .into(view);
            }
        }else {
            leftImageView.setVisibility(GONE);
            rightImageView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_item_child_image_left) {
            openImagePreview() ;
        } else if (id == R.id.chat_item_child_image_right) {
            openImagePreview() ;
        }
    }

    /**
     * The preview always opens at index 0 with the full list. When the context is an Activity, the
     * result comes back under request code 99999; otherwise the cast fails and the catch starts
     * the preview without expecting a result.
     */
    private void openImagePreview() {
        try {
            ((Activity)getContext()).startActivityForResult(ImagePreviewActivity.createIntent(getContext(), imageUrls, 0, false, true),99999);
        } catch (Exception e) {
            getContext().startActivity(ImagePreviewActivity.createIntent(getContext(), imageUrls, 0, false, true));
        }
    }

}
