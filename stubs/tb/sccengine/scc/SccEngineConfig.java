// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

public class SccEngineConfig {
    public String appKey;
    public String logServerURI;
    public String clientTag;
    public boolean onlyTwoParticipants;
    public boolean serverTranscoding;
    public boolean localVideoMirrorPreview;
}
