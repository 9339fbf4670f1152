package com.talriro.wymtc.personal.personinfo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.view.BottomPopupWindow;

/**
 * Bottom popup with two gender choices. The constructor inflates the layout, wires both options,
 * pads the content and shows the popup at once. Callers attach an OnGenderSelectedListener
 * afterwards with setListener. Either tap notifies the listener, if one is set, and then dismisses
 * the popup.
 */
public class GenderDialog extends BottomPopupWindow {
    private OnGenderSelectedListener listener = null;

    /**
     * v is the horizontal padding in pixels for both sides. The popup is already visible when this
     * returns.
     */
    public GenderDialog(Activity activity, float v) {
        super(activity, R.layout.m_personal_myinfo_gender_dialog);

        TextView tvBoy=(TextView)contentView.findViewById(R.id.tv_boy);
        TextView tvGirl=(TextView)contentView.findViewById(R.id.tv_girl);

        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // If no listener has been set yet, the tap still closes the popup.
                if(listener!=null)
                    listener.onMale();
                dismiss();
            }
        });
        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(listener!=null)
                    listener.onFemale();
                dismiss();
            }
        });
        // The float is truncated, for example 12.7 becomes 12 pixels.
        contentView.setPadding((int)v, 0, (int)v, 0);

        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 0);
    }

    public void setListener(OnGenderSelectedListener n) {
        listener = n;
    }

    public  interface OnGenderSelectedListener{
        void onMale();
        void onFemale();
    }
}
