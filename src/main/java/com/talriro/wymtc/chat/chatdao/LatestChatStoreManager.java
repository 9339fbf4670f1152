package com.talriro.wymtc.chat.chatdao;

import android.content.Context;

import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.greendao.GreenDaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The conversation list (LATEST_CHAT) with a cache in front of it. Observers hear the total
 * unread count after every change.
 */
public class LatestChatStoreManager extends Observable {

    private static LatestChatStoreManager instance;

    private final Context context;
    private final LatestChatCache cache = new LatestChatCache();
    private final List<ChatCountListener> listeners = new ArrayList<>();
    private final List<Observer> observers = new ArrayList<>();
    private boolean loaded;

    private LatestChatStoreManager(Context context) {
        this.context = context;
    }

    public static synchronized LatestChatStoreManager getInstance() {
        if (instance == null) {
            instance = new LatestChatStoreManager(ChatModule.getInstance().getContext());
        }
        return instance;
    }

    private LatestChatDao getDao() {
        return GreenDaoManager.getInstance(context).getDaoMaster().getSession().getDao(LatestChatDao.class);
    }

    private synchronized void ensureLoaded() {
        if (!loaded) {
            cache.addAll(getDao().loadAll());
            loaded = true;
        }
    }

    public synchronized void addObserver(ChatCountListener listener) {
        if (!listeners.contains(listener)) {
            Observer observer = LatestChatObserver.wrap(listener);
            listeners.add(listener);
            observers.add(observer);
            addObserver(observer);
        }
    }

    public synchronized void removeObserver(ChatCountListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            deleteObserver(observers.remove(index));
        }
    }

    /** All conversations, newest first. */
    public synchronized List<LatestChat> getChats() {
        ensureLoaded();
        List<LatestChat> chats = new ArrayList<>(cache.getAll());
        Collections.sort(chats, new ChatComparators.TimestampComparator());
        return chats;
    }

    public synchronized LatestChat findChat(String chatId) {
        ensureLoaded();
        return cache.getById(chatId);
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (LatestChat chat : getChats()) {
            count += chat.getUnreadNum();
        }
        return count;
    }

    /**
     * Stores chats the server described: a known chat keeps its id, unread count, preview and
     * time; the rest (name, photo, group) is taken from the server.
     */
    public synchronized void updateChatList(ArrayList<LatestChat> chats) {
        ensureLoaded();
        for (LatestChat chat : chats) {
            LatestChat known = cache.getById(chat.getChatId());
            if (known != null) {
                chat.setId(known.getId());
                chat.setUnreadNum(known.getUnreadNum());
                chat.setContent(known.getContent());
                chat.setTimestamp(known.getTimestamp());
                chat.setMsgType(known.getMsgType());
                chat.setSenderName(known.getSenderName());
            } else if (chat.getTimestamp() == null) {
                chat.setTimestamp(String.valueOf(System.currentTimeMillis()));
            }
        }
        getDao().insertOrReplaceInTx(chats);
        cache.addAll(chats);
        notifyCount();
    }

    /** Writes one conversation (new or changed). */
    public synchronized void save(LatestChat chat) {
        ensureLoaded();
        getDao().insertOrReplace(chat);
        cache.update(chat);
        notifyCount();
    }

    public synchronized void remove(String chatId) {
        ensureLoaded();
        LatestChat chat = cache.remove(chatId);
        if (chat != null) {
            getDao().deleteByKey(chat.getId());
        }
        notifyCount();
    }

    private void notifyCount() {
        setChanged();
        notifyObservers(getUnreadCount());
    }
}
