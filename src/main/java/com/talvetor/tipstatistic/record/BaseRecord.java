/*
 * Abstract base of the tracking records: it holds the device, client, OS, app version and uuid
 * fields that the subclasses put into their requests through these getters, and leaves report to
 * the subclasses. Records are Cloneable, so a filled-in record can be copied.
 */
package com.talvetor.tipstatistic.record;

public abstract class BaseRecord implements Cloneable {

    private String deviceId;
    private String client;
    private String osVersion;
    /**
     * appVersion and uuid start empty, so when unset they appear as blank values rather than null
     * in the built query strings.
     */
    private String appVersion = "";
    
    private String uuid = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }  

    @Override
    public Object clone() {
        // Makes a shallow copy through Object.clone, so the copy shares its string fields with the
        // original; null is returned only if that call throws.
        Object record = null;
        try {
            record = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return record;
    }
    
    public abstract void report();

}
