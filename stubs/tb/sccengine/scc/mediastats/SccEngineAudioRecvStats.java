// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.mediastats;

public class SccEngineAudioRecvStats {
    public int uid;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public float outputLevel;
    public int decodingNormal;
    public int decodingPLC;
    public int decodingPLCCNG;
}
