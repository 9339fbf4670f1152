/*
 * Uploads the file attached to a chat message as a signed multipart POST and reports the outcome
 * through a FileUploadListener. One eagerly created instance is shared through getInstance. Its
 * uploadList records which message ids have an upload in flight, so the same message is not sent
 * twice at once. The signature is the MD5 of the sorted parameters plus a secret key from
 * WDService.mConfigInner. On success, the returned file id and a download URL are written into the
 * listener's bean.
 */
package com.talriro.jupiter.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talriro.jupiter.bean.FileUploadResponseBean;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 专门负责上传chat的file
 */
public class MsgFileUploadUtils {
    private static final String TAG = "MsgFileUploadUtils";

    //正在上传的消息
    private List<String> uploadList = new ArrayList<>();

    private static MsgFileUploadUtils mInstance = new MsgFileUploadUtils();

    public static MsgFileUploadUtils getInstance(){
        return mInstance;
    }

    private String getUploadFileRequestUrl() {
        // Joined with File.separator, which is "/" on Android, giving fileRequestServer followed
        // by "/external/uploadfile".
        String url = WDService.mConfigInner.fileRequestServer + File.separator + "external/uploadfile";
        Logs.d(TAG, "getUploadFileRequestUrl:" + url);
        return url;
    }

    private String getFileLoadUrl(String fileId) {
        String url = WDService.mConfigInner.fileLoadServer + File.separator + fileId;
        Logs.d(TAG, "getFileLoadUrl:" + url);
        return url;
    }

    /**
     * Returns a new TreeMap in ascending key order, or null for a null or empty map. uploadFile
     * always passes three entries, so it gets a map back.
     */
    public Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<String, String>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            // Plain String order is case-sensitive: every uppercase letter sorts before any
            // lowercase one, so "Zeta" precedes "alpha".
            return str1.compareTo(str2);
        }
    }

    /**
     * 上传文件接口
     *
     * @param listener
     */
    public synchronized void uploadFile(final Integer msgId, final FileUploadListener listener) {
        // Ids are stored as msgId plus "_". A null id therefore becomes "null_" and blocks other
        // null-id uploads until it ends.
        if (uploadList.contains(msgId + "_")) {
            Logs.e(TAG, "uploadFile Failed because of uploadList.contains(msgId) is true");
            return;
        }
        if (listener == null || listener.getBean() == null) {
            Logs.e(TAG, "uploadFile failed because of listener == null || listener.getBean() == null");
            return;
        }
        final RequestParams params = new RequestParams(getUploadFileRequestUrl());
        Logs.e(TAG, listener.getBean().filePath);
        // split drops trailing empty strings, so "/a/b.jpg" gives "b.jpg", and a path made only of
        // separators gives an empty array.
        String[] fileNames = listener.getBean().filePath.split(File.separator);
        if (fileNames == null || fileNames.length == 0) {
            Logs.e(TAG, "uploadFile failed because of fileNames == null || fileNames.length == 0");
            return;
        }
        String fileName = fileNames[fileNames.length - 1];
        String realBizCode = WDProperites.getRealBizCodeByChatTypeAndMsgType(listener.getBean().chatType, listener.getBean().fileType);
        Map<String, String> map = new TreeMap<>();
        map.put("orginFileName", fileName);
        map.put("bizCode", realBizCode);
        map.put("appkey", WDService.mConfigInner.appKey);
        // 进行字典排序
        map = sortMapByKey(map);

        String preStr = "";
        // The keys come out as appkey, bizCode, orginFileName, so the signed string reads
        // appkey=K&bizCode=B&orginFileName=F once the trailing "&" is cut.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println(entry.getKey() + " " + entry.getValue());
            preStr += entry.getKey() + "=" + entry.getValue() + "&";
        }
        if (TextUtils.isEmpty(preStr)) {
            Logs.e(TAG, "uploadFile failed because of TextUtils.isEmpty(preStr) is true");
            return;
        }
        preStr = preStr.substring(0, preStr.length() - 1);
        Logs.e(TAG, "preStr:" + preStr);
        // The secret key is appended right after the last value, with no separator, before
        // hashing.
        String md5Key = MD5Utils.getMD5Format(preStr + WDService.mConfigInner.kanoSignKey);
        Logs.e(TAG, "preStr MD5:" + md5Key);

        // The body repeats the signed values under the same names and adds the sign and the file
        // itself.
        params.addBodyParameter("orginFileName", fileName);
        params.addBodyParameter("bizCode", realBizCode);// 文件类型对应码表
        params.addBodyParameter("sign", md5Key);
        params.addBodyParameter("file", new File(listener.getBean().filePath));
        params.addBodyParameter("appkey", WDService.mConfigInner.appKey);
        // xUtils 3.8 sends a multipart form only when asked; otherwise the file goes as its path
        params.setMultipart(true);
        // The id is registered only here, after every early return, so a rejected call leaves
        // nothing to clean up. onSuccess, onError and onCancelled each remove it again.
        uploadList.add(msgId + "_");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logs.e(TAG, "onSuccess ---> result:" + result);
                uploadList.remove(msgId + "_");
                FileUploadResponseBean bean = new Gson().fromJson(result, FileUploadResponseBean.class);
                // Only a successful result sets kanoFileId and fileUrl on the bean; a server-side
                // refusal passes the server's message to the listener instead.
                if (bean.isUploadSuccess()) {
                    listener.getBean().kanoFileId = bean.data.kanoFileId;
                    listener.getBean().fileUrl = getFileLoadUrl(bean.data.kanoFileId);
                    listener.onUploadFileSuccess(listener.getBean());
                } else {
                    listener.onUploadFileFailed(listener.getBean(), bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploadList.remove(msgId + "_");
                ex.printStackTrace();
                Logs.e(TAG, "onError ---> Throwable:" + ex.getMessage());
                // Network failures and cancellation both report the same fixed message, 网络异常
                // ("network error").
                listener.onUploadFileFailed(listener.getBean(), "网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                uploadList.remove(msgId + "_");
                Logs.e(TAG, "onCancelled ---> cex:" + cex.getMessage());
                listener.onUploadFileFailed(listener.getBean(), "网络异常");
            }

            @Override
            public void onFinished() {
                Logs.e(TAG, "onFinished");
            }

            @Override
            public void onWaiting() {
                Logs.e(TAG, "onWaiting");
            }

            @Override
            public void onStarted() {
                Logs.e(TAG, "onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 进度更新
                Logs.e(TAG, "onLoading ----> total:" + total + "-----> current:" + current);
            }
        });
    }
}
