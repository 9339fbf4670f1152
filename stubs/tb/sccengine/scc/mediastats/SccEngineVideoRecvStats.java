// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.mediastats;

public class SccEngineVideoRecvStats {
    public int uid;
    public String sourceID;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public int width;
    public int height;
    public int framerate;
    public int plisSent;
}
