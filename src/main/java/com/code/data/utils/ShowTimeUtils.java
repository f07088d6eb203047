package com.code.data.utils;

import com.code.data.greendao.LastChatTimeDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.LastChatTime;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;

import java.util.List;

/**
 * <p>
 * Description: 消息时间显示工具类
 */
public class ShowTimeUtils {

    private static final String TAG = "ShowTimeUtils";
    private static LastChatTimeDao mLastChatTimeDao;

    static {
        // Fetches the DAO when the class first loads, so the greenDAO session must exist before
        // any method here is called.
        mLastChatTimeDao = GreenDaoHelper.getSingleTon().getmDaoSession().getLastChatTimeDao();
    }

    /**
     * is show message time
     *
     * @param gid        this message from
     * @param chatType   chat type
     * @param thisMillis this message time millis
     * @return result
     */
    public synchronized static boolean isShowTime(int gid, int chatType, long thisMillis) {
        // The previous time is read before this message's time is stored, so each call compares
        // against the message before it.
        long lastTime = getLastTime(gid, chatType);
        LogUtil.d(TAG, "get last time id is:  " + gid + " and last time is: " + lastTime + " and this time is: " + thisMillis);
        LastChatTime lastChatTime = new LastChatTime();
        lastChatTime.setMGid(gid);
        lastChatTime.setMChatType(chatType);
        lastChatTime.setMUid(SPUserUtils.getInstance().getUid());
        lastChatTime.setMLastTime(thisMillis);
        putLastTime(lastChatTime);
        // With no stored time, getLastTime returns -1 and the time is shown.
        if (lastTime < 0) {
            return true;
        } else {
            // 86400000 ms is 24 h, 24*60*60*1000. Example: last 1000, this 86401001 gives true;
            // this 86401000 gives false.
            return thisMillis - lastTime > 86400000L;//time is one day
        }
    }

    /**
     * put last time
     *
     * @param lastChatTime result
     */
    public synchronized static void putLastTime(LastChatTime lastChatTime) {
        try {
            // The lookup includes chatType, like getLastTime and CleanLastTime. More than one
            // match makes unique() throw, which is caught and nothing is saved.
            LastChatTime lastChatTimeTemp = mLastChatTimeDao.queryBuilder().where(LastChatTimeDao.Properties.MGid.eq(lastChatTime.getMGid())
                    , LastChatTimeDao.Properties.MChatType.eq(lastChatTime.getMChatType())
                    , LastChatTimeDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid())).build().unique();
            if (lastChatTimeTemp == null) {
                mLastChatTimeDao.insert(lastChatTime);
                LogUtil.d(TAG, "putLastTime::last time is: " + lastChatTime.getMLastTime());
            } else {
                // Only the time is copied over; the existing row keeps its own chat type.
                lastChatTimeTemp.setMLastTime(lastChatTime.getMLastTime());
                mLastChatTimeDao.update(lastChatTimeTemp);
                LogUtil.d(TAG, "putLastTime::save last time is: " + lastChatTimeTemp.getMLastTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get lastChatTime
     *
     * @param gid      this message from
     * @param chatType chat type
     * @return last time, or -1 if none
     */
    public synchronized static long getLastTime(int gid, int chatType) {
        try {
            LastChatTime lastChatTime = mLastChatTimeDao.queryBuilder().where(LastChatTimeDao.Properties.MGid.eq(gid)
                    , LastChatTimeDao.Properties.MChatType.eq(chatType)
                    , LastChatTimeDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid())).build().forCurrentThread().unique();
            if (lastChatTime != null) {
                return lastChatTime.getMLastTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is returned both when no row exists and when the query fails, so isShowTime treats
        // either as a first message.
        return -1;
    }

    /**
     * clean lastChatTime
     *
     * @param gid      this message from
     * @param chatType chat type
     */
    public synchronized static void CleanLastTime(int gid, int chatType) {
        try {
            List<LastChatTime> list = mLastChatTimeDao.queryBuilder().where(LastChatTimeDao.Properties.MGid.eq(gid)
                    , LastChatTimeDao.Properties.MChatType.eq(chatType)
                    , LastChatTimeDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid())).build().forCurrentThread().list();
            if (list != null) {
                LogUtil.d(TAG, "CleanLastTime::list is: " + list.size());
                // Every row for this gid, chat type and user is deleted, so the next isShowTime
                // call for it returns true.
                mLastChatTimeDao.deleteInTx(list);
            } else {
                LogUtil.d(TAG, "CleanLastTime::list is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
