/*
 * Builds the picker only from the custom layout and takes the first two WheelViews found
 * depth-first as its columns, so setPicker needs at least two in that layout. Android-PickerView
 * instead falls back to its own layout and handles up to three columns.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's two-column options picker, shown as a bottom dialog with the
 * custom layout; its first two WheelViews are the columns, the second following the first.
 * Obfuscated names of the app's copy: d() show, f() dismiss, k() hand the picked items to the
 * select listener.
 */
public class OptionsPickerView {

    private final Dialog dialog;
    private final OnOptionsSelectListener selectListener;
    private final View root;
    private final List<WheelView> wheels = new ArrayList<>();
    private List<List<String>> secondItems;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener) {
        this.selectListener = selectListener;
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        findWheels(root);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    private void findWheels(View v) {
        if (v instanceof WheelView) {
            wheels.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findWheels(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public void setPicker(List<String> first, List<List<String>> second) {
        secondItems = second;
        final WheelView wheel1 = wheels.get(0);
        final WheelView wheel2 = wheels.get(1);
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheel2.setItems(secondItems.get(index));
                wheel2.setCurrentItem(0);
            }
        });
        wheel1.setItems(first);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** show */
    public void d() {
        dialog.show();
    }

    /** dismiss */
    public void f() {
        dialog.dismiss();
    }

    /** returnData: the picked index of each column to the select listener */
    public void k() {
        // The third index is always 0 because only two wheels are read, while Android-PickerView
        // passes the third column's position.
        selectListener.onOptionsSelect(wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), 0, root);
    }
}
