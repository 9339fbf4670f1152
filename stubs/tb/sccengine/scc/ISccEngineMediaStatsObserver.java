// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import tb.sccengine.scc.mediastats.*;

/** Media statistics; the stand-in sends none. */
public class ISccEngineMediaStatsObserver {
    public void onVideoSendStats(SccEngineVideoSendStats stats) {}
    public void onVideoRecvStats(SccEngineVideoRecvStats stats) {}
    public void onAudioSendStats(SccEngineAudioSendStats stats) {}
    public void onAudioRecvStats(SccEngineAudioRecvStats stats) {}
    public void onVideoSendBweStats(SccEngineVideoSendBweStats stats) {}
    public void onSystemStats(SccEngineSystemStats stats) {}
}
