/*
 * Logs media statistics that the engine reports to this observer. For video send, video receive,
 * audio send and audio receive stats, each callback first runs the superclass handler. It then
 * copies the stats object into a matching inner wrapper class whose toString lays the fields out
 * as labelled lines, and writes that text through VideoLog.d under one tag. Bandwidth-estimation
 * and system stats only reach the superclass and are not logged. No state is shared between
 * callbacks, so they may arrive in any order.
 */
package com.talriro.video.scc;

import com.talriro.video.base.tool.VideoLog;

import tb.sccengine.scc.ISccEngineMediaStatsObserver;
import tb.sccengine.scc.mediastats.SccEngineAudioRecvStats;
import tb.sccengine.scc.mediastats.SccEngineAudioSendStats;
import tb.sccengine.scc.mediastats.SccEngineSystemStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendStats;

public class WYAVChatMediaStatsObserver extends ISccEngineMediaStatsObserver {

    /**
     * Tag attached to every stats line this observer writes, so all of them can be filtered
     * together.
     */
    private static final String TAG = "WYAVChatMediaStatsObserver";

    @Override
    public void onVideoSendStats(SccEngineVideoSendStats stats) {
        // The superclass handler runs before logging, so anything it does with the stats happens
        // even if formatting later throws.
        super.onVideoSendStats(stats);
        // A null stats argument fails inside the wrapper constructor with a NullPointerException
        // when it reads stats.uid, after the superclass call has already run.
        VideoLog.d(TAG, new SccEngineVideoSendStatsEx(stats).toString());
    }

    @Override
    public void onVideoRecvStats(SccEngineVideoRecvStats stats) {
        super.onVideoRecvStats(stats);
        VideoLog.d(TAG, new SccEngineVideoRecvStatsEx(stats).toString());
    }

    @Override
    public void onAudioSendStats(SccEngineAudioSendStats stats) {
        super.onAudioSendStats(stats);
        VideoLog.d(TAG, new SccEngineAudioSendStatsEx(stats).toString());
    }

    @Override
    public void onAudioRecvStats(SccEngineAudioRecvStats stats) {
        super.onAudioRecvStats(stats);
        VideoLog.d(TAG, new SccEngineAudioRecvStatsEx(stats).toString());
    }

    @Override
    public void onVideoSendBweStats(SccEngineVideoSendBweStats stats) {
        // Bandwidth-estimation stats are only handed to the superclass; nothing is logged for
        // them.
        super.onVideoSendBweStats(stats);
    }

    @Override
    public void onSystemStats(SccEngineSystemStats stats) {
        // System stats are likewise only passed up; nothing is logged for them.
        super.onSystemStats(stats);
    }


    /**
     * Non-static inner class, so each instance also holds a reference to the enclosing observer;
     * it exists only to give the engine's video send stats a readable toString.
     */
    public class SccEngineVideoSendStatsEx extends SccEngineVideoSendStats {

        @Override
        public String toString() {
            // Builds a header and then one "label:value" per line, joined by "\n" with no trailing
            // newline; only the uid line is indented, so uid 7 prints as "  uid:7".
            StringBuilder builder = new StringBuilder();
            builder.append(" SccEngineVideoSendStats:")
                    .append("\n")
                    .append("  uid:").append(uid)
                    .append("\n")
                    .append("sourceID:").append(sourceID)
                    .append("\n")
                    .append("bytesSent:").append(bytesSent)
                    .append("\n")
                    .append("packetsSent:").append(packetsSent)
                    .append("\n")
                    .append("packetsLost:").append(packetsLost)
                    .append("\n")
                    .append("width:").append(width)
                    .append("\n")
                    .append("height:").append(height)
                    .append("\n")
                    .append("framerate:").append(framerate)
                    .append("\n")
                    .append("plisReceived:").append(plisReceived);
            return builder.toString();
        }

        /**
         * Copies exactly the nine fields that toString prints; any other field of the engine type
         * keeps its default in the wrapper.
         */
        public SccEngineVideoSendStatsEx(SccEngineVideoSendStats stats) {
            this.uid = stats.uid;
            this.sourceID = stats.sourceID;
            this.bytesSent = stats.bytesSent;
            this.packetsSent = stats.packetsSent;
            this.packetsLost = stats.packetsLost;
            this.width = stats.width;
            this.height = stats.height;
            this.framerate = stats.framerate;
            this.plisReceived = stats.plisReceived;
        }
    }


    /**
     * Same role as the send wrapper, but for received video: byte and packet counts are
     * receive-side and the last line is plisSent.
     */
    public class SccEngineVideoRecvStatsEx extends SccEngineVideoRecvStats {

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(" SccEngineVideoRecvStats:")
                    .append("\n")
                    .append("  uid:").append(uid)
                    .append("\n")
                    .append("sourceID:").append(sourceID)
                    .append("\n")
                    .append("bytesReceived:").append(bytesReceived)
                    .append("\n")
                    .append("packetsReceived:").append(packetsReceived)
                    .append("\n")
                    .append("packetsLost:").append(packetsLost)
                    .append("\n")
                    .append("width:").append(width)
                    .append("\n")
                    .append("height:").append(height)
                    .append("\n")
                    .append("framerate:").append(framerate)
                    .append("\n")
                    .append("plisSent:").append(plisSent);
            return builder.toString();
        }

        /**
         * Copies the nine fields printed by toString; a null stats throws NullPointerException on
         * the first read.
         */
        public SccEngineVideoRecvStatsEx(SccEngineVideoRecvStats stats) {
            this.uid = stats.uid;
            this.sourceID = stats.sourceID;
            this.bytesReceived = stats.bytesReceived;
            this.packetsReceived = stats.packetsReceived;
            this.packetsLost = stats.packetsLost;
            this.width = stats.width;
            this.height = stats.height;
            this.framerate = stats.framerate;
            this.plisSent = stats.plisSent;
        }

    }

    /**
     * Formatting wrapper for audio send stats, built from a copy of five fields.
     */
    public class SccEngineAudioSendStatsEx extends SccEngineAudioSendStats {

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Unlike the video formats, every line here, including the last, ends with "\n", so
            // the logged text ends in a newline.
            builder.append(" SccEngineAudioSendStats:")
                    .append("\n")
                    .append("  uid:").append(uid)
                    .append("\n")
                    .append("bytesSent:").append(bytesSent)
                    .append("\n")
                    .append("packetsSent:").append(packetsSent)
                    .append("\n")
                    .append("packetsLost:").append(packetsLost)
                    .append("\n")
                    .append("inputLevel:").append((int) inputLevel)
                    .append("\n");
            return builder.toString();
        }

        /**
         * Copies uid, byte and packet counts, loss and input level; nothing else from the engine
         * object is carried over.
         */
        public SccEngineAudioSendStatsEx(SccEngineAudioSendStats stats) {
            this.uid = stats.uid;
            this.bytesSent = stats.bytesSent;
            this.packetsSent = stats.packetsSent;
            this.packetsLost = stats.packetsLost;
            this.inputLevel = stats.inputLevel;
        }

    }


    /**
     * Formatting wrapper for audio receive stats, covering counters, output level and the three
     * decoding counts.
     */
    public class SccEngineAudioRecvStatsEx extends SccEngineAudioRecvStats {

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Eight label/value pairs follow the header, each terminated by "\n", matching the
            // audio send layout.
            builder.append(" SccEngineAudioRecvStats:")
                    .append("\n")
                    .append("  uid:").append(uid)
                    .append("\n")
                    .append("bytesSent:").append(bytesReceived)
                    .append("\n")
                    .append("packetsSent:").append(packetsReceived)
                    .append("\n")
                    .append("packetsLost:").append(packetsLost)
                    .append("\n")
                    .append("outputLevel:").append((int) outputLevel)
                    .append("\n")
                    .append("decodingNormal:").append(decodingNormal)
                    .append("\n")
                    .append("decodingPLC:").append(decodingPLC)
                    .append("\n")
                    .append("decodingPLCCNG:").append(decodingPLCCNG)
                    .append("\n");
            return builder.toString();
        }

        /**
         * Copies the eight fields that toString prints.
         */
        public SccEngineAudioRecvStatsEx(SccEngineAudioRecvStats stats) {
            this.uid = stats.uid;
            this.bytesReceived = stats.bytesReceived;
            this.packetsReceived = stats.packetsReceived;
            this.packetsLost = stats.packetsLost;
            this.outputLevel = stats.outputLevel;
            this.decodingNormal = stats.decodingNormal;
            this.decodingPLC = stats.decodingPLC;
            this.decodingPLCCNG = stats.decodingPLCCNG;

        }
    }


}
