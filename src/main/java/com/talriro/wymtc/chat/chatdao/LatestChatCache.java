/*
 * In-memory, thread-safe map of LatestChat entries keyed by chatId, with each change logged at
 * debug level. Putting an entry whose chatId is already present replaces the old one, so at most
 * one entry per chat is held.
 */
package com.talriro.wymtc.chat.chatdao;

import com.talriro.devkit.util.LogUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LatestChatCache {

    /**
     * ConcurrentHashMap rejects null keys and values. A chat with a null chatId, or a null id
     * passed to remove or getById, throws NullPointerException.
     */
    private final Map<String, LatestChat> latestChats = new ConcurrentHashMap<>();


    public void update(LatestChat chat) {
        latestChats.put(chat.getChatId(), chat);
        log("update id : " + chat.getChatId() + " , LatestChat : " + chat);
    }


    /**
     * A null collection is logged and ignored. Entries are put one by one, so other threads may
     * see a partly added batch.
     */
    public void addAll(Collection<LatestChat> chats) {
        if (null != chats) {
            log("put collections size : " + chats.size());
            for (LatestChat chat : chats) {
                latestChats.put(chat.getChatId(), chat);
            }
        } else {
            log("put empty collections  ");
            return;
        }
    }

    public void add(LatestChat chat) {
        int beforeAdd = latestChats.size();
        latestChats.put(chat.getChatId(), chat);
        log("add id : " + chat.getChatId() + " , LatestChat : " + chat + "before add size : " + beforeAdd + " , after add " + latestChats.size());
    }


    public LatestChat remove(String id) {
        LatestChat result = latestChats.remove(id);
        log("remove id : " + id + " , result : " + result);
        return result;
    }

    public void clear() {
        latestChats.clear();
    }

    public Collection<LatestChat> getAll() {
        // Returns a live view of the map: later changes show through it, and removing from it
        // removes from the cache.
        return latestChats.values();
    }

    public LatestChat getById(String id) {
        LatestChat result = latestChats.get(id);
        log(" get by id : " + id + " ,  result :" + result);
        return result;
    }

    public boolean isEmpty() {
        return latestChats.isEmpty();
    }

    private void log(String message) {
        LogUtils.debug("LatestChatCache", message);
    }
}
