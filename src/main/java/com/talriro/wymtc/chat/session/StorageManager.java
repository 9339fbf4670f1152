/*
 * Holds the chat module's local storage through one lazily created instance built with the chat
 * module's context. On every call it fetches greenDAO DAOs for chat messages, follow-up messages
 * and group members, and runs inserts, deletes, paged queries and latest-value lookups against
 * them. Paged queries read one page newest first, reverse it to oldest first and pair it with a
 * total count through PageBuilder. The latest-value lookups run raw max() SQL filtered by a
 * conversation key and return a fallback value instead of throwing.
 */
package com.talriro.wymtc.chat.session;

import android.content.Context;
import android.database.Cursor;

import com.talriro.android.utils.DateUtil;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.chat.base.PageBuilder;
import com.talriro.wymtc.chat.dao.FollowUpMessage;
import com.talriro.wymtc.chat.dao.FollowUpMessageDao;
import com.talriro.wymtc.chat.dao.GroupMemberDao;
import com.talriro.wymtc.chat.dao.ContactInfo;
import com.talriro.wymtc.chat.dao.MTCChatMessage;
import com.talriro.wymtc.chat.dao.MTCChatMessageDao;
import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.greendao.GreenDaoManager;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Storage manager
 */
public class StorageManager {

    /**
     * Created on the first getInstance call; the context taken from ChatModule at that moment is
     * kept for every later DAO lookup.
     */
    private static StorageManager instance = null;
    public static StorageManager getInstance() {
        if ( instance == null ) {
            instance = new StorageManager(ChatModule.getInstance().getContext());
        }
        return instance;
    }

    private Context context;

    private StorageManager(Context context) {
        this.context = context;
    }

    /**
     * Each call asks GreenDaoManager for the DAO from the current session rather than caching it
     * here.
     */
    private MTCChatMessageDao getChatMessageDao() {
        return GreenDaoManager.getInstance(context).getDaoMaster().getSession().getDao(MTCChatMessageDao.class);
    }

    private FollowUpMessageDao getFollowUpMessageDao() {
        return GreenDaoManager.getInstance(context).getDaoMaster().getSession().getDao(FollowUpMessageDao.class);
    }

    private GroupMemberDao getGroupMemberDao() {
        return GreenDaoManager.getInstance(context).getDaoMaster().getSession().getDao(GroupMemberDao.class);
    }

    /**
     * 查询最近一次消息的时间
     */
    public long getLatestChatMessageTime( String uuid ) {
        Cursor cursor = null;
        // A max() aggregate without GROUP BY always yields exactly one row, so moveToFirst
        // succeeds whenever the query runs, and -1 comes back only when an exception is swallowed.
        String sql = "select " + "max(" + MTCChatMessageDao.Properties.replyTime.columnName + ")" + " from " + "MTCCHAT_MESSAGE" + " where "
                + MTCChatMessageDao.Properties.orderKey.columnName + " = ?";

        try {
            // The conversation key is bound as a selection argument instead of being spliced into
            // the SQL text.
            cursor = getChatMessageDao().getDatabase().rawQuery(sql, new String[]{ String.valueOf(uuid) });
            if ( cursor.moveToFirst() ) {
                return cursor.getLong(0);
            }
        } catch ( Exception e ) {
            // fall through and return -1
        } finally {
            // Closing in finally releases the cursor on both the return path and the exception
            // path.
            if ( cursor != null ) cursor.close();
        }
        return -1;
    }

    /**
     * 添加新的消息
     */
    public long insertChatMessage(MTCChatMessage message) {
        // insertOrReplace overwrites a stored row that has the same key and returns the row id.
        return getChatMessageDao().insertOrReplace(message);
    }

    public void insertChatMessages(List<MTCChatMessage> messageList) {
        if ( messageList != null ) {
            // A null list is ignored; otherwise all rows are written in one transaction.
            getChatMessageDao().insertOrReplaceInTx(messageList);
        }
    }

    public void deleteChatMessage(Long messageLocalId) {
        getChatMessageDao().deleteByKey(messageLocalId);
    }

    /**
     * 查找会话的消息，每页100条。Pages start at 1: each page takes the 100 newest messages after
     * the pages before it and then reverses them to oldest first.
     */
    public PageResult<MTCChatMessage> queryChatMessages(int page, String uuid) {
        int pageSize = 100;
        QueryBuilder<MTCChatMessage> chatMessageQueryBuilder = getChatMessageDao().queryBuilder();
        chatMessageQueryBuilder.limit(pageSize);
        // Page numbers start at 1: page 1 reads offset 0 and page 3 reads offset 200, each page
        // holding at most 100 rows.
        chatMessageQueryBuilder.offset((page - 1) * pageSize);
        WhereCondition uuidWhereCondition = MTCChatMessageDao.Properties.orderKey.eq(uuid);
        chatMessageQueryBuilder.where(uuidWhereCondition);

        // Sorting newest first makes limit and offset pick the latest messages; the reverse below
        // then puts them oldest first for display.
        List<MTCChatMessage> mtcChatMessageList = chatMessageQueryBuilder.orderDesc(MTCChatMessageDao.Properties.replyTime, MTCChatMessageDao.Properties.replyTime).list();
        Collections.reverse(mtcChatMessageList);
        List<MTCChatMessage> organizedMessageList = new ArrayList<>();
        // Reordering touches only the page's first three messages, and only when at least three
        // exist.
        // The rest keep their order.
        if ( mtcChatMessageList.size() >= 3 ) {
            boolean hasInquiryMessage = false;
            // subList returns views backed by the reversed list, which is not changed afterwards,
            // while customChatList is a separate copy.
            List<MTCChatMessage> subChatList = mtcChatMessageList.subList(0, 3);
            List<MTCChatMessage> remainedChatList = mtcChatMessageList.subList(3, mtcChatMessageList.size());
            List<MTCChatMessage> customChatList = new ArrayList<>();
            for ( int i = 0; i < subChatList.size(); i++ ) {
                customChatList.add(subChatList.get(i));
                // Records whether any of the first three messages is type 11, which alone decides
                // whether they are regrouped.
                if ( subChatList.get(i).getType() == 11 )
                {
                    hasInquiryMessage = true;
                }
            }

            // when one of the first three messages has type 11, put type 10 first, type 4 second and the rest third
            if ( hasInquiryMessage ) {
                // Type 10 comes first, then type 4, then anything else, each group keeping its
                // original order.
                customChatList.clear();
                // Example: first three types 4, 11, 10 become 10, 4, 11, and types 11, 3, 4 become
                // 4, 11, 3.
                for ( int i = 0; i < subChatList.size(); i++ ) {
                    if ( subChatList.get(i).getType() == 10 )
                    {
                        customChatList.add(subChatList.get(i));
                    }
                }
                for ( int i = 0; i < subChatList.size(); i++ ) {
                    if ( subChatList.get(i).getType() == 4 )
                    {
                        customChatList.add(subChatList.get(i));
                    }
                }
                for ( int i = 0; i < subChatList.size(); i++ ) {
                    if ( subChatList.get(i).getType() != 10 && subChatList.get(i).getType() != 4 )
                    {
                        customChatList.add(subChatList.get(i));
                    }
                }
                // The regrouped three come first, followed by messages four onward in their
                // reversed order.
                organizedMessageList.addAll(customChatList);
                organizedMessageList.addAll(remainedChatList);
            } else {
                organizedMessageList.addAll(mtcChatMessageList);
            }
        } else {
            organizedMessageList.addAll(mtcChatMessageList);
        }
        // The total passed to PageBuilder counts every message of the conversation, not just this
        // page.
        PageResult<MTCChatMessage> pageResult = new PageBuilder<MTCChatMessage>().buildPage(pageSize, page, this.countChatMessages(uuidWhereCondition), organizedMessageList);
        return pageResult;
    }

    private long countChatMessages(WhereCondition uuidWhereCondition) {
        // A fresh builder without limit or offset, so count covers every row that matches the
        // condition.
        QueryBuilder<MTCChatMessage> chatMessageQueryBuilder = getChatMessageDao().queryBuilder();
        chatMessageQueryBuilder.where(uuidWhereCondition);
        chatMessageQueryBuilder.build();
        return chatMessageQueryBuilder.count();
    }

    public long insertGroupMember(ContactInfo contactInfo) {
        // Uses a plain insert, unlike the insertOrReplace used for messages; changes to an
        // existing member go through updateGroupMember.
        long id = getGroupMemberDao().insert(contactInfo);
        LogUtils.debug("StorageManager", "insertOrUpdateGroupMember result id ：" + id);
        return id;
    }

    public void updateGroupMember(ContactInfo contactInfo) {
        getGroupMemberDao().update(contactInfo);
    }

    public ContactInfo queryGroupMember(long userId, String uuid) {
        QueryBuilder<ContactInfo> groupMemberQueryBuilder = getGroupMemberDao().queryBuilder();
        // Both conditions must hold: the user id must match within the given conversation key.
        groupMemberQueryBuilder.where(GroupMemberDao.Properties.UserId.eq(userId), GroupMemberDao.Properties.Uuid.eq(uuid));
        List<ContactInfo> groupMemberList = groupMemberQueryBuilder.list();
        if ( groupMemberList != null && groupMemberList.size() > 0 ) {
            // When several rows match, the first one returned is used; no match yields null.
            return groupMemberList.get(0);
        }
        return null;
    }

    public PageResult<FollowUpMessage> queryFollowUpMessages(int page, String uuid) {
        // Follow-up pages hold 20 rows, so page 2 reads offset 20.
        int pageSize = 20;
        QueryBuilder<FollowUpMessage> followUpMessageQueryBuilder = getFollowUpMessageDao().queryBuilder();
        followUpMessageQueryBuilder.limit(pageSize);
        followUpMessageQueryBuilder.offset((page - 1) * pageSize);

        WhereCondition uuidWhereCondition = FollowUpMessageDao.Properties.RefId.eq(uuid);
        followUpMessageQueryBuilder.where(uuidWhereCondition);

        // Sorted by time and then by message id for equal times, newest first, then reversed so
        // the page reads oldest first.
        List<FollowUpMessage> followUpMessageList = followUpMessageQueryBuilder.orderDesc(FollowUpMessageDao.Properties.Time, FollowUpMessageDao.Properties.MessageId).list();
        Collections.reverse(followUpMessageList);
        PageResult<FollowUpMessage> pageResult = new PageBuilder<FollowUpMessage>().buildPage(pageSize, page, this.countFollowUpMessages(uuidWhereCondition), followUpMessageList);
        return pageResult;
    }

    /**
     * Counts every follow-up message that matches the condition, regardless of paging;
     * queryFollowUpMessages passes this count as the page total.
     */
    public long countFollowUpMessages(WhereCondition uuidWhereCondition) {
        QueryBuilder<FollowUpMessage> followUpMessageQueryBuilder = getFollowUpMessageDao().queryBuilder();
        followUpMessageQueryBuilder.where(uuidWhereCondition);
        followUpMessageQueryBuilder.build();
        return followUpMessageQueryBuilder.count();
    }

    /**
     * 查询最近一次的消息的id
     */
    public long getLatestFollowUpMessageId( String uuid ) {
        Cursor cursor = null;
        String sql = "select " + "max(" + FollowUpMessageDao.Properties.MessageId.columnName + ")" + " from " + "FOLLOW_UP_MESSAGE" + " where "
                + FollowUpMessageDao.Properties.RefId.columnName + " = ?";

        try {
            cursor = getFollowUpMessageDao().getDatabase().rawQuery(sql, new String[]{ String.valueOf(uuid) });
            if ( cursor.moveToFirst() ) {
                // The largest message id is read as text and parsed; any failure in the query or
                // the parse is logged and yields -1.
                return Long.parseLong(cursor.getString(0));
            }
        } catch ( Exception e ) {
            LogUtils.error( "StorageManager" , e.getMessage());
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return -1;
    }

    public void insertFollowUpMessages(List<FollowUpMessage> followUpMessageList) {
        // The list is written in one transaction only when CollectionUtils.isNotEmpty accepts it.
        if ( CollectionUtils.isNotEmpty(followUpMessageList) ) {
            getFollowUpMessageDao().insertOrReplaceInTx(followUpMessageList);
        }
    }

    public long insertFollowUpMessage(FollowUpMessage followUpMessage) {
        // Returns the row id, or -1 for a null message without touching the database.
        if ( followUpMessage != null ) {
            return getFollowUpMessageDao().insertOrReplace(followUpMessage);
        } else {
            return -1;
        }
    }

    public void deleteFollowUpMessage(Long messageId) {
        getFollowUpMessageDao().deleteByKey(messageId);
    }

    /**
     * 获取最近一次信息的时间
     */
    public long getLatestFollowUpMessageTime( String uuid ) {
        Cursor cursor = null;
        String sql = "select " + "max(" + FollowUpMessageDao.Properties.Time.columnName + ")" + " from " + "FOLLOW_UP_MESSAGE" + " where "
                + FollowUpMessageDao.Properties.RefId.columnName + " = ?";

        try {
            cursor = getFollowUpMessageDao().getDatabase().rawQuery(sql, new String[]{ String.valueOf(uuid) });
            if ( cursor.moveToFirst() ) {
                // The max value is read as a string and parsed with DateUtil.DATE_TIME_PATTERN
                // into milliseconds via getTime; unlike the id lookup, a failure yields 0 rather
                // than -1.
                return DateUtil.parse(cursor.getString(0), DateUtil.DATE_TIME_PATTERN).getTime();
            }
        } catch ( Exception e ) {
            LogUtils.error( "StorageManager" , e.getMessage());
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return 0;
    }

    public FollowUpMessage queryLatestFollowUpMessage( String refId ) {
        QueryBuilder<FollowUpMessage> followUpMessageQueryBuilder = getFollowUpMessageDao().queryBuilder();
        followUpMessageQueryBuilder.limit(1);
        followUpMessageQueryBuilder.where(FollowUpMessageDao.Properties.RefId.eq(refId));
        // The latest message is chosen by the highest Id, not by time; the limit of 1 keeps only
        // that row, and no match gives null.
        List<FollowUpMessage> followUpMessages = followUpMessageQueryBuilder.orderDesc(FollowUpMessageDao.Properties.Id).list();
        if ( CollectionUtils.isNotEmpty(followUpMessages) ) {
            return followUpMessages.get(0);
        }
        return null;
    }
}
