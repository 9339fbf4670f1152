/*
 * Shows an error panel with a message and a reload button, hidden until the caller makes it
 * visible. initView inflates the layout into this view and wires the button. setChangeState
 * records a state and sets the texts, and a reload click reports that recorded state to the
 * listener set by setOnButoonClickListener. onDestroyView drops the listener and hides the panel.
 */
package com.talriro.wymtc.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoNetWorkAndErrorDataView extends LinearLayout {
    private TextView mReloadData;
    private TextView mEmptyText;

    private NoNetWorkAndErrorDataView.OnClickListener mOnclickListener;

    /**
     * State passed back on click: 1 is the no-network state and 2 the empty-data state, and 1
     * holds until setChangeState is called.
     */
    private int mType = 1;

    public NoNetWorkAndErrorDataView(Context context) {
        super(context);
        initView();
    }

    public NoNetWorkAndErrorDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoNetWorkAndErrorDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        View mView;
        // Passing this as root attaches the layout's views as children of this LinearLayout.
        mView = View.inflate(getContext(),  R.layout.gh_base_view_notnetwork_error, this);

        mReloadData = (TextView) mView.findViewById(R.id.tv_no_net_reload);
        mEmptyText = (TextView) mView.findViewById(R.id.tv_empty);

        initListener();
        //初始状态为View.Gone
        setVisibility(GONE);
    }

    private void initListener() {
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set, or after onDestroyView, are ignored.
                if(mOnclickListener != null){
                    mOnclickListener.OnClicked(mType);
                }
            }
        });
    }

    public void setOnButoonClickListener(NoNetWorkAndErrorDataView.OnClickListener listener){
        mOnclickListener = listener;
    }

    public void setChangeState(int stype){
        // Any other value is still stored and reported on click but leaves the texts as they were;
        // visibility is never changed here.
        mType = stype;

        if(mType == 1){
            showNoNetView();
        }else if(mType == 2){
            //数据为空 initview on show
            showNoDataView();
        }
    }

    /**
     * 显示没有网络
     */
    private void showNoNetView() {
        mReloadData.setText(getContext().getString(R.string.gh_base_no_net_reload_data));
        mEmptyText.setText(getContext().getString(R.string.gh_base_load_data_fail));
    }

    /**
     * 显示加载数据失败
     */
    private void showNoDataView() {
        mReloadData.setText(getContext().getString(R.string.gh_base_no_net_reload_data));
        mEmptyText.setText(getContext().getString(R.string.gh_base_load_data_fail));
    }

    /**
     * 界面销毁时调用
     */
    public void onDestroyView() {
        if (mOnclickListener != null) {
            mOnclickListener = null;
        }
        if (getVisibility() == VISIBLE){
            setVisibility(View.GONE);
        }
    }


    public interface OnClickListener {
        void OnClicked(int type);
    }
}
