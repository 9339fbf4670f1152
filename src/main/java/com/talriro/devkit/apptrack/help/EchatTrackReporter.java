/*
 * Keeps a failed tracking send for later. When onSendResult reports failure, the error message
 * plus an off_line flag is wrapped in an untreated TrackRecord. That record is written to the
 * local trackinfo table on a new background thread. TrackUploader later reads these rows back,
 * oldest first, and resends them.
 */
package com.talriro.devkit.apptrack.help;

import com.talvetor.tipstatistic.record.ClickRecord;
import com.talriro.devkit.apptrack.storage.DatabaseManager;
import com.talriro.devkit.apptrack.storage.TrackContract;
import com.talriro.devkit.apptrack.storage.TrackRecord;
import com.talriro.devkit.util.LogUtils;

/**
 * 医聊的埋点记录
 */
public class EchatTrackReporter extends ClickRecord {
    public EchatTrackReporter(String url) {
        super(url);
    }


    @Override
    public void onSendResult(boolean result, String errorMsg) {
        super.onSendResult(result, errorMsg);
        // Only failures are stored; a successful send gets nothing beyond the superclass handling.
        if (!result) {//上传失败就保存到本地
            LogUtils.debug("TEchatEventEntity","发送echat埋点失败");
            final StringBuffer str = new StringBuffer();
            // The stored detail is errorMsg followed by "&off_line=true", e.g. "a=1" becomes
            // "a=1&off_line=true"; a null errorMsg is appended as the text null.
            str.append(errorMsg).append("&off_line=").append(true);
            //new 一个数据对象
            final TrackRecord record = new TrackRecord();
            record.describe = "断网情况保存埋点";
            record.detailUrl = str.toString();
            record.createTime = System.currentTimeMillis();
            // State 0 is what queryFirst selects, so the row becomes eligible for the next upload.
            record.uploadState = TrackRecord.STATE_UNTREATED;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getDao returns null until DatabaseManager.init has opened the database,
                        // and then the record is not stored.
                        TrackContract.TrackDao dao = DatabaseManager.getDao(TrackContract.TrackDao.class);
                        if(dao!=null) {
                            //插入到数据库中
                            dao.insert(record);
                        }
                    } catch (Throwable e) {
                        LogUtils.error("TEchatEventEntity", "保存埋点到数据库失败");
                    }

                }
            }).start();

        }
    }
}
