/*
 * Lazy singleton around one DaoSession. Call initGreenDao with the Application once at startup,
 * then get DAOs through getmDaoSession; deleSQL wipes all data through the same session. Both are
 * synchronized on the instance, so an init and a wipe cannot overlap. Before init, deleSQL does
 * nothing and getmDaoSession returns null.
 */
package com.code.data.sql;

import android.app.Application;

import com.code.data.greendao.DaoMaster;
import com.code.data.greendao.DaoSession;
import com.code.library.utils.LogUtil;

import org.greenrobot.greendao.AbstractDao;

/**
 * Holds the app's greenDAO session on the database file DB_NAME. getmDaoSession stays null until
 * initGreenDao has run; deleSQL empties every table and keeps the session, so helpers holding its
 * DAOs go on working.
 */
public class GreenDaoHelper {
    private static final String TAG = "GreenDaoHelper";
    private static final String DB_NAME = "batlite.db";

    /**
     * Created on the first getSingleTon call; the class lock makes concurrent first calls share
     * one instance.
     */
    private static GreenDaoHelper greenDaoHelper;
    /**
     * Set only by initGreenDao and never replaced afterwards.
     */
    private DaoSession mDaoSession;

    private GreenDaoHelper() {
    }

    public static synchronized GreenDaoHelper getSingleTon() {
        if (greenDaoHelper == null) {
            greenDaoHelper = new GreenDaoHelper();
        }
        return greenDaoHelper;
    }

    /**
     * Opens (creating or upgrading) the database and starts the session, once; DevOpenHelper
     * drops and recreates the tables when the schema version changes.
     */
    public synchronized void initGreenDao(Application application) {
        // A second call keeps the first session, even if it passes a different Application.
        if (mDaoSession != null) {
            return;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
        // getWritableDb opens the file and runs create or upgrade before the session is started on
        // it.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        LogUtil.d(TAG, "initGreenDao::database is open");
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    /**
     * Deletes every row of every table and clears the session cache.
     */
    public synchronized void deleSQL() {
        if (mDaoSession == null) {
            return;
        }
        // Each DAO empties its own table in turn, using the session's list of all DAOs.
        for (AbstractDao<?, ?> dao : mDaoSession.getAllDaos()) {
            dao.deleteAll();
        }
        // Clearing the identity scope stops cached entity objects from outliving the wiped rows.
        mDaoSession.clear();
        LogUtil.d(TAG, "deleSQL::all tables are empty");
    }
}
