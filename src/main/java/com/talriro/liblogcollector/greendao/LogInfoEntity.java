/*
 * Plain data holder for one row of LOG_INFO_ENTITY, filled by LogInfoEntityDao and turned into
 * upload JSON by toJson.
 */
package com.talriro.liblogcollector.greendao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:log上报实体类
 **/
public class LogInfoEntity {

    private Long id;
    /**
     * 上报状态
     */

    private Integer uploadState;
    /**
     * 产生时间
     */

    private Long time;
    /**
     * 描述信息
     */

    private String desc;
    /**
     * 详情
     */

    private String detail;

    public LogInfoEntity() {
    }

    public LogInfoEntity(Long id) {
        this.id = id;
    }

    public LogInfoEntity(Long id, Integer uploadState, Long time, String desc,
                         String detail) {
        this.id = id;
        this.uploadState = uploadState;
        this.time = time;
        this.desc = desc;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * detail to json
     *
     * @return json obj
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            String[] split = desc.split("\\|");

            if (split.length == 2) {
                String type = split[0];

                String errorDesc = split[1];

                if (type.contains("type:")) {
                    type = type.replace("type:", "");
                }
                json.put("type", type);
                json.put("errorDesc", errorDesc);
            } else {
                json.put("type", "1");
                json.put("errorDesc", desc);
            }

            json.put("errorTime", time);
            json.put("errorDetail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
