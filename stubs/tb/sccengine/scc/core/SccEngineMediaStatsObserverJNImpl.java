// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core;

import tb.sccengine.scc.ISccEngineMediaStatsObserver;

/** Holds the app's stats observer; the stand-in produces no statistics. */
public class SccEngineMediaStatsObserverJNImpl implements ISccEngineMediaStatsObserverJNI {
    private ISccEngineMediaStatsObserver observer;

    public SccEngineMediaStatsObserverJNImpl(ISccEngineMediaStatsObserver observer) {
        this.observer = observer;
    }

    public void destroyRes() {
        observer = null;
    }
}
