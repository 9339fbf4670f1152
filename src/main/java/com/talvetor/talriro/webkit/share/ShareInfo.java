/*
 * Serializable holder for share content: text, a title with a fallback, link, type, image bytes
 * and icon URL, all set through getters and setters. parseForDoctorHome fills one from a
 * doctor-home JSON object and takes the share text from the first practice-points entry.
 */
package com.talvetor.talriro.webkit.share;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享实体类
 */
public class ShareInfo implements Serializable {

    public static final String ICON_URL_DEBUG = "http://static-test.example/src/assets/img/logo-s-new.png";
    public static final String ICON_URL_ONLINE = "https://static.example/src/assets/img/logo-s-new.png";
    /**
     * Fixed value, so serialized instances stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 416338861458801280L;
    /** 分享显示的文本 */
    private String text = "";
    /** 分享内容的标题 */
    private String title;
    /** 对应单击的url地址 */
    private String url;
    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    private String shareText;
    /** 分享类型 */
    private int shareType;
    /** 分享时需要的图片流 */
    public byte[] bitmapArray = null;
    /** 标题为空时使用的备用标题 */
    private String title2 = "";
    /**
     * 用于分享时，展示的icon
     */
    private String iconUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Falls back to title2 when title is null or empty; for example, setTitle("") with title2 set
     * to "Doctor" returns "Doctor". title2 defaults to the empty string.
     */
    public String getTitle() {
        if (title != null && title.length() > 0){
            return title;
        }else {
            return title2;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setShareIconUrl(String s) {
        iconUrl = s;
    }

    public String getShareIconUrl() {
        return iconUrl;
    }

    /**
     * 从医生主页数据解析分享信息
     */
    public  static ShareInfo parseForDoctorHome(JSONObject json) {
        ShareInfo shareInfo = new ShareInfo();
        // Missing keys become empty strings, so the icon URL, link and title are never null here.
        shareInfo.setShareIconUrl(json.optString("photo", ""));
        shareInfo.setUrl(json.optString("url", ""));
        shareInfo.setTitle(json.optString("title", ""));

        String text = "";
        // isNull is true both for an absent key and for a JSON null. Only the first array entry is
        // read, and an empty array leaves the text empty.
        if (!(json.isNull("practicePointsList"))) {
            JSONArray pArr = json.optJSONArray("practicePointsList");
            if (pArr != null && pArr.length() > 0) {
                JSONObject po = pArr.optJSONObject(0);
                text = po.optString("practicePoints", "");
            }
        }
        shareInfo.setText(text);
        return shareInfo;
    }
}
