/*
 * Keeps the conversation list in the LATEST_CHAT table and mirrors it in a cache that is filled
 * from the DAO on the first read or write. Every public method is synchronized on the singleton.
 * Writes go to both the DAO and the cache, and each write posts a change code to the main thread,
 * where Observable observers receive it as the notifyObservers argument. ChatCountListener callers
 * are wrapped into Observers.
 */
package com.talriro.wymtc.chat.chatdao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.greendao.GreenDaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The conversation list (LATEST_CHAT) with a cache in front of it. Observers hear, on the main
 * thread, what changed: 1 chats came from the server, 2 a chat got a new message, 3 a chat was
 * read, 4 a chat was removed.
 */
public class LatestChatStoreManager extends Observable {

    private static LatestChatStoreManager instance;

    public static final int CHANGE_SERVER = 1;
    public static final int CHANGE_MESSAGE = 2;
    public static final int CHANGE_READ = 3;
    public static final int CHANGE_REMOVED = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LatestChatCache cache = new LatestChatCache();
    /**
     * listeners and observers grow and shrink together, so index i of one always pairs with index
     * i of the other.
     */
    private final List<ChatCountListener> listeners = new ArrayList<>();
    private final List<Observer> observers = new ArrayList<>();
    /**
     * Set once the DAO rows are in the cache, so the table is read at most once per instance.
     */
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
        // A listener already registered is ignored, so it is never wrapped twice and never hears a
        // change twice.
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
            // The wrapper is removed at the same index as its listener; deleteObserver needs the
            // wrapper, since the Observable knows only that.
            deleteObserver(observers.remove(index));
        }
    }

    /** All conversations, newest first. */
    public synchronized List<LatestChat> getChats() {
        ensureLoaded();
        List<LatestChat> chats = new ArrayList<>(cache.getAll());
        // A copy is sorted, so callers can reorder or keep the list without touching the cache.
        Collections.sort(chats, new ChatComparators.TimestampComparator());
        return chats;
    }

    public synchronized LatestChat findChat(String chatId) {
        ensureLoaded();
        return cache.getById(chatId);
    }

    /**
     * Sums over getChats, so it also loads the table on first use; with no conversations it
     * returns 0.
     */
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
            // Copying the local id makes insertOrReplace overwrite the existing row instead of
            // adding one; for example, a known chat with 3 unread still has 3 after this refresh.
            LatestChat known = cache.getById(chat.getChatId());
            if (known != null) {
                chat.setId(known.getId());
                chat.setUnreadNum(known.getUnreadNum());
                chat.setContent(known.getContent());
                chat.setTimestamp(known.getTimestamp());
                chat.setMsgType(known.getMsgType());
                chat.setSenderName(known.getSenderName());
            } else if (chat.getTimestamp() == null) {
                // A new chat without a time gets the current epoch milliseconds as text, so it can
                // be sorted with the others.
                chat.setTimestamp(String.valueOf(System.currentTimeMillis()));
            }
        }
        getDao().insertOrReplaceInTx(chats);
        cache.addAll(chats);
        notifyChange(CHANGE_SERVER);
    }

    /** Writes one conversation (new or with a new message). */
    public synchronized void save(LatestChat chat) {
        ensureLoaded();
        getDao().insertOrReplace(chat);
        cache.update(chat);
        notifyChange(CHANGE_MESSAGE);
    }

    /** Clears a conversation's unread count. */
    public synchronized void markRead(String chatId) {
        LatestChat chat = findChat(chatId);
        // An unknown chat, or one already at 0 unread, writes nothing and sends no change.
        if (chat != null && chat.getUnreadNum() != 0) {
            chat.setUnreadNum(0);
            getDao().insertOrReplace(chat);
            notifyChange(CHANGE_READ);
        }
    }

    public synchronized void remove(String chatId) {
        ensureLoaded();
        LatestChat chat = cache.remove(chatId);
        if (chat != null) {
            // The row is deleted by the local key of the cached chat, not by chatId.
            getDao().deleteByKey(chat.getId());
            notifyChange(CHANGE_REMOVED);
        }
    }

    private void notifyChange(final int change) {
        // Posting makes observers run on the main thread whatever thread wrote; setChanged must
        // come right before notifyObservers, which does nothing unless that flag is set.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(change);
            }
        });
    }
}
