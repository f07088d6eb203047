/*
 * Maps TempChatMessageBean objects to rows of a SQLite table keyed by a text column, through
 * greenDAO's AbstractDao base class. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into a prepared statement for insert or update, and
 * the readEntity methods build or refresh an entity from a cursor row. All of them share one
 * column order: the ordinals 0 to 20 in Properties, which are also the CREATE TABLE order, the
 * cursor offset from the row start, and, plus one, the statement bind index. Adding or moving a
 * column means changing every one of these places together.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.TempChatMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_CHAT_MESSAGE_BEAN".
*/
public class TempChatMessageBeanDao extends AbstractDao<TempChatMessageBean, String> {

    /**
     * Must stay identical to the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "TEMP_CHAT_MESSAGE_BEAN";

    /**
     * Properties of entity TempChatMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, the fourth marks the primary key (only fp
         * here), and the last is the SQL column name; query builders use these, so the ordinals
         * must match the column order in createTable.
         */
        public final static Property Fp = new Property(0, String.class, "fp", true, "FP");
        public final static Property MUid = new Property(1, int.class, "mUid", false, "M_UID");
        public final static Property Fid = new Property(2, int.class, "fid", false, "FID");
        public final static Property SourceType = new Property(3, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property LocalPath = new Property(5, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Progress = new Property(8, double.class, "progress", false, "PROGRESS");
        public final static Property IsShowTime = new Property(9, boolean.class, "isShowTime", false, "IS_SHOW_TIME");
        public final static Property ActualTime = new Property(10, long.class, "ActualTime", false, "ACTUAL_TIME");
        /**
         * From here on the Java types are boxed, matching the nullable columns in createTable; the
         * fields above are primitives backed by NOT NULL columns.
         */
        public final static Property Call_state = new Property(11, Integer.class, "call_state", false, "CALL_STATE");
        public final static Property Call_time = new Property(12, String.class, "call_time", false, "CALL_TIME");
        public final static Property Is_offline = new Property(13, Boolean.class, "is_offline", false, "IS_OFFLINE");
        public final static Property Unread_offline_msg_num = new Property(14, Integer.class, "unread_offline_msg_num", false, "UNREAD_OFFLINE_MSG_NUM");
        public final static Property Download_status = new Property(15, Integer.class, "download_status", false, "DOWNLOAD_STATUS");
        public final static Property NickName = new Property(16, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(17, String.class, "avatar", false, "AVATAR");
        public final static Property IsMsgRead = new Property(18, Boolean.class, "isMsgRead", false, "IS_MSG_READ");
        public final static Property PlusStep = new Property(19, Integer.class, "plusStep", false, "PLUS_STEP");
        public final static Property Voice_download_status = new Property(20, Integer.class, "voice_download_status", false, "VOICE_DOWNLOAD_STATUS");
    }


    public TempChatMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TempChatMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FP is a TEXT primary key, so rows are identified by that string rather than by the
        // implicit rowid; booleans are stored as INTEGER 0 or 1 and progress as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_CHAT_MESSAGE_BEAN\" (" + //
                "\"FP\" TEXT PRIMARY KEY NOT NULL ," + // 0: fp
                "\"M_UID\" INTEGER NOT NULL ," + // 1: mUid
                "\"FID\" INTEGER NOT NULL ," + // 2: fid
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 3: sourceType
                "\"CONTENT\" TEXT," + // 4: content
                "\"LOCAL_PATH\" TEXT," + // 5: localPath
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"PROGRESS\" REAL NOT NULL ," + // 8: progress
                "\"IS_SHOW_TIME\" INTEGER NOT NULL ," + // 9: isShowTime
                "\"ACTUAL_TIME\" INTEGER NOT NULL ," + // 10: ActualTime
                "\"CALL_STATE\" INTEGER," + // 11: call_state
                "\"CALL_TIME\" TEXT," + // 12: call_time
                "\"IS_OFFLINE\" INTEGER," + // 13: is_offline
                "\"UNREAD_OFFLINE_MSG_NUM\" INTEGER," + // 14: unread_offline_msg_num
                "\"DOWNLOAD_STATUS\" INTEGER," + // 15: download_status
                "\"NICK_NAME\" TEXT," + // 16: nickName
                "\"AVATAR\" TEXT," + // 17: avatar
                "\"IS_MSG_READ\" INTEGER," + // 18: isMsgRead
                "\"PLUS_STEP\" INTEGER," + // 19: plusStep
                "\"VOICE_DOWNLOAD_STATUS\" INTEGER);"); // 20: voice_download_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_CHAT_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempChatMessageBean entity) {
        // Statements are reused between entities, so earlier bindings are cleared first; every
        // field skipped below because it is null then stays bound as SQL NULL.
        stmt.clearBindings();
 
        // A null fp leaves the key unbound, so an insert fails on the NOT NULL primary key column.
        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(1, fp);
        }
        // Bind indexes are 1-based, one more than the Property ordinal: mUid has ordinal 1 and
        // binds at index 2.
        stmt.bindLong(2, entity.getMUid());
        stmt.bindLong(3, entity.getFid());
        stmt.bindLong(4, entity.getSourceType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getState());
        stmt.bindDouble(9, entity.getProgress());
        // true binds 1 and false binds 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(10, entity.getIsShowTime() ? 1L: 0L);
        stmt.bindLong(11, entity.getActualTime());
 
        // Boxed fields are bound only when non-null, so a null Integer is stored as NULL rather
        // than 0 and reads back as null.
        Integer call_state = entity.getCall_state();
        if (call_state != null) {
            stmt.bindLong(12, call_state);
        }
 
        String call_time = entity.getCall_time();
        if (call_time != null) {
            stmt.bindString(13, call_time);
        }
 
        // is_offline has three states: TRUE binds 1, FALSE binds 0, and null leaves the column
        // NULL.
        Boolean is_offline = entity.getIs_offline();
        if (is_offline != null) {
            stmt.bindLong(14, is_offline ? 1L: 0L);
        }
 
        Integer unread_offline_msg_num = entity.getUnread_offline_msg_num();
        if (unread_offline_msg_num != null) {
            stmt.bindLong(15, unread_offline_msg_num);
        }
 
        Integer download_status = entity.getDownload_status();
        if (download_status != null) {
            stmt.bindLong(16, download_status);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(18, avatar);
        }
 
        Boolean isMsgRead = entity.getIsMsgRead();
        if (isMsgRead != null) {
            stmt.bindLong(19, isMsgRead ? 1L: 0L);
        }
 
        Integer plusStep = entity.getPlusStep();
        if (plusStep != null) {
            stmt.bindLong(20, plusStep);
        }
 
        Integer voice_download_status = entity.getVoice_download_status();
        if (voice_download_status != null) {
            stmt.bindLong(21, voice_download_status);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but into a raw Android
     * SQLiteStatement; both overloads must be changed together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempChatMessageBean entity) {
        stmt.clearBindings();
 
        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(1, fp);
        }
        stmt.bindLong(2, entity.getMUid());
        stmt.bindLong(3, entity.getFid());
        stmt.bindLong(4, entity.getSourceType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getState());
        stmt.bindDouble(9, entity.getProgress());
        stmt.bindLong(10, entity.getIsShowTime() ? 1L: 0L);
        stmt.bindLong(11, entity.getActualTime());
 
        Integer call_state = entity.getCall_state();
        if (call_state != null) {
            stmt.bindLong(12, call_state);
        }
 
        String call_time = entity.getCall_time();
        if (call_time != null) {
            stmt.bindString(13, call_time);
        }
 
        Boolean is_offline = entity.getIs_offline();
        if (is_offline != null) {
            stmt.bindLong(14, is_offline ? 1L: 0L);
        }
 
        Integer unread_offline_msg_num = entity.getUnread_offline_msg_num();
        if (unread_offline_msg_num != null) {
            stmt.bindLong(15, unread_offline_msg_num);
        }
 
        Integer download_status = entity.getDownload_status();
        if (download_status != null) {
            stmt.bindLong(16, download_status);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(18, avatar);
        }
 
        Boolean isMsgRead = entity.getIsMsgRead();
        if (isMsgRead != null) {
            stmt.bindLong(19, isMsgRead ? 1L: 0L);
        }
 
        Integer plusStep = entity.getPlusStep();
        if (plusStep != null) {
            stmt.bindLong(20, plusStep);
        }
 
        Integer voice_download_status = entity.getVoice_download_status();
        if (voice_download_status != null) {
            stmt.bindLong(21, voice_download_status);
        }
    }

    /**
     * The key is the entity's own fp string, so the row id returned by the insert is ignored and
     * nothing is written back into the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(TempChatMessageBean entity, long rowId) {
        return entity.getFp();
    }
    
    /**
     * Returns null for a null entity; otherwise fp, which may itself still be null if it was never
     * set.
     */
    @Override
    public String getKey(TempChatMessageBean entity) {
        if(entity != null) {
            return entity.getFp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempChatMessageBean entity) {
        // True exactly when fp is set, since fp is the only key column.
        return entity.getFp() != null;
    }

    /**
     * Returning true marks entities as mutable, consistent with the three-argument readEntity that
     * writes fresh column values into an existing object through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0; the isNull check yields null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    @Override
    public TempChatMessageBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches the column order; for example with
        // offset 3, content is read from cursor column 7. Primitive fields are read without an
        // isNull check because their columns are NOT NULL.
        TempChatMessageBean entity = new TempChatMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fp
            cursor.getInt(offset + 1), // mUid
            cursor.getInt(offset + 2), // fid
            cursor.getInt(offset + 3), // sourceType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localPath
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // state
            cursor.getDouble(offset + 8), // progress
            cursor.getShort(offset + 9) != 0, // isShowTime
            cursor.getLong(offset + 10), // ActualTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // call_state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // call_time
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // is_offline
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // unread_offline_msg_num
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // download_status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nickName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // avatar
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isMsgRead
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // plusStep
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // voice_download_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempChatMessageBean entity, int offset) {
        // Refreshes an existing entity in place instead of allocating a new one, reading the same
        // cursor columns as the two-argument readEntity, so both must change together.
        entity.setFp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMUid(cursor.getInt(offset + 1));
        entity.setFid(cursor.getInt(offset + 2));
        entity.setSourceType(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setProgress(cursor.getDouble(offset + 8));
        // Any non-zero stored value reads as true, so a row written with 1 by bindValues returns
        // true.
        entity.setIsShowTime(cursor.getShort(offset + 9) != 0);
        entity.setActualTime(cursor.getLong(offset + 10));
        entity.setCall_state(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCall_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // isNull is checked before getShort so that a NULL column gives a null Boolean rather than
        // false.
        entity.setIs_offline(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUnread_offline_msg_num(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDownload_status(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAvatar(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsMsgRead(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPlusStep(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setVoice_download_status(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
}
