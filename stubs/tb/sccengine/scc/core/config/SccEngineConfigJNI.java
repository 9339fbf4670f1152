// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core.config;

public class SccEngineConfigJNI {
    public String appKey;
    public boolean onlyTwoParticipants;
    public boolean serverTranscoding;
    public boolean localVideoMirrorPreview;
    public String logServerURI;
    public String clientTag;
    public String serverURI;
}
