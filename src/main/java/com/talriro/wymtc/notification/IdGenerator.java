/*
 * Hands out increasing int ids from one shared counter and remembers, per message id string, which
 * ids were issued. takeIds later returns that whole list and forgets it.
 */
package com.talriro.wymtc.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IdGenerator:
 * <p/>
 * 通知和push绑定id生成器
 */
public class IdGenerator {

    // 绑定配号记录
    public static AtomicInteger sequence = new AtomicInteger(100);

    private static HashMap<String, ArrayList<Integer>> pendingIds = new HashMap<String, ArrayList<Integer>>();

    /**
     * 发放通知对应的绑定号
     */
    public static int registerId(String msgId) {
        // The counter starts at 100, so the first id issued is 101. nextId draws from the same
        // counter, so the two methods never hand out the same number.
        Integer id = sequence.incrementAndGet();
        ArrayList<Integer> ids = pendingIds.get(msgId);
        if (ids == null) {
            ids = new ArrayList<>();
            pendingIds.put(msgId, ids);
        }
        ids.add(id);

        return id;
    }

    /**
     * 获取发放的绑定号
     */
    public static ArrayList<Integer> takeIds(String msgId) {
        // Returns null when nothing was registered for msgId or when the list was already taken.
        return pendingIds.remove(msgId);
    }


    /**
     * 获取下一个有效的绑定号
     */
    public static int nextId() {
        return sequence.incrementAndGet();
    }
}
