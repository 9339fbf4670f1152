/*
 * Holds one option row's icon and text views, found by ids the subclass supplies, so
 * SelectableAdapter can mark selection on any row layout.
 */
package com.talriro.wymtc.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OptionViewHolder extends RecyclerView.ViewHolder{
    ImageView icon;
    TextView text;

    public OptionViewHolder(View itemView,int iconId,int textId) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(iconId);
        text = (TextView) itemView.findViewById(textId);
    }
}
