/*
 * Loads patient and doctor head images into an ImageView through the shared glide-based loader.
 * Each load applies HeadTransformation and a default drawable, which is shown both while loading
 * and when loading fails. A null context skips the load and leaves the view unchanged.
 */
package com.talriro.wymtc.ui;

import android.content.Context;
import android.widget.ImageView;

import com.talvetor.talriro.glide.transformation.HeadTransformation;
import com.talriro.wymtc.base.R;

/**
 * ImageLoader: 图片加载工具类
 *
 */
public class ImageLoader {

    /**
     * Only null is rejected.
     */
    private static boolean isContextValid(Context context) {
        return !(context == null);
    }

    /**
     * loadPatientAvatar: 加载患者头像.
     *
     * @param context 应用上下文环境
     * @param url     图片的Url
     * @param target  图片展现的view
     * @param sex     为2时使用女性默认头像
     */
    public static void loadPatientAvatar(Context context, String url,
                                         ImageView target, int sex) {
        if (isContextValid(context)) {
            // Only sex == 2 selects the girl default; 1, 0 or any other value falls to the boy
            // default. Both branches use the same transformation and disk cache strategy, so only
            // the default drawable differs.
            if (sex != 2) {
                com.talvetor.talriro.glide.loader.ImageLoader.getInstance()
                        .newRequest(context).setUrl(url)
                        .setTransformation(new HeadTransformation(context))
                        .setPlaceholderId(R.drawable.m_common_defult_patient_boy)
                        .setErrorId(R.drawable.m_common_defult_patient_boy)
                        .setDiskCacheStrategy(com.bumptech.glide.d.b.h.d).into(target);
            } else {
                com.talvetor.talriro.glide.loader.ImageLoader.getInstance()
                        .newRequest(context)
                        .setUrl(url)
                        .setTransformation(new HeadTransformation(context))
                        .setPlaceholderId(R.drawable.m_common_defult_patient_girl)
                        .setErrorId(R.drawable.m_common_defult_patient_girl)
                        .setDiskCacheStrategy(com.bumptech.glide.d.b.h.d).into(target);
            }
        }
    }

    /**
     * loadDoctorAvatar: 加载医生头像.
     *
     * @param context 应用上下文环境
     * @param url     图片的Url
     * @param target  图片展现的view
     */
    public static void loadDoctorAvatar(Context context, String url,
                                        ImageView target) {
        if (isContextValid(context)) {
            // Doctors always get the single default picture m_base_common_doctor_pic, used both as
            // the placeholder and on error.
            com.talvetor.talriro.glide.loader.ImageLoader.getInstance()
                    .newRequest(context).setUrl(url)
                    .setTransformation(new HeadTransformation(context))
                    .setPlaceholderId(R.drawable.m_base_common_doctor_pic)
                    .setErrorId(R.drawable.m_base_common_doctor_pic)
                    .setDiskCacheStrategy(com.bumptech.glide.d.b.h.d).into(target);
        }
    }
}
