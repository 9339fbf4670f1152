// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

/** Two cameras, front ("video-default") and back; the selected one per source. */
class VideoDeviceMgrImpl implements SccVideoDeviceMgrKit {
    private static final String[][] DEVICES = {{"video-default", "front"}, {"video-back", "back"}};
    boolean initialized;
    private String selected = DEVICES[0][0];

    @Override
    public int getDevicesCount() {
        return DEVICES.length;
    }

    @Override
    public int getDeviceInfo(int index, StringBuffer deviceId, StringBuffer deviceName) {
        if (index < 0 || index >= DEVICES.length) {
            return 3;
        }
        deviceId.append(DEVICES[index][0]);
        deviceName.append(DEVICES[index][1]);
        return 0;
    }

    @Override
    public int getDevice(StringBuffer deviceId, String sourceId) {
        deviceId.append(selected);
        return 0;
    }

    @Override
    public int setDevice(String deviceId, String sourceId) {
        for (String[] d : DEVICES) {
            if (d[0].equals(deviceId)) {
                selected = deviceId;
                return 0;
            }
        }
        return 3;
    }

    void destroy() {
        initialized = false;
    }
}
