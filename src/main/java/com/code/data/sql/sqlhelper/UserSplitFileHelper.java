/*
 * Keeps the pieces of a split load in a greenDAO table, one row per piece identified by perHash
 * within a loadHash and request type, with every query and delete limited to the uid that
 * SPUserUtils holds at call time. insertPerFile adds a piece only when queryPerFile finds no row
 * with the same perHash, loadHash and request type. A piece stored without data bytes is returned
 * by qureyUnCompletePerFile and qureyAllUnCompletePerFile; once its data is set and saved through
 * updatePerFile, it is returned by qureyAllCompletePerFile instead. The delete methods remove rows
 * by loadHash, perHash or local path, or, on a background thread, rows of request type 0.
 */
package com.code.data.sql.sqlhelper;

import com.code.data.greendao.UserSplitFileBeanDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.UserSplitFileBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ThreadPoolUtil;

import java.util.List;

/**
 * One shared instance, created on first use, holds the DAO that every method here reads and
 * writes.
 */
public class UserSplitFileHelper {
    private static final String TAG = "UserSplitFileHelper";

    /**
     * bean dao
     */
    private UserSplitFileBeanDao userSplitFileBeanDao;

    /**
     * Takes the DAO from GreenDaoHelper's session, so that helper must be able to give a session
     * before the first getInstence call.
     */
    private UserSplitFileHelper() {
        //get the unique UserSplitFileBeanDao
        userSplitFileBeanDao = GreenDaoHelper.getSingleTon().getmDaoSession().getUserSplitFileBeanDao();
    }

    /**
     * bean ref
     */
    private static UserSplitFileHelper userSplitFileHelper;

    /**
     * get UserSplitFileHelper class single ton
     *
     * @return UserSplitFileHelper
     */
    public static synchronized UserSplitFileHelper getInstence() {
        // Because the whole method is synchronized, two threads calling it at once cannot both see
        // null and build two instances.
        if (userSplitFileHelper == null) {
            synchronized (UserSplitFileHelper.class) {
                userSplitFileHelper = new UserSplitFileHelper();
            }
        }
        return userSplitFileHelper;
    }

    /**
     * insert split file into database
     *
     * @param from          from id
     * @param perHash       perfile hash
     * @param requestType   request type
     * @param loadHash      load hash
     * @param data          data bytes
     * @param index         index
     * @param fileExtension file extension
     * @param total         total
     * @param fp            local path
     * @param encry         encrypted
     * @param chatType      chat type
     */
    public void insertPerFile(String from, String perHash, int requestType, String loadHash, byte[] data, int index, String fileExtension, int total, String fp, boolean encry, int chatType) {
        LogUtil.d(TAG, "insertPerFile::from is: " + from + " and fileextension is: " + fileExtension + " and perhash is: " + perHash + " and request type is: " + requestType + " and fp is: " + fp + " loadhash:" + loadHash);
        // The lookup uses the current uid, so the same piece stored under another user is not a
        // duplicate and is inserted again.
        if (queryPerFile(perHash, loadHash, requestType) != null) {
            LogUtil.d(TAG, "insertPerFile::the same data");
            return;
        }
        UserSplitFileBean userSplitFileBean = new UserSplitFileBean();
        userSplitFileBean.setMPerHash(perHash);
        userSplitFileBean.setRequestType(requestType);
        userSplitFileBean.setMLoadHash(loadHash);
        userSplitFileBean.setTotal(total);
        // With null data, the Data column stays unset, so the row matches the isNull filter that
        // marks a piece as not yet complete.
        if (data != null) {
            userSplitFileBean.setData(data);
        }
        userSplitFileBean.setIndex(index);
        // The uid is read at insert time, so rows belong to whichever user is signed in when this
        // runs, and every query below sees only that user's rows.
        userSplitFileBean.setUid(SPUserUtils.getInstance().getUid());
        userSplitFileBean.setFileextension(fileExtension);
        userSplitFileBean.setFp(fp);
        userSplitFileBean.setEncry(encry);
        userSplitFileBean.setChatType(chatType);
        // A row reaches here only after the duplicate check has found no row with the same
        // perHash, loadHash and request type for this user.
        userSplitFileBeanDao.insertOrReplace(userSplitFileBean);
    }

    /**
     * query file from database
     *
     * @param loadHash load hash
     * @return UserSplitFileBean
     */
    public UserSplitFileBean queryLoadHashFile(String loadHash) {
        // limit(1) keeps unique() to one row when several rows for this user share the loadHash,
        // for example several pieces of one load.
        UserSplitFileBean userSplitFileBean = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)).limit(1).build().forCurrentThread().unique();
        // Returns null when the current user has no row with this loadHash, whatever its request
        // type.
        if (userSplitFileBean != null) {
            return userSplitFileBean;
        } else {
            LogUtil.d(TAG, "queryPerFile::get request entity is null");
        }
        return null;
    }

    /**
     * query file from database
     *
     * @param perHash     perfile hash
     * @param loadHash    load hash
     * @param requestType request type
     * @return UserSplitFileBean
     */
    public UserSplitFileBean queryPerFile(String perHash, String loadHash, int requestType) {
        // unique() returns null when nothing matches and throws when more than one row matches, so
        // this depends on at most one row for each perHash, loadHash and request type, as
        // insertPerFile keeps when rows are added through it.
        UserSplitFileBean userSplitFileBean = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MPerHash.eq(perHash)
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)).build().forCurrentThread().unique();
        if (userSplitFileBean != null) {
            return userSplitFileBean;
        } else {
            LogUtil.e(TAG, "queryPerFile::get request entity is null");
        }
        return null;
    }

    /**
     * query file from database
     *
     * @param loadHash    load hash
     * @param requestType request type
     * @return List<UserSplitFileBean>
     */
    public List<UserSplitFileBean> queryAllPerFile(String loadHash, int requestType) {
        //got all data
        org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)).orderAsc(UserSplitFileBeanDao.Properties.Index).build();
        // Rows come back in ascending Index order, so a caller can put pieces together in
        // sequence; for example, stored indexes 2, 0, 1 are returned as 0, 1, 2.
        List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
        // An empty result is returned as an empty list here, while the qurey methods below return
        // null when they find nothing.
        if (userSplitFileBeans != null) {
            return userSplitFileBeans;
        } else {
            LogUtil.d(TAG, "queryAllPerFile::get request list is null");
        }
        return null;
    }

    /**
     * count files with a non-zero total
     *
     * @param loadHash    load hash
     * @param requestType request type
     * @return count
     */
    public int queryAllPerFileCount(String loadHash, int requestType) {
        //got all data
        org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash), UserSplitFileBeanDao.Properties.Total.notEq(0)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)).orderAsc(UserSplitFileBeanDao.Properties.Index).build();
        // Whole rows are loaded only to be counted, and the sort order does not change the count;
        // for example, three rows with totals 5, 5 and 0 give 2.
        List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
        return userSplitFileBeans.size();
    }

    /**
     * query uncomplete file
     *
     * @param loadHash    load hash
     * @param requestType request type
     * @return UserSplitFileBean
     */
    public UserSplitFileBean qureyUnCompletePerFile(String loadHash, int requestType) {
        // No order is set, so the piece returned is not chosen by Index; it is whichever null-data
        // row the database lists first.
        org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)
                , UserSplitFileBeanDao.Properties.Data.isNull()).build();
        List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
        // An empty list and a null list both lead to null, so a null result means every piece for
        // this load and request type has data, or none exists.
        if (userSplitFileBeans != null && userSplitFileBeans.size() > 0) {
            LogUtil.d(TAG, "qureyUnCompletePerFile::uncomplete file len is: " + userSplitFileBeans.size());
            return userSplitFileBeans.get(0);
        }
        return null;
    }

    /**
     * query complete data
     *
     * @param loadHash    load hash
     * @param requestType request type
     * @return List<UserSplitFileBean>
     */
    public List<UserSplitFileBean> qureyAllCompletePerFile(String loadHash, int requestType) {
        // Only rows whose Data is set count as complete, whatever their Total value.
        org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)
                , UserSplitFileBeanDao.Properties.Data.isNotNull()).build();
        List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
        // Returns null rather than an empty list when no piece has data yet, so callers must check
        // for null before iterating.
        if (userSplitFileBeans != null && userSplitFileBeans.size() > 0) {
            return userSplitFileBeans;
        } else {
            LogUtil.d(TAG, "qureyAllCompletePerFile::get request list is null");
        }
        return null;
    }

    /**
     * query UnComplete data are list
     *
     * @param loadHash    load hash
     * @param requestType request type
     * @return List<UserSplitFileBean>
     */
    public List<UserSplitFileBean> qureyAllUnCompletePerFile(String loadHash, int requestType) {
        // Same filter as qureyUnCompletePerFile, but returns all matching rows instead of the
        // first one.
        org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)
                , UserSplitFileBeanDao.Properties.Data.isNull()).build();
        List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
        if (userSplitFileBeans != null && userSplitFileBeans.size() > 0) {
            return userSplitFileBeans;
        } else {
            LogUtil.d(TAG, "qureyAllUnCompletePerFile::get request list is null");
        }
        return null;
    }

    /**
     * delete all file of a load hash
     *
     * @param loadHash    load hash
     * @param requestType request type
     */
    public void deleteAllPerFile(String loadHash, int requestType) {
        // Any exception from the query or delete is caught and only printed, so the caller cannot
        // tell whether the rows were removed.
        try {
            org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                    , UserSplitFileBeanDao.Properties.MLoadHash.eq(loadHash)
                    , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)).build();
            List<UserSplitFileBean> tempList = beanQuery.forCurrentThread().list();
            if (tempList != null) {
                // deleteInTx removes the whole list in one transaction, so either every listed row
                // goes or, on failure, none does.
                userSplitFileBeanDao.deleteInTx(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete data by perhash
     *
     * @param perHash     perfile hash
     * @param requestType request type
     */
    public void deletPerFile(String perHash, int requestType) {
        try {
            // Matches on perHash without loadHash, so a piece with the same perHash under a
            // different load and the same request type is deleted too.
            org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                    , UserSplitFileBeanDao.Properties.MPerHash.eq(perHash)
                    , UserSplitFileBeanDao.Properties.RequestType.eq(requestType)).build();
            List<UserSplitFileBean> tempList = beanQuery.forCurrentThread().list();
            if (tempList != null) {
                userSplitFileBeanDao.deleteInTx(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update new file
     *
     * @param userSplitFileBean new file
     */
    public void updatePerFile(UserSplitFileBean userSplitFileBean) {
        LogUtil.d(TAG, "updatePerFile::update file bean");
        // update writes the bean back to its existing row by key, so the bean should be one read
        // through this DAO, for example from queryPerFile, rather than a newly built one.
        userSplitFileBeanDao.update(userSplitFileBean);
    }

    /**
     * delete data by fp
     *
     * @param fp local path
     */
    public void deleteDataByFp(String fp) {
        try {
            // No request type or loadHash filter: every row of the current user whose local path
            // equals fp is removed.
            org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                    , UserSplitFileBeanDao.Properties.Fp.eq(fp)).build();
            List<UserSplitFileBean> tempList = beanQuery.forCurrentThread().list();
            if (tempList != null) {
                userSplitFileBeanDao.deleteInTx(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete up to 1000 files of request type 0 in the background
     */
    public void deleteAllFile() {
        // Work is handed to the thread pool, so the method returns before any row is deleted and
        // callers get no completion signal.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The uid is read on the pool thread when the task runs, not when
                    // deleteAllFile is called; limit(1000) caps one call at 1000 rows of request
                    // type 0, so clearing more takes repeated calls.
                    org.greenrobot.greendao.query.Query<UserSplitFileBean> beanQuery = userSplitFileBeanDao.queryBuilder().where(UserSplitFileBeanDao.Properties.Uid.eq(SPUserUtils.getInstance().getUid())
                            , UserSplitFileBeanDao.Properties.RequestType.eq(0)).offset(0).limit(1000).build();

                    List<UserSplitFileBean> userSplitFileBeans = beanQuery.forCurrentThread().list();
                    if (userSplitFileBeans != null) {
                        LogUtil.d(TAG, "deleteAllFile list size:" + userSplitFileBeans.size());
                        if (userSplitFileBeans.size() <= 1000) {
                            userSplitFileBeanDao.deleteInTx(userSplitFileBeans);
                        } else {
                            List<UserSplitFileBean> userSplitFileBeans1 = userSplitFileBeans.subList(0, 1000);
                            LogUtil.d(TAG, "deleteAllFile userSplitFileBeans size:" + userSplitFileBeans1.size());
                            userSplitFileBeanDao.deleteInTx(userSplitFileBeans1);
                        }
                    } else {
                        LogUtil.d(TAG, "deleteAllFile no data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
