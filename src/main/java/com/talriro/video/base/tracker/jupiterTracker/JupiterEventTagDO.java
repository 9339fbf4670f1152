/*
 * Carries the room, model and user that identify a tracking event and renders them as comma-joined
 * tag text.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import android.text.TextUtils;

public class JupiterEventTagDO {

    public Long roomId;
    public String model;
    public String userId;

    public JupiterEventTagDO(Long roomId, String model, String userId) {
        this.roomId = roomId;
        this.model = model;
        this.userId = userId;
    }

    @Override
    public String toString() {
        // A null roomId or an empty model or userId is left out: roomId 5, model m, empty userId
        // gives roomId=5,model=m, with a trailing comma, and all missing gives an empty string.
        StringBuffer eventTag = new StringBuffer();
        if (roomId != null) {
            eventTag.append("roomId=").append(roomId).append(",");
        }

        if (!TextUtils.isEmpty(model)) {
            eventTag.append("model=").append(model).append(",");
        }

        if (!TextUtils.isEmpty(userId)) {
            eventTag.append("userId=").append(userId);
        }
        return eventTag.toString();
    }
}
