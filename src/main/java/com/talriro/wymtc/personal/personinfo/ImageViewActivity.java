/*
 * Shows the doctor's avatar full size under a titled bar with a back icon. Callers pass the image
 * URL and the sex under the public key constants. injectViews reads both extras, binds the image
 * view and hands all three to AvatarLoader.loadLargeAvatar.
 */
package com.talriro.wymtc.personal.personinfo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.util.AvatarLoader;

public class ImageViewActivity extends BaseActivity {
    /**
     * Public key names, so the opening screen and this one use the same strings.
     * PersonInfoActivity uses them when the avatar row is tapped.
     */
    public static String IMAGE_URL_EXTRA = "image_url_extra";

    public static String SEX_EXTRA = "sex_extra";

    String imageUrl;

    private int sex;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_imageview);

        initTitleBar();
    }

    private void initTitleBar() {
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "个人头像", null, null,
                new ActionBarListener()
                {
                    @Override
                    public void onLeftClick()
                    {
                        finish();
                    }

                    @Override
                    public void onRightClick()
                    {

                    }
                });
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        imageUrl = bindExtra(IMAGE_URL_EXTRA, true, null);
        // Uses 1 when the extra is missing. PersonInfoActivity always sends its sex field, which
        // is still 0 if no doctor has loaded yet.
        sex = bindExtra(SEX_EXTRA, true, 1);
        imageView = (ImageView) bindView(R.id.iv);
        // The image is loaded inside injectViews, right after the view is bound, not in onCreate.
        AvatarLoader.loadLargeAvatar(this, imageUrl, imageView, sex);
    }
}
