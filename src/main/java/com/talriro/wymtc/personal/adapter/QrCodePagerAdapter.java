/*
 * Pages through QR-code cards in a ViewPager and also serves as the pager's page transformer,
 * shrinking pages as they move away from the centre. Each page is inflated fresh in
 * instantiateItem, filled with hospital, doctor, label and department text, given a head image and
 * a QR image, and removed again in destroyItem. The QR load callback switches between the image
 * container and a refresh container. Tapping the refresh container reissues the load and starts a
 * rotation that the next callback stops. The list starts null, so getCount reports 0 until
 * setItems is called.
 */
package com.talriro.wymtc.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.d.b.o;
import com.talvetor.talriro.glide.callback.ImageLoadCallbacks.LoadCallback;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.glide.transformation.HeadTransformation;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.network.response.QRCodeListResponse;
import com.talriro.wymtc.ui.DensityUtil;

import java.util.List;

public class QrCodePagerAdapter extends PagerAdapter implements ViewPager.PageTransformer {

    private Context context;
    /**
     * getItem and instantiateItem index this list directly, so they are valid only for positions
     * below getCount.
     */
    private List<QRCodeListResponse.Item> items;

    public QrCodePagerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<QRCodeListResponse.Item> items) {
        this.items = items;
        // PagerAdapter's default getItemPosition reports pages as unchanged, so pages that already
        // exist keep the views built from the old list.
        notifyDataSetChanged();
    }

    public QRCodeListResponse.Item getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null root drops the layout params of the layout root. The view is then
        // attached with container.addView below.
        View v = LayoutInflater.from(context).inflate(R.layout.m_personal_item_qrcode, null);
        TextView hospitalName = (TextView) v.findViewById(R.id.tv_hospital_name);
        TextView doctorName = (TextView) v.findViewById(R.id.tv_doctor_name);
        TextView label = (TextView) v.findViewById(R.id.tv_label);
        TextView departmentss = (TextView) v.findViewById(R.id.tv_departments);
        ImageView icon = (ImageView) v.findViewById(R.id.iv_icon);
        final ImageView maxcardImg = (ImageView) v.findViewById(R.id.iv_maxcard);
        final RelativeLayout refreshContainer = (RelativeLayout) v.findViewById(R.id.rl_refresh_container);
        final RelativeLayout maxCardContainer = (RelativeLayout) v.findViewById(R.id.rl_maxcard_container);
        final QRCodeListResponse.Item item = this.items.get(position);
        // trim() is called directly, so the hospital, doctor and label values must be non-null.
        hospitalName.setText(item.getHospitalName().trim());
        doctorName.setText(item.getDoctorName().trim());
        label.setText(item.getLabel().trim());
        // String concatenation turns a null department or sub-department into the text "null".
        departmentss.setText(item.getDepartment() + "-" + item.getSubDepartment());
        // A tap reissues the QR request for this page's item and starts the spinner. The load
        // callback then decides which container stays visible.
        refreshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage(item,maxCardContainer,refreshContainer,maxcardImg);
                startLoading(refreshContainer);
            }
        });
        // The head photo uses the transformation and falls back to the default doctor drawable
        // when the load fails.
        ImageLoader.getInstance().newRequest(context)
                .setUrl(item.getPhotoUrl())
                .setTransformation(new HeadTransformation(context))
                .setErrorId(R.drawable.m_base_common_doctor_pic)
                .into(icon);

        // The first QR load starts as the page is built, so the callbacks set the initial
        // container visibility.
        loadImage(item, maxCardContainer, refreshContainer, maxcardImg); //加载二维码图片

        if (position != 0 || position != this.items.size() - 1) {
            v.setPadding(DensityUtil.dp2px(this.context, 7), 0, DensityUtil.dp2px(this.context, 7), 0);
        }

        // The same view is added and returned, so isViewFromObject matches it and destroyItem can
        // remove it.
        container.addView(v);
        return v;
    }

    private void loadImage(QRCodeListResponse.Item item, final RelativeLayout maxCardContainer, final RelativeLayout refreshContainer, ImageView maxcardImg) {
        ImageLoader.getInstance().newRequest(context)
                .setUrl(item.getQrCodeUrl())
                .setLoadCallback(new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        // On success the QR container is shown and the refresh container is
                        // hidden. INVISIBLE still reserves its space.
                        maxCardContainer.setVisibility(View.VISIBLE);
                        stopLoading(refreshContainer);
                        refreshContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadFailed(o e) {
                        // On failure the QR container is hidden but keeps its space, and the
                        // refresh prompt is shown so the user can retry.
                        maxCardContainer.setVisibility(View.INVISIBLE);
                        stopLoading(refreshContainer);
                        refreshContainer.setVisibility(View.VISIBLE);
                    }
                })
                .into(maxcardImg);
    }

    private void startLoading(RelativeLayout refrshContainer){
        // The views are looked up inside the given container on each call, so the same method
        // serves every page.
        TextView textView = (TextView) refrshContainer.findViewById(R.id.tv_loading);
        ImageView imgView = (ImageView) refrshContainer.findViewById(R.id.iv_refresh);
        Animation rotate = AnimationUtils.loadAnimation(context,R.anim.rotate);
        rotate.setInterpolator(new LinearInterpolator());
        imgView.startAnimation(rotate);
        // The loading text is hidden while the icon spins. stopLoading shows it again.
        textView.setVisibility(View.GONE);
    }

    private void stopLoading(RelativeLayout refrshContainer){
        TextView textView = (TextView) refrshContainer.findViewById(R.id.tv_loading);
        ImageView imgView = (ImageView) refrshContainer.findViewById(R.id.iv_refresh);
        textView.setVisibility(View.VISIBLE);
        // Clearing the animation stops the rotation started by startLoading.
        imgView.clearAnimation();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public void transformPage(View page, float position) {
        // position is the page's offset from the centre in page widths. Example: 0 gives 0.9 + 0.1
        // × 1 = 1.0, ±0.5 gives 0.95, and ±1 gives 0.9. The fixed 0.9 outside that range matches
        // the edge value, so the scale has no jump.
        if (position < -1) {
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);
        } else if (position <= 1) {
            float mScaleFactor = 0.9f;
            float scaleFactor = mScaleFactor + (1 - mScaleFactor) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);
        }
    }
}
