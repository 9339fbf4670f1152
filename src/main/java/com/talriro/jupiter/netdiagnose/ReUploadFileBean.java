/*
 * Holds one day directory's file names and joins their text into a single Base64 payload for
 * upload, with each file followed by three newlines.
 */
package com.talriro.jupiter.netdiagnose;

import android.text.TextUtils;

import com.talriro.jupiter.utils.Base64Utils;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;

public class ReUploadFileBean {

    private static final String TAG = "ReUploadFileBean";

    public String dirName;
    public String[] logFiles;
    public String content;

    public void generateContent() {
        if (TextUtils.isEmpty(dirName) || logFiles == null) {
            Log.i(TAG,"generateContent dirName is Empty or logFiles is null");
            return;
        }
        // The content stays null when the name is empty or no files are listed; a file that is no
        // longer a regular file is appended as the text null.
        if (logFiles.length == 0) {
            return;
        }
        StringBuffer contentStringBuffer = new StringBuffer();
        for (String logFile : logFiles) {
            contentStringBuffer.append(NetStatusFileManager.file2String(logFile, dirName)).append("\n\n\n");
        }
        try {
            content = Base64Utils.encode(contentStringBuffer.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
