/*
 * Keeps a local friend list and per-friend offline-message counters in greenDAO tables, and passes
 * friend changes to the UI through optional listeners. Almost every query here filters on the
 * current uid from SPUserUtils, so rows for several logged-in accounts can sit in one table
 * without mixing. Friend rows come in from server summaries, search results or raw beans. Each is
 * merged into any stored row found by fid and owner, then written with insertOrReplace. Reads
 * group rows by an integer status, and these groups (1, 4, 6, 7, 2, 3) decide which lists a friend
 * appears in.
 */
package com.code.data.sql.sqlhelper;

import android.database.Cursor;
import android.text.TextUtils;

import lorbenix.User;

import com.code.data.greendao.DaoSession;
import com.code.data.greendao.TempChatRemainOfflineDao;
import com.code.data.greendao.UserFriendsInfoBeanDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatRemainOffline;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.library.bean.responsebean.SearchUserInfoBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.UUIDGenerator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Each of the three listener slots holds at most one listener. Setting a new one replaces the
 * previous one, and the remove methods clear the slot to null.
 */
public class UserFriendsHelper {
    private final static String TAG = "UserFriendsHelper";

    /**
     * Lazily created by getSingleton, and shared by the list insert paths, which call back through
     * it rather than through this.
     */
    private static UserFriendsHelper userFriendsHelper;
    /**
     * Both DAOs stay null when GreenDaoHelper has no session at the moment this object is built.
     * Nothing in this class fetches them again later.
     */
    private UserFriendsInfoBeanDao userFriendsInfoBeanDao;
    private IRefreshUserInfo mIRefreshUserInfo;
    private TempChatRemainOfflineDao tempChatRemainOfflineDao;
    private IFriendStateChangeListener mIFriendStateChangeListener;
    private IGetFriendListListener mIGetFriendListListener;

    public UserFriendsHelper() {
        DaoSession daoSession = GreenDaoHelper.getSingleTon().getmDaoSession();
        if (null != daoSession) {
            userFriendsInfoBeanDao = daoSession.getUserFriendsInfoBeanDao();
            tempChatRemainOfflineDao = daoSession.getTempChatRemainOfflineDao();
        }
    }

    /**
     * The null check and the creation run inside the class lock, so concurrent first calls create
     * only one instance and all of them get it back.
     */
    public static UserFriendsHelper getSingleton() {
        synchronized (UserFriendsHelper.class) {
            if (null == userFriendsHelper) {
                synchronized (UserFriendsHelper.class) {
                    userFriendsHelper = new UserFriendsHelper();
                }
            }
            return userFriendsHelper;
        }
    }

    public void setmIFriendStateChangeListener(final IFriendStateChangeListener mIFriendStateChangeListener) {
        this.mIFriendStateChangeListener = mIFriendStateChangeListener;
    }

    public void removeFriendStateChangeListener() {
        this.mIFriendStateChangeListener = null;
    }

    /**
     * hideFriend, showFriend and modifyFriendNotify forward to the state listener only when one is
     * set. With no listener the event is dropped, and only modifyFriendNotify logs that it was
     * dropped.
     */
    public void hideFriend(final int fid) {
        if (null != mIFriendStateChangeListener) {
            mIFriendStateChangeListener.hideFriend(fid);
        }
    }

    public void showFriend(final int fid) {
        if (null != mIFriendStateChangeListener) {
            mIFriendStateChangeListener.showFriend(fid);
        }
    }

    public void modifyFriendNotify(final boolean notify, final int fid) {
        if (null != mIFriendStateChangeListener) {
            LogUtil.d(TAG,"modifyFriendNotify::go to ui");
            mIFriendStateChangeListener.modifyFriendNotify(notify,fid);
        } else {
            LogUtil.d(TAG,"modifyFriendNotify::no listener");
        }
    }

    public void setUserFriendsListListener(IGetFriendListListener mIGetFriendListListener) {
        this.mIGetFriendListListener = mIGetFriendListListener;
    }

    public void removeUserFriendListListener() {
        this.mIGetFriendListListener = null;
    }

    public void setRefreshUserInfo(IRefreshUserInfo mIRefreshUserInfo) {
        this.mIRefreshUserInfo = mIRefreshUserInfo;
    }

    public void removeRefreshUserInfo() {
        this.mIRefreshUserInfo = null;
    }

    /**
     * Called from InsertOrReplaceData after every write. It does nothing when no refresh listener
     * is registered.
     */
    public void refreshUserInfo() {
        if (null != mIRefreshUserInfo) {
            mIRefreshUserInfo.refreshUserInf();
        }
    }

    /**
     * Upserts one friend row for the current user and returns its fp, or null. It returns null
     * when fid is -1 and also when any exception is thrown; in that case the exception is printed
     * and sent to Crashlytics instead of reaching the caller.
     */
    public String InsertData(final UserFriendsInfoBean userFriendsInfoBean) {
        String ret = null;

        try {
            int fid = userFriendsInfoBean.getFid();
            if(fid == -1) return ret;

            // greenDAO's unique() throws when more than one row matches fid and owner. Here that
            // lands in the catch below, so InsertData returns null.
            UserFriendsInfoBean old = userFriendsInfoBeanDao.queryBuilder().
                    where(UserFriendsInfoBeanDao.Properties.Fid.eq(fid),
                            UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                    .build().forCurrentThread()
                    .unique();

            UserFriendsInfoBean userFriendsInfoBeanSave;
            // A new row gets a fresh UUID as fp. An existing row keeps its fp, so the value
            // returned for a given friend stays the same across repeated inserts.
            if (null == old) {
                userFriendsInfoBeanSave = new UserFriendsInfoBean();
                userFriendsInfoBeanSave.setFp(UUIDGenerator.getUUID());
            } else {
                // Reusing the loaded object means fields not copied below, such as only_add,
                // email, phone and selected, keep their stored values; a new row keeps the bean's
                // defaults for them.
                userFriendsInfoBeanSave = old;
            }

            userFriendsInfoBeanSave.setFid(fid);
            userFriendsInfoBeanSave.setMUid(SPUserUtils.getInstance().getUid());
            userFriendsInfoBeanSave.setBat_id(userFriendsInfoBean.getBat_id());
            userFriendsInfoBeanSave.setNickname(userFriendsInfoBean.getNickname());
            userFriendsInfoBeanSave.setIsInvisble(userFriendsInfoBean.getIsInvisble());
            userFriendsInfoBeanSave.setPubkeyChangeTime(userFriendsInfoBean.getPubkeyChangeTime());
            userFriendsInfoBeanSave.setIs_online(userFriendsInfoBean.getIs_online());
            // An empty or null avatar is stored as "2". Otherwise every double quote is stripped,
            // so an incoming "\"a1\"" is stored as a1.
            String avatar = "2";
            if(!TextUtils.isEmpty(userFriendsInfoBean.getAvatar())) {
                avatar = userFriendsInfoBean.getAvatar().replaceAll("\"","");
            }
            userFriendsInfoBeanSave.setPubkey(userFriendsInfoBean.getPubkey());
            userFriendsInfoBeanSave.setAvatar(avatar);
            userFriendsInfoBeanSave.setRemark(userFriendsInfoBean.getRemark());
            userFriendsInfoBeanSave.setStatus(userFriendsInfoBean.getStatus());
            userFriendsInfoBeanSave.setSecret(userFriendsInfoBean.getSecret());
            userFriendsInfoBeanSave.setTime(userFriendsInfoBean.getTime());
            userFriendsInfoBeanSave.setLogin_state(userFriendsInfoBean.getLogin_state());
            userFriendsInfoBeanSave.setIsBestNum(userFriendsInfoBean.getIsBestNum());
            userFriendsInfoBeanSave.setPlus(userFriendsInfoBean.getPlus());
            userFriendsInfoBeanSave.setPlusCircle(userFriendsInfoBean.getPlusCircle());

            userFriendsInfoBeanDao.insertOrReplace(userFriendsInfoBeanSave);

            ret = userFriendsInfoBeanSave.getFp();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return ret;
    }

    /**
     * Each bean goes through the single-bean InsertData. A bean with fid -1 is skipped, and a
     * failure on one bean is logged without stopping the rest. The returned fp values are
     * discarded.
     */
    public void InsertData(List<UserFriendsInfoBean> userFriendsInfoBeanList) {
        for (UserFriendsInfoBean userFriendsInfoBean : userFriendsInfoBeanList) {
            InsertData(userFriendsInfoBean);
        }
    }

    /**
     * Unlike InsertData, this has no try/catch, so query or write failures reach the caller. It
     * also copies a different set of fields. IsInvisble, pubkeyChangeTime and secret are not
     * touched here, so an existing row keeps them.
     */
    public void InsertOrReplaceData(final SearchUserInfoBean searchUserInfoBean) {
        UserFriendsInfoBean userFriendsInfoBeanSave;
        int fid = searchUserInfoBean.getmFid();
        UserFriendsInfoBean old = userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Fid.eq(fid),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .unique();
        // isNewFriend becomes true for a friend with no stored row, or (below) when the incoming
        // status differs from the stored one. Only then is showFriend fired.
        boolean isNewFriend = false;
        if(null == old) {
            userFriendsInfoBeanSave = new UserFriendsInfoBean();
            userFriendsInfoBeanSave.setFp(UUIDGenerator.getUUID());
            isNewFriend = true;
        } else {
            userFriendsInfoBeanSave = old;
        }

        userFriendsInfoBeanSave.setFid(fid);
        userFriendsInfoBeanSave.setMUid(SPUserUtils.getInstance().getUid());
        userFriendsInfoBeanSave.setBat_id(searchUserInfoBean.getmBatMsgNum());
        userFriendsInfoBeanSave.setNickname(searchUserInfoBean.getmNickname());
        userFriendsInfoBeanSave.setIsBestNum(searchUserInfoBean.isBestNum());
        userFriendsInfoBeanSave.setPlus(searchUserInfoBean.getPlusStep());
        userFriendsInfoBeanSave.setPlusCircle(searchUserInfoBean.getPlusCircle());

        // Only 0 and 1 are mapped. Any other online value leaves is_online as it was on the stored
        // row, or at the bean default for a new row.
        int onLineState = searchUserInfoBean.getmIsOnline();
        if(onLineState == 0) {
            userFriendsInfoBeanSave.setIs_online(false);
        } else if(1 == onLineState) {
            userFriendsInfoBeanSave.setIs_online(true);
        }

        String avatar = "2";
        if(!TextUtils.isEmpty(searchUserInfoBean.getmAvatar())) {
            avatar = searchUserInfoBean.getmAvatar().replaceAll("\"","");
        }
        userFriendsInfoBeanSave.setPubkey(searchUserInfoBean.getPubKey());
        LogUtil.d(TAG,"InsertOrReplaceData::new pubkey is: " + searchUserInfoBean.getPubKey());
        userFriendsInfoBeanSave.setAvatar(avatar);
        userFriendsInfoBeanSave.setRemark(searchUserInfoBean.getRemark());
        // The comparison must read the old status before setStatus overwrites it. For example,
        // stored status 1 with incoming status 4 sets isNewFriend, so showFriend(fid) runs after
        // the write.
        int new_status = searchUserInfoBean.getStatus();
        if(userFriendsInfoBeanSave.getStatus() != new_status) {
            isNewFriend = true;
        }
        userFriendsInfoBeanSave.setStatus(new_status);
        // As with the online state, an add-limit value other than 0 or 1 leaves only_add
        // unchanged.
        int addlimit = searchUserInfoBean.getmOnlyMeCanAdd();
        if(addlimit == 0) {
            userFriendsInfoBeanSave.setOnly_add(false);
        } else if(addlimit == 1) {
            userFriendsInfoBeanSave.setOnly_add(true);
        }
        userFriendsInfoBeanSave.setTime(searchUserInfoBean.getTime());
        userFriendsInfoBeanSave.setLogin_state(searchUserInfoBean.getLogin_state());
        userFriendsInfoBeanDao.insertOrReplace(userFriendsInfoBeanSave);
        //回调通知UI更新
        synchronized (userFriendsInfoBeanSave) {
            if (isNewFriend) showFriend(fid);
            refreshUserInfo();
        }
    }

    /**
     * Builds one bean per server summary and writes them all in a single InsertData pass at the
     * end. A friend's stored pubkey and pubkey change time are looked up first and passed to the
     * bean constructor.
     */
    public void insertOrUpdateContactList(List<User.Im_user_summary_pubkey> userSummaryList) {
        List<UserFriendsInfoBean> userFriendsInfoBeanList = new ArrayList<>();
        List<UserFriendsInfoBean> userFriendsInfoBeanKFList ;
        for (User.Im_user_summary_pubkey im_user_summary_pubkey : userSummaryList) {
            // A fresh QueryBuilder is needed each iteration, because where() adds conditions to
            // the builder it is called on.
            QueryBuilder<UserFriendsInfoBean> queryBuilder = userFriendsInfoBeanDao.queryBuilder();

            //删除客服
            int friend_status = im_user_summary_pubkey.getFriendStatus();
            // A summary with friend status 7 first deletes every stored status-7 row that belongs
            // to the current user and whose fid is not in this list. Rows for fids in the list are
            // kept, so their stored pubkey, change time and fp carry over. They are all written
            // back together at the end, by the InsertData call that follows the loop.
            if(friend_status == 7) {
                // This query and delete pass repeats for every status-7 summary in the list. After
                // the first pass, the later passes find only rows whose fid is in the list, so
                // they delete nothing more.
                userFriendsInfoBeanKFList = queryBuilder.where(UserFriendsInfoBeanDao.Properties.Status.eq(7),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                        .build().forCurrentThread().list();
                LogUtil.d(TAG,"kf size:" + userFriendsInfoBeanKFList.size());
                if(userFriendsInfoBeanKFList.size() > 0) {
                    for (UserFriendsInfoBean bean : userFriendsInfoBeanKFList) {
                        if (containsUid(userSummaryList, bean.getFid())) continue;
                        userFriendsInfoBeanDao.delete(bean);
                    }
                }
            }

            // When the friend has no stored row, the constructor receives -1 as the change time
            // and an empty string as the old key.
            long pubkey_time = -1L;
            String old_key = "";
            UserFriendsInfoBean userFriendsInfoBeanOldSave = getSingleton().getUserFriendsInfoBean(im_user_summary_pubkey.getUid());
            if(userFriendsInfoBeanOldSave != null) {
                pubkey_time = userFriendsInfoBeanOldSave.getPubkeyChangeTime();
                old_key = userFriendsInfoBeanOldSave.getPubkey();
            }
            UserFriendsInfoBean userFriendsInfoBeanSave = new UserFriendsInfoBean(im_user_summary_pubkey, old_key, pubkey_time);
            userFriendsInfoBeanList.add(userFriendsInfoBeanSave);
        }
        getSingleton().InsertData(userFriendsInfoBeanList);
    }

    /**
     * Linear scan over the summaries by uid, used to decide which stored status-7 rows are kept.
     * The cost is one pass over the list for each stored status-7 row.
     */
    private static boolean containsUid(List<User.Im_user_summary_pubkey> summaryList, int uid) {
        for (User.Im_user_summary_pubkey summary : summaryList) {
            if (summary.getUid() == uid) return true;
        }
        return false;
    }

    public void remove(UserFriendsInfoBean userFriendsInfoBean) {
        userFriendsInfoBeanDao.delete(userFriendsInfoBean);
    }

    /**
     * Writes the bean as given, with no merge against the stored row and no owner check. The
     * caller must already have filled in every field that should persist.
     */
    public void insertOrUpdateContactList(UserFriendsInfoBean userFriendsInfoBean) {
        userFriendsInfoBeanDao.insertOrReplace(userFriendsInfoBean);
    }

    /**
     * Returns null both when no row matches and when the query throws, including the case where
     * more than one row matches. Callers cannot tell these cases apart.
     */
    public UserFriendsInfoBean getUserFriendsInfoBean(final int fid) {
        try {
            UserFriendsInfoBean userFriendsInfoBean = userFriendsInfoBeanDao.queryBuilder().
                    where(UserFriendsInfoBeanDao.Properties.Fid.eq(fid),
                            UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                    .build().forCurrentThread()
                    .unique();
            if (null != userFriendsInfoBean) {
                LogUtil.d(TAG, "getUserFriendsInfoBean::user info is: " + userFriendsInfoBean.toString());
            } else {
                LogUtil.d(TAG, "getUserFriendsInfoBean::user info is null");
            }
            return userFriendsInfoBean;
        } catch (Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the stored row into a SearchUserInfoBean, or returns null when there is none. There
     * is no try/catch, so a query failure reaches the caller.
     */
    public SearchUserInfoBean getSearchUserInfoBean(final int fid) {
        SearchUserInfoBean searchUserInfoBean = null;
        UserFriendsInfoBean userFriendsInfoBean = userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Fid.eq(fid),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .unique();

        if (null != userFriendsInfoBean) {
            searchUserInfoBean = new SearchUserInfoBean();
            searchUserInfoBean.setmFid(userFriendsInfoBean.getFid());
            searchUserInfoBean.setmBatMsgNum(userFriendsInfoBean.getBat_id());
            searchUserInfoBean.setmNickname(userFriendsInfoBean.getNickname());
            // The search bean's online field is filled from is_online, and onlyMeCanAdd from
            // only_add.
            boolean onlyMeCanAdd = userFriendsInfoBean.getOnly_add();
            // Booleans become the 1/0 integers that InsertOrReplaceData reads back. This lets a
            // bean round-trip through the two methods and keep its online and add-limit values.
            if(userFriendsInfoBean.getIs_online()) {
                searchUserInfoBean.setmIsOnline(1);
            } else {
                searchUserInfoBean.setmIsOnline(0);
            }
            searchUserInfoBean.setPubKey(userFriendsInfoBean.getPubkey());
            searchUserInfoBean.setmAvatar(userFriendsInfoBean.getAvatar());
            searchUserInfoBean.setStatus(userFriendsInfoBean.getStatus());
            searchUserInfoBean.setRemark(userFriendsInfoBean.getRemark());
            searchUserInfoBean.setEmail(userFriendsInfoBean.getEmail());
            searchUserInfoBean.setPhone(userFriendsInfoBean.getPhone());

            searchUserInfoBean.setBestNum(userFriendsInfoBean.getIsBestNum());
            searchUserInfoBean.setPlusStep(userFriendsInfoBean.getPlus());
            searchUserInfoBean.setPlusCircle(userFriendsInfoBean.getPlusCircle());

            // Friendship here counts statuses 1, 7 and 4. For example, a row with status 2 yields
            // setFriend(false). isFriend below is narrower and accepts only status 1.
            int status = searchUserInfoBean.getStatus();
            if(1 == status || 7 == status || 4 == status) {
                searchUserInfoBean.setFriend(true);
            } else {
                searchUserInfoBean.setFriend(false);
            }

            if(onlyMeCanAdd) {
                searchUserInfoBean.setmOnlyMeCanAdd(1);
            } else {
                searchUserInfoBean.setmOnlyMeCanAdd(0);
            }
        }
        return searchUserInfoBean;
    }

    /**
     * Rows with status 2 for the current user, whatever their IsInvisble flag.
     */
    public List<UserFriendsInfoBean> getBlackList() {
        return userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Status.eq(2),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .list();
    }

    /**
     * Statuses 6, 1 and 4, visible only. Fid 1 is not excluded here, unlike in getAllFriendList.
     */
    public List<UserFriendsInfoBean> getContactList() {
        QueryBuilder<UserFriendsInfoBean> queryBuilder = userFriendsInfoBeanDao.queryBuilder();
        return queryBuilder.where(queryBuilder.or(UserFriendsInfoBeanDao.Properties.Status.eq(6),
                UserFriendsInfoBeanDao.Properties.Status.eq(1),
                UserFriendsInfoBeanDao.Properties.Status.eq(4)),
                UserFriendsInfoBeanDao.Properties.IsInvisble.eq(false),
                UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .list();
    }

    /**
     * Visible status 1 or 4 rows, excluding fid 1. The list is pushed to the friend-list listener
     * only when isNotify is true and a listener is set, and it is returned either way.
     */
    public List<UserFriendsInfoBean> getAllFriendList(boolean isNotify) {
        QueryBuilder<UserFriendsInfoBean> queryBuilder = userFriendsInfoBeanDao.queryBuilder();
        List<UserFriendsInfoBean> listBeans = queryBuilder.where(queryBuilder.or(
                UserFriendsInfoBeanDao.Properties.Status.eq(1),
                UserFriendsInfoBeanDao.Properties.Status.eq(4)),
                UserFriendsInfoBeanDao.Properties.Fid.notEq(1),
                UserFriendsInfoBeanDao.Properties.IsInvisble.eq(false),
                UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .list();

        if (null != listBeans) {
            LogUtil.d(TAG, "getAllFriendList::listBeans size is: " + listBeans.size());
            if (null != mIGetFriendListListener && isNotify) {
                mIGetFriendListListener.getFriendList(listBeans);
            } else {
                LogUtil.d(TAG, "getAllFriendList::mIGetFriendListListener is null");
            }
        } else {
            LogUtil.d(TAG, "getAllFriendList::listBeans is null");
        }

        return listBeans;
    }

    /**
     * Reads fids with raw SQL on the session's database. It matches only status 1, unlike
     * getAllFriendList, which also takes status 4. The SELECTED and IS_INVISBLE flags are compared
     * as 1/0 strings, because greenDAO stores booleans as integers. bForward picks whether the
     * selected or the unselected friends are returned.
     */
    public List<Integer> getAllFriendIDListForSelect(boolean bForward) {
        LogUtil.d(TAG,"======getAllFriendIDListForSelect======");
        List<Integer> mFidList = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getSingleTon().getmDaoSession();
        String  sqlSelect = "SELECT FID FROM  USER_FRIENDS_INFO_BEAN " +
                "WHERE status = ? " +
                "AND FID <> ?" +
                "AND SELECTED = ?" +
                "AND IS_INVISBLE = ?" +
                "AND M_UID = ?";
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlSelect,new String[]{"1",String.valueOf(1),
                bForward ? "1" : "0",
                String.valueOf(0),
                String.valueOf(SPUserUtils.getInstance().getUid())});
        int FID;
        // An exception while reading the cursor is printed and the rows read so far are returned.
        // The finally block closes the cursor in every case.
        try {
            if(cursor.moveToFirst()){
                do {
                    FID = cursor.getInt(0);
                    mFidList.add(FID);
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mFidList;
    }

    /**
     * Runs the same filter as getAllFriendIDListForSelect, but each result bean carries only fid,
     * remark and nickname. Every other field is left at the bean default, so writing these beans
     * back would overwrite stored data.
     */
    public List<UserFriendsInfoBean> getAllFriendInfoListForSelect(boolean bForward) {
        LogUtil.d(TAG,"======getAllFriendInfoListForSelect======");
        List<UserFriendsInfoBean> mFidList = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getSingleTon().getmDaoSession();
        String  sqlSelect = "SELECT FID,REMARK,NICKNAME FROM  USER_FRIENDS_INFO_BEAN " +
                "WHERE status = ? " +
                "AND FID <> ?" +
                "AND SELECTED = ?" +
                "AND IS_INVISBLE = ?" +
                "AND M_UID = ?";
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlSelect,new String[]{"1",String.valueOf(1),
                bForward ? "1" : "0",
                String.valueOf(0),
                String.valueOf(SPUserUtils.getInstance().getUid())});
        try {
            if(cursor.moveToFirst()){
                do {
                    UserFriendsInfoBean bean = new UserFriendsInfoBean();
                    int FID = cursor.getInt(0);
                    String mRemark = cursor.getString(1);
                    String mNickName = cursor.getString(2);
                    bean.setFid(FID);
                    bean.setRemark(mRemark);
                    bean.setNickname(mNickName);
                    mFidList.add(bean);
                    LogUtil.d(TAG,"getAllFriendInfoListForSelect::fid is: " + FID + " and nickname is: " + mNickName
                            + " and remark is: " + mRemark);
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mFidList;
    }

    /**
     * Does nothing when the current user has no row for fid.
     */
    public void updateOneSelectState(int fid, boolean isSelect) {
        UserFriendsInfoBean userFriendsInfoBean = getUserFriendsInfoBean(fid);
        if(null != userFriendsInfoBean) {
            userFriendsInfoBean.setSelected(isSelect);
            userFriendsInfoBeanDao.update(userFriendsInfoBean);
        }
    }

    /**
     * The set changed is exactly what getAllFriendList returns: visible status 1 or 4 rows,
     * excluding fid 1. Passing false keeps that lookup from notifying the listener. updateInTx
     * writes all rows in one transaction.
     */
    public void updateAllSelectState(boolean isSelect) {
        List<UserFriendsInfoBean> userFriendsInfoBeanList = getAllFriendList(false);
        if(null == userFriendsInfoBeanList || userFriendsInfoBeanList.isEmpty()) return;
        for(UserFriendsInfoBean userFriendsInfoBean : userFriendsInfoBeanList) {
            userFriendsInfoBean.setSelected(isSelect);
        }
        userFriendsInfoBeanDao.updateInTx(userFriendsInfoBeanList);
    }

    /**
     * Returns visible status 1 or 4 rows, excluding fid 1, copied into a new list. The listener is
     * notified only when isNotify is true and a listener is registered.
     */
    public List<UserFriendsInfoBean> getInvisibleAndFriendList(boolean isNotify) {
        List<UserFriendsInfoBean> listBeans = new ArrayList<>();
        QueryBuilder<UserFriendsInfoBean> queryBuilder = userFriendsInfoBeanDao.queryBuilder();
        List<UserFriendsInfoBean> lastListBeans = queryBuilder.where(queryBuilder.or(
                UserFriendsInfoBeanDao.Properties.Status.eq(4),
                UserFriendsInfoBeanDao.Properties.Status.eq(1)),
                UserFriendsInfoBeanDao.Properties.Fid.notEq(1),
                UserFriendsInfoBeanDao.Properties.IsInvisble.eq(false),
                UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .list();
        Integer status;
        for (UserFriendsInfoBean userFriendsInfoBean : lastListBeans) {
            status = Integer.valueOf(userFriendsInfoBean.getStatus());
            if (status == 0 || 6 == status || 2 == status || 3 == status) {
                continue;
            }
            listBeans.add(userFriendsInfoBean);
        }

        if (null != mIGetFriendListListener && isNotify) {
            mIGetFriendListListener.getFriendList(listBeans);
        }

        return listBeans;
    }

    /**
     * The row is kept and marked with status 3 instead of being deleted. Status 3 matches none of
     * the list queries here, so the friend drops out of them while the row, fp and keys stay
     * stored.
     */
    public void deleteFriend(int friendID) {
        UserFriendsInfoBean userFriendsInfoBean = userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Fid.eq(friendID),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .unique();

        if (null != userFriendsInfoBean) {
            userFriendsInfoBean.setStatus(3);
            userFriendsInfoBeanDao.update(userFriendsInfoBean);
        }
    }

    /**
     * Rows with status 4, whatever their IsInvisble flag.
     */
    public List<UserFriendsInfoBean> getInvisibleList() {
        return userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Status.eq(4),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .list();
    }

    /**
     * Upserts the offline counter keyed by the current uid and fid. A new row stores all three
     * values. An existing row updates only the time and the remaining count, so its total stays as
     * first written: a first call with total 10 and a later call with total 12 leave 10 stored.
     * Errors are printed and recorded to Crashlytics.
     */
    public void updateOrInsertRemainOfflineInfo(final int fid, final int current_offline_num, final int total_offline_num, final long current_time) {
        LogUtil.d(TAG,"updateOrInsertRemainOfflineInfo::remain_offline_num is: " + current_offline_num + " and current_offline_time is: " + current_time
                + " and total_offline_num is: " + total_offline_num);
        try {
            int muid = SPUserUtils.getInstance().getUid();
            TempChatRemainOffline oldTempChatRemainOffline = tempChatRemainOfflineDao.queryBuilder().where(TempChatRemainOfflineDao.Properties.Uid.eq(muid),
                    TempChatRemainOfflineDao.Properties.Fid.eq(fid)).
                    build().forCurrentThread().unique();
            if(oldTempChatRemainOffline == null) {
                LogUtil.d(TAG,"updateOrInsertRemainOfflineInfo::insert new info");
                TempChatRemainOffline temp_chat_remain_offline = new TempChatRemainOffline();
                temp_chat_remain_offline.setUid(muid);
                temp_chat_remain_offline.setFid(fid);
                temp_chat_remain_offline.setCurrentTime(current_time);
                temp_chat_remain_offline.setTotalOfflineUnreadNum(total_offline_num);
                temp_chat_remain_offline.setRemainOfflineNum(current_offline_num);
                tempChatRemainOfflineDao.insert(temp_chat_remain_offline);
            } else {
                LogUtil.d(TAG,"updateOrInsertRemainOfflineInfo::update old info");
                oldTempChatRemainOffline.setCurrentTime(current_time);
                oldTempChatRemainOffline.setRemainOfflineNum(current_offline_num);
                tempChatRemainOfflineDao.update(oldTempChatRemainOffline);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Updates the passed object in place. It must be a row already stored, since update writes by
     * the entity's key.
     */
    public void updateOrInsertRemainOfflineInfo(TempChatRemainOffline temp_chat_remain_offline, final int current_offline_num, final long current_time) {
        LogUtil.d(TAG,"updateOrInsertRemainOfflineInfo::update old info remain_offline_num is: " + current_offline_num
                + " and current_time is: " + current_time);
        try {
            temp_chat_remain_offline.setRemainOfflineNum(current_offline_num);
            temp_chat_remain_offline.setCurrentTime(current_time);
            tempChatRemainOfflineDao.update(temp_chat_remain_offline);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns null both when the current user has no counters and when the query fails. It never
     * returns an empty list.
     */
    private List<TempChatRemainOffline> getRemainOfflineInfoList() {
        try {
            int muid = SPUserUtils.getInstance().getUid();
            List<TempChatRemainOffline> temRemainOfflineList = tempChatRemainOfflineDao.queryBuilder().
                    where(TempChatRemainOfflineDao.Properties.Uid.eq(muid)).
                    build().forCurrentThread().list();
            if(temRemainOfflineList != null && temRemainOfflineList.size() > 0) {
                LogUtil.d(TAG,"getRemainOfflineInfoList::remain offline info list size is: " + temRemainOfflineList.size());
                return temRemainOfflineList;
            }
            LogUtil.d(TAG,"getRemainOfflineInfoList::no remain offline info");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Changes only the status of an existing row and writes it back with insertOrReplace. It does
     * nothing when the friend is not stored.
     */
    public void updateFriendUserInfo(int fid, int friendStatus) {
        UserFriendsInfoBean oldUserFriendsInfoBean;
        oldUserFriendsInfoBean = userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Fid.eq(fid),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .build().forCurrentThread()
                .unique();
        if (null != oldUserFriendsInfoBean) {
            oldUserFriendsInfoBean.setStatus(friendStatus);
            insertOrUpdateContactList(oldUserFriendsInfoBean);
        }
    }

    /**
     * Only a row with status 1 counts as a friend here, so status 4 or 7 rows return false. A
     * duplicate match makes unique() throw, and that exception reaches the caller.
     */
    public boolean isFriend(Object friendID) {
        boolean isFriend = false;
        UserFriendsInfoBean userFriendsInfoBean = userFriendsInfoBeanDao.queryBuilder().
                where(UserFriendsInfoBeanDao.Properties.Fid.eq(friendID),
                        UserFriendsInfoBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                        UserFriendsInfoBeanDao.Properties.Status.eq(1))
                .build().forCurrentThread()
                .unique();

        if (null != userFriendsInfoBean) {
            return true;
        }

        return isFriend;
    }

    /**
     * Implemented by the UI to hide or show a friend, or to change a friend's notify setting, for
     * a given fid. Callbacks run on whichever thread called the matching helper method.
     */
    public interface IFriendStateChangeListener {
        void hideFriend(final int fid);
        void showFriend(final int fid);
        void modifyFriendNotify(final boolean notify, final int fid);
    }

    /**
     * Receives the list built by getAllFriendList or getInvisibleAndFriendList when that call
     * asked for notification.
     */
    public interface IGetFriendListListener {
        void getFriendList(List<UserFriendsInfoBean> friendsInfoBeanList);
    }

    /**
     * Triggered on every InsertOrReplaceData write, whether or not the friend was new.
     */
    public interface IRefreshUserInfo {
        void refreshUserInf();
    }
}
