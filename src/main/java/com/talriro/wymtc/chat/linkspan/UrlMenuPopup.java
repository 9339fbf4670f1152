/*
 * Full-screen popup menu that shows a URL and offers to copy it to the clipboard or open it in the
 * in-app web browser through the router. LinkSpan creates it, calls setUrl, then togglePopup,
 * which shows the menu only for a non-empty URL. A click on copy, open, cancel or the outside area
 * first dismisses the menu, then runs the chosen action.
 */
package com.talriro.wymtc.chat.linkspan;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.chat.R;

@SuppressWarnings("unused")
public class UrlMenuPopup implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private TextView urlText, copyView, openView, cancelView;
    private View outsideView;
    private String url;

    public UrlMenuPopup(Context context) {
        // Starts empty, so togglePopup refuses to show the menu until setUrl is given a non-empty
        // value.
        this.url = "";
        this.context = context;
        createPopup();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void createPopup() {
        View v = View.inflate(context, R.layout.m_chat_url_menu_popup_window, null);

        findViews(v);
        bindListeners();

        // The window fills its parent in both directions and is placed at 0,0 with no gravity by
        // togglePopup.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        popupWindow.setFocusable(true);
        // 动画
        popupWindow.setAnimationStyle(R.style.popupwindow);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Applies the focus, animation and touch settings made above to the window.
        popupWindow.update();
    }

    private void bindListeners() {
        copyView.setOnClickListener(this);
        openView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // A tap on the outside area only dismisses the menu, because onClick matches no action id
        // for it.
        outsideView.setOnClickListener(this);

    }

    private void findViews(View v) {
        urlText = (TextView) v.findViewById(R.id.gh_base_tv_url_string);
        copyView = (TextView) v.findViewById(R.id.gh_base_tv_copy_url);
        openView = (TextView) v.findViewById(R.id.gh_base_tv_open_url);

        cancelView = (TextView) v.findViewById(R.id.gh_base_tv_cancel);
        outsideView = (View) v.findViewById(R.id.gh_base_v_outside);

    }

    public void setUrl(String url) {
        this.url = url;
        // urlText must already be bound, which the constructor ensures by running createPopup
        // first.
        urlText.setText(url);
    }

    /**
     * 显示或关闭弹窗
     *
     * @param parent 弹窗依附的视图
     */
    public void togglePopup(View parent) {
        // An empty or null URL shows a toast and leaves the popup as it is, whether shown or
        // hidden.
        if (!validateUrl()) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 验证链接是否为空
     *
     * @return 链接为空时返回 true
     */
    private boolean validateUrl() {
        boolean hasError = false;
        if (TextUtils.isEmpty(url)) {
            hasError = true;
            ToastUtils.show(context, "链接不合法");
        }
        return hasError;

    }

    @Override
    public void onClick(View v) {

        // Dismissing comes first so the menu closes for every clickable view, including cancel and
        // the outside area, which need nothing more.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.gh_base_tv_open_url) {
            openUrl();
        } else if (id == R.id.gh_base_tv_copy_url) {
            copyUrl();
        }
    }

    private void openUrl() {
        String requestUrl = url;
        if (!url.toLowerCase().startsWith("http://")
                && !url.toLowerCase().startsWith("https://"))
            requestUrl = "http://" + url;
        RouterParams params = new RouterParams();
        params.put("requestURL", requestUrl);
        params.put("isCloseH5", false);
        // Opening goes through the router by route name, with the final URL under the key
        // requestURL.
        Router.open(context, AR.WebkitModule.R.WEBBROWSER, params);
    }

    @TargetApi(11)
    private void copyUrl() {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has no label and holds the raw URL as plain text; any failure, including a
            // missing clipboard service, is logged instead of shown to the user.
            ClipData clipData = ClipData.newPlainText(null, url);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.show(context, context.getString(R.string.m_chat_has_copy_to_clipboard));
        } catch (Exception e) {
            LogUtils.recordError("UrlMenuPopupWindow", e.getMessage(), e);
        }
    }

}
