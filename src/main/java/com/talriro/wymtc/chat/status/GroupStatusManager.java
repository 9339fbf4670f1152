/*
 * Keeps one shared map from IM group id to an active flag, held by a static instance.
 * setGroupStatus is synchronized and overwrites any earlier value stored for the same id.
 */
package com.talriro.wymtc.chat.status;

import java.util.HashMap;
import java.util.Map;

/** Remembers which IM groups the doctor has written in during this run. */
public class GroupStatusManager {

    private static final GroupStatusManager INSTANCE = new GroupStatusManager();
    private final Map<Long, Boolean> statuses = new HashMap<>();

    public static GroupStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setGroupStatus(long groupId, boolean active) {
        statuses.put(groupId, active);
    }
}
