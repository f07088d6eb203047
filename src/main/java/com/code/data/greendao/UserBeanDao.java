/*
 * Maps UserBean objects to and from rows of the USER_BEAN table for greenDAO's AbstractDao, which
 * calls these hooks while inserting, updating and loading. Properties gives each field a column
 * position and a name. createTable lays out the columns in the same order. bindValues writes an
 * entity into statement parameters numbered position+1, and both readEntity methods read a cursor
 * row back at offset+position. M_UID is the key and comes from the entity, so adding, removing or
 * moving a field means changing Properties, createTable, both bindValues methods and both
 * readEntity methods together.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
 */
public class UserBeanDao extends AbstractDao<UserBean, Integer> {

    /**
     * Must stay equal to the quoted table name written into the SQL of createTable and dropTable,
     * which do not read this constant.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by every offset and parameter index
         * below. The true flag marks M_UID as the primary key, read at offset+0 and bound as
         * parameter 1.
         */
        public final static Property MUid = new Property(0, int.class, "mUid", true, "M_UID");
        public final static Property MToken = new Property(1, String.class, "mToken", false, "M_TOKEN");
        public final static Property MAvatar = new Property(2, String.class, "mAvatar", false, "M_AVATAR");
        public final static Property MNickname = new Property(3, String.class, "mNickname", false, "M_NICKNAME");
        public final static Property MBatMsgNum = new Property(4, String.class, "mBatMsgNum", false, "M_BAT_MSG_NUM");
        public final static Property MsgServer = new Property(5, String.class, "msgServer", false, "MSG_SERVER");
        public final static Property MsgGroupServer = new Property(6, String.class, "msgGroupServer", false, "MSG_GROUP_SERVER");
        public final static Property Pubkey = new Property(7, String.class, "pubkey", false, "PUBKEY");
        public final static Property Prikey = new Property(8, String.class, "prikey", false, "PRIKEY");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        /**
         * int properties map to INTEGER NOT NULL columns, and String properties map to nullable
         * TEXT. That split decides which fields get a null check in bindValues and readEntity.
         */
        public final static Property IsOldUser = new Property(11, int.class, "isOldUser", false, "IS_OLD_USER");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property VersionCode = new Property(13, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionSize = new Property(14, String.class, "versionSize", false, "VERSION_SIZE");
        public final static Property VersionName = new Property(15, String.class, "versionName", false, "VERSION_NAME");
        public final static Property PassCode = new Property(16, String.class, "passCode", false, "PASS_CODE");
        public final static Property DestroyCode = new Property(17, String.class, "destroyCode", false, "DESTROY_CODE");
        public final static Property DestroyOn = new Property(18, int.class, "destroyOn", false, "DESTROY_ON");
        public final static Property PassCodeOn = new Property(19, int.class, "passCodeOn", false, "PASS_CODE_ON");
        public final static Property PassWord = new Property(20, String.class, "passWord", false, "PASS_WORD");
    };


    /**
     * Both constructors hand the config to AbstractDao, and the second also links this DAO to a
     * DaoSession.
     */
    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "USER_BEAN", so an
        // existing table is left alone. With false, SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property positions, because binding and reading rely on
        // position rather than on column name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"M_UID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: mUid
                "\"M_TOKEN\" TEXT," + // 1: mToken
                "\"M_AVATAR\" TEXT," + // 2: mAvatar
                "\"M_NICKNAME\" TEXT," + // 3: mNickname
                "\"M_BAT_MSG_NUM\" TEXT," + // 4: mBatMsgNum
                "\"MSG_SERVER\" TEXT," + // 5: msgServer
                "\"MSG_GROUP_SERVER\" TEXT," + // 6: msgGroupServer
                "\"PUBKEY\" TEXT," + // 7: pubkey
                "\"PRIKEY\" TEXT," + // 8: prikey
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"EMAIL\" TEXT," + // 10: email
                "\"IS_OLD_USER\" INTEGER NOT NULL ," + // 11: isOldUser
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 13: versionCode
                "\"VERSION_SIZE\" TEXT," + // 14: versionSize
                "\"VERSION_NAME\" TEXT," + // 15: versionName
                "\"PASS_CODE\" TEXT," + // 16: passCode
                "\"DESTROY_CODE\" TEXT," + // 17: destroyCode
                "\"DESTROY_ON\" INTEGER NOT NULL ," + // 18: destroyOn
                "\"PASS_CODE_ON\" INTEGER NOT NULL ," + // 19: passCodeOn
                "\"PASS_WORD\" TEXT);"); // 20: passWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "USER_BEAN", so a missing table is
        // not an error. With false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing is needed because null strings are skipped rather than bound. If entity A with
        // email "x" used this statement and entity B with a null email came next, B would be
        // written with "x" without the clear.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so each parameter index is the Property position plus
        // one: mUid at position 0 becomes parameter 1.
        stmt.bindLong(1, entity.getMUid());
 
        String mToken = entity.getMToken();
        // A null string is left unbound, and after clearBindings an unbound parameter is written
        // as SQL NULL into the nullable TEXT column.
        if (mToken != null) {
            stmt.bindString(2, mToken);
        }
 
        String mAvatar = entity.getMAvatar();
        if (mAvatar != null) {
            stmt.bindString(3, mAvatar);
        }
 
        String mNickname = entity.getMNickname();
        if (mNickname != null) {
            stmt.bindString(4, mNickname);
        }
 
        String mBatMsgNum = entity.getMBatMsgNum();
        if (mBatMsgNum != null) {
            stmt.bindString(5, mBatMsgNum);
        }
 
        String msgServer = entity.getMsgServer();
        if (msgServer != null) {
            stmt.bindString(6, msgServer);
        }
 
        String msgGroupServer = entity.getMsgGroupServer();
        if (msgGroupServer != null) {
            stmt.bindString(7, msgGroupServer);
        }
 
        String pubkey = entity.getPubkey();
        if (pubkey != null) {
            stmt.bindString(8, pubkey);
        }
 
        String prikey = entity.getPrikey();
        if (prikey != null) {
            stmt.bindString(9, prikey);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        // int fields are bound on every call with no null check, so a value of 0 is stored as 0
        // and never as NULL. This satisfies the NOT NULL constraint on these columns.
        stmt.bindLong(12, entity.getIsOldUser());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getVersionCode());
 
        String versionSize = entity.getVersionSize();
        if (versionSize != null) {
            stmt.bindString(15, versionSize);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(16, versionName);
        }
 
        String passCode = entity.getPassCode();
        if (passCode != null) {
            stmt.bindString(17, passCode);
        }
 
        String destroyCode = entity.getDestroyCode();
        if (destroyCode != null) {
            stmt.bindString(18, destroyCode);
        }
        stmt.bindLong(19, entity.getDestroyOn());
        stmt.bindLong(20, entity.getPassCodeOn());
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            // passWord sits at position 20, so it is bound as parameter 21, the last column of the
            // table.
            stmt.bindString(21, passWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Binds the same values as the DatabaseStatement overload, but to Android's
        // SQLiteStatement. Both overloads must be kept identical, or rows written through one path
        // would differ from rows written through the other.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getMUid());
 
        String mToken = entity.getMToken();
        if (mToken != null) {
            stmt.bindString(2, mToken);
        }
 
        String mAvatar = entity.getMAvatar();
        if (mAvatar != null) {
            stmt.bindString(3, mAvatar);
        }
 
        String mNickname = entity.getMNickname();
        if (mNickname != null) {
            stmt.bindString(4, mNickname);
        }
 
        String mBatMsgNum = entity.getMBatMsgNum();
        if (mBatMsgNum != null) {
            stmt.bindString(5, mBatMsgNum);
        }
 
        String msgServer = entity.getMsgServer();
        if (msgServer != null) {
            stmt.bindString(6, msgServer);
        }
 
        String msgGroupServer = entity.getMsgGroupServer();
        if (msgGroupServer != null) {
            stmt.bindString(7, msgGroupServer);
        }
 
        String pubkey = entity.getPubkey();
        if (pubkey != null) {
            stmt.bindString(8, pubkey);
        }
 
        String prikey = entity.getPrikey();
        if (prikey != null) {
            stmt.bindString(9, prikey);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        stmt.bindLong(12, entity.getIsOldUser());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getVersionCode());
 
        String versionSize = entity.getVersionSize();
        if (versionSize != null) {
            stmt.bindString(15, versionSize);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(16, versionName);
        }
 
        String passCode = entity.getPassCode();
        if (passCode != null) {
            stmt.bindString(17, passCode);
        }
 
        String destroyCode = entity.getDestroyCode();
        if (destroyCode != null) {
            stmt.bindString(18, destroyCode);
        }
        stmt.bindLong(19, entity.getDestroyOn());
        stmt.bindLong(20, entity.getPassCodeOn());
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(21, passWord);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor. With offset 0 the key is
        // column 0. With offset 5, as when the row sits after other columns, the key is read from
        // column 5.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow the UserBean constructor's parameter order, which matches column
        // order. TEXT columns are checked with isNull so that NULL becomes a Java null. INTEGER
        // columns are read directly with getInt, relying on their NOT NULL constraint.
        UserBean entity = new UserBean( //
            cursor.getInt(offset + 0), // mUid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mNickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mBatMsgNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgServer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgGroupServer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pubkey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prikey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.getInt(offset + 11), // isOldUser
            cursor.getInt(offset + 12), // status
            cursor.getInt(offset + 13), // versionCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // versionSize
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // versionName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // passCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // destroyCode
            cursor.getInt(offset + 18), // destroyOn
            cursor.getInt(offset + 19), // passCodeOn
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // passWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor path. No field keeps its old value after this runs.
        entity.setMUid(cursor.getInt(offset + 0));
        entity.setMToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMBatMsgNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgServer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgGroupServer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPubkey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrikey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsOldUser(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setVersionCode(cursor.getInt(offset + 13));
        entity.setVersionSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVersionName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPassCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDestroyCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDestroyOn(cursor.getInt(offset + 18));
        entity.setPassCodeOn(cursor.getInt(offset + 19));
        entity.setPassWord(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(UserBean entity, long rowId) {
        // The rowId from the insert is not used. The key returned is the mUid the entity already
        // held, which was bound as parameter 1 when the row was written.
        return entity.getMUid();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(UserBean entity) {
        // A null entity yields a null key instead of a NullPointerException. For any other entity
        // the primitive mUid is boxed into an Integer.
        if(entity != null) {
            return entity.getMUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // Every call throws UnsupportedOperationException. Because mUid is a primitive int, an
        // entity has no "no key" state that this method could report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, so AbstractDao treats every UserBean as an entity it may update
        // in place.
        return true;
    }
    
}
