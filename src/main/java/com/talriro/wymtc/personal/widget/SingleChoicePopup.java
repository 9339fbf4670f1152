/*
 * Shows a popup that lists string options in a vertical RecyclerView through MoreOptionAdapter and
 * keeps the chosen index in selectedIndex. Picking an item copies the adapter's selected position
 * into selectedIndex and dismisses. Tapping the gray area dismisses and leaves selectedIndex
 * unchanged, so callers read getSelectedIndex after dismissal to learn the result. An optional up
 * arrow and top text can be shown, with the arrow moved in from the right by an amount derived
 * from dp.
 */
package com.talriro.wymtc.personal.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.adapter.MoreOptionAdapter;
import com.talriro.wymtc.personal.listener.ItemClickListener;

import java.util.List;

public class SingleChoicePopup extends BasePopup {

    private MoreOptionAdapter adapter;
    private int selectedIndex;

    public SingleChoicePopup(Activity ctx, List<String> options, int selectedIndex, boolean isShowUpIcon, int dp) {
        // contentView, used below, is supplied by BasePopup from the layout passed here.
        super(ctx, R.layout.m_personal_rv_single, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.selectedIndex = selectedIndex;

        RecyclerView rvPopup = (RecyclerView) contentView.findViewById(R.id.rv_pop);
        ImageView up = (ImageView) contentView.findViewById(R.id.iv_down);
        TextView upTxt = (TextView) contentView.findViewById(R.id.tv_top_option);
        View grayLayout = contentView.findViewById(R.id.gray_layout);

        if (isShowUpIcon) {
            up.setVisibility(View.VISIBLE);
            upTxt.setVisibility(View.VISIBLE);
            // The arrow gets new params that keep only the old right margin plus dp/3.3 cut to an
            // int, so dp 100 adds 30 (30.3 cut) and dp 20 adds 6. All other old margins are
            // dropped, and the arrow is aligned right.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) up.getLayoutParams();
            LinearLayout.LayoutParams paramNew = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramNew.setMargins(0, 0, param.rightMargin + (int) (dp / 3.3), 0);
            paramNew.gravity = Gravity.RIGHT;
            up.setLayoutParams(paramNew);
        } else {
            // GONE rather than INVISIBLE, so the hidden arrow and text take up no space.
            up.setVisibility(View.GONE);
            upTxt.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx,
                LinearLayoutManager.VERTICAL, false);
        rvPopup.setLayoutManager(layoutManager);
        adapter = new MoreOptionAdapter(ctx);
        adapter.setItems(options);
        adapter.setSelectedPosition(this.selectedIndex);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's selection instead of the clicked position argument, so the
                // stored index is whatever the adapter holds when the callback runs.
                SingleChoicePopup.this.selectedIndex = adapter.getSelectedPosition();
                dismiss();
            }
        });
        // Tapping the dimmed area closes without touching selectedIndex, so it keeps the value
        // from construction or from the last setSelectedIndex.
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvPopup.setAdapter(adapter);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Keeps the adapter's highlight in step with the stored index.
        adapter.setSelectedPosition(this.selectedIndex);
    }
}
