// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

public interface SccSvrRecordKit {
    void setSccSvrRecordHandler(ISccSvrRecordEvHandler handler);
    int start(String config, int type);
}
