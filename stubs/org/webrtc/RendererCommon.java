// Stand-in for WebRTC's Java classes the SCC engine uses (the native WebRTC library can't be had here).
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
