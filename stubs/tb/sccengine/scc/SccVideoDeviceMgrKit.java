// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

public interface SccVideoDeviceMgrKit {
    int getDevicesCount();
    int getDeviceInfo(int index, StringBuffer deviceId, StringBuffer deviceName);
    int getDevice(StringBuffer deviceId, String sourceId);
    int setDevice(String deviceId, String sourceId);
}
