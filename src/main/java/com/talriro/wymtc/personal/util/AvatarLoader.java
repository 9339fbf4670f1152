/*
 * Loads a doctor's photo into an ImageView through the shared ImageLoader, either cropped by
 * HeadTransformation or left untransformed. Both ways use the same sex-based default picture while
 * loading and when loading fails.
 */
package com.talriro.wymtc.personal.util;

import android.app.Activity;
import android.widget.ImageView;

import com.talriro.wymtc.personal.R;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.glide.transformation.HeadTransformation;

/**
 * 医生头像: the default picture follows the doctor's sex (2 女, otherwise 男).
 */
public class AvatarLoader {

    /** A round avatar. */
    public static void loadAvatar(Activity activity, String url, ImageView target, int sex) {
        // The placeholder and the error image are the same drawable, so a failed load leaves the
        // default picture showing.
        ImageLoader.getInstance().newRequest(activity).setUrl(url)
                .setTransformation(new HeadTransformation(activity))
                .setPlaceholderId(defaultAvatar(sex)).setErrorId(defaultAvatar(sex)).into(target);
    }

    /** The avatar at full size. */
    public static void loadLargeAvatar(Activity activity, String url, ImageView target, int sex) {
        ImageLoader.getInstance().newRequest(activity).setUrl(url)
                .setPlaceholderId(defaultAvatar(sex)).setErrorId(defaultAvatar(sex)).into(target);
    }

    /**
     * Any value other than 2, including 0 or 1, gives the male icon.
     */
    private static int defaultAvatar(int sex) {
        return sex == 2 ? R.drawable.m_personal_doctor_female : R.drawable.doctor_icon;
    }
}
