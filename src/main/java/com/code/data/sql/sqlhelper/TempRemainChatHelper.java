/*
 * Chooses which chat's remaining offline messages to fetch next and drops a chat once it is done,
 * always working over the current user's rows only. getRemainOfflineInfo returns the flagged chat
 * first, so a paging run stays on one chat until deleteRemainOfflineInfo removes its row. Only
 * after that does it move on to the row with the lowest Id. It keeps its own singleton, separate
 * from any UserFriendsHelper instance.
 */
package com.code.data.sql.sqlhelper;

import com.code.data.greendao.TempChatRemainOfflineDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatRemainOffline;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;

import java.util.List;

/**
 * 离线消息剩余: chats of the current user with more offline messages than one reply brings, paged
 * one chat at a time. The insert-or-update of a chat's remainder is UserFriendsHelper's
 * updateOrInsertRemainOfflineInfo; the chat being paged is the one whose execute flag is set.
 */
public class TempRemainChatHelper extends UserFriendsHelper {
    private final static String TAG = "TempRemainChatHelper";

    private static TempRemainChatHelper tempRemainChatHelper;

    public static synchronized TempRemainChatHelper getSingleton() {
        if (tempRemainChatHelper == null) {
            tempRemainChatHelper = new TempRemainChatHelper();
        }
        return tempRemainChatHelper;
    }

    private TempChatRemainOfflineDao getDao() {
        return GreenDaoHelper.getSingleTon().getmDaoSession().getTempChatRemainOfflineDao();
    }

    /**
     * Marks the chat of fid as the one being paged; nothing happens when it has no remainder.
     */
    public void updateExecuteOfflineFlag(int fid) {
        // Every row of this chat is flagged; the flags of other chats are left as they are.
        List<TempChatRemainOffline> list = getDao().queryBuilder()
                .where(TempChatRemainOfflineDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid()),
                        TempChatRemainOfflineDao.Properties.Fid.eq(fid))
                .build().forCurrentThread().list();
        for (TempChatRemainOffline remainOffline : list) {
            remainOffline.setIsExecute(true);
        }
        // With no matching rows, the list is empty and nothing is changed.
        getDao().updateInTx(list);
    }

    /**
     * Returns the chat being paged, else the oldest remaining one, which then becomes the one being
     * paged; null when nothing remains.
     */
    public synchronized TempChatRemainOffline getRemainOfflineInfo() {
        List<TempChatRemainOffline> list = getDao().queryBuilder()
                .where(TempChatRemainOfflineDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid()))
                .orderAsc(TempChatRemainOfflineDao.Properties.Id)
                .build().forCurrentThread().list();
        if (list.isEmpty()) {
            LogUtil.d(TAG, "getRemainOfflineInfo::no remain offline info");
            return null;
        }
        // The first flagged row by Id wins. With Ids 4, 7 and 9 and only 7 flagged, 7 is returned.
        // With none flagged, 4 is flagged, saved and returned.
        for (TempChatRemainOffline remainOffline : list) {
            if (remainOffline.getIsExecute()) {
                return remainOffline;
            }
        }
        TempChatRemainOffline next = list.get(0);
        next.setIsExecute(true);
        getDao().update(next);
        return next;
    }

    public void deleteRemainOfflineInfo(TempChatRemainOffline remainOffline) {
        // Deletes by the row's key, so the bean must be one read from this table.
        getDao().delete(remainOffline);
    }
}
