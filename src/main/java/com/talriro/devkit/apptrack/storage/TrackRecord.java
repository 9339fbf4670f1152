/*
 * Plain data holder for one stored tracking row, with public fields matching the trackinfo
 * columns.
 */
package com.talriro.devkit.apptrack.storage;

import java.io.Serializable;

public class TrackRecord  implements Serializable{
    /**
     * 没有处理
     */
    public static final int STATE_UNTREATED = 0;
    /**
     * 正在上传
     */
    public static final int STATE_UPLOADING = 1;
    /**
     * 完成
     */
    public static final int STATE_COMPLETE = 2;
    /**
     * Left 0 for new records; SQLite assigns the real id, which queryFirst reads back for delete.
     */
    public int id = 0;

    public int uploadState = 0;
    public long createTime = 0L;
    public String describe = "";
    public String detailUrl = "";

}
