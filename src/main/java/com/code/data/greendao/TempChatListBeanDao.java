/*
 * Maps TempChatListBean objects to rows of the SQLite table TEMP_CHAT_LIST_BEAN through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable methods manage the
 * table, and the Properties ordinals fix each column's position. The two bindValues methods write
 * entity fields into insert and update statements, while readKey and both readEntity methods read
 * them back from a cursor. The column order in the CREATE statement, the bind indices and the
 * cursor offsets must stay aligned.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.TempChatListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the primary key type, and it matches the nullable _id column declared
 * by the Id property.
 */
public class TempChatListBeanDao extends AbstractDao<TempChatListBean, Long> {

    /**
     * This constant must match the quoted table name written literally in createTable and
     * dropTable, because neither method reads the constant.
     */
    public static final String TABLENAME = "TEMP_CHAT_LIST_BEAN";

    /**
     * Properties of entity TempChatListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, and the fourth marks the primary
         * key. Ordinal n is bound at statement index n+1 and read at cursor offset+n, so Id sits
         * at index 1 and offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive int type here matches the NOT NULL column in createTable, which is why
         * mUid and queryId are bound and read without null checks.
         */
        public final static Property MUid = new Property(1, int.class, "mUid", false, "M_UID");
        public final static Property QueryId = new Property(2, int.class, "queryId", false, "QUERY_ID");
        public final static Property UnreadMsgCount = new Property(3, Integer.class, "unreadMsgCount", false, "UNREAD_MSG_COUNT");
        public final static Property OldMessageTime = new Property(4, Long.class, "oldMessageTime", false, "OLD_MESSAGE_TIME");
        public final static Property OldMessage = new Property(5, String.class, "oldMessage", false, "OLD_MESSAGE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property SourceType = new Property(7, Integer.class, "sourceType", false, "SOURCE_TYPE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and a null Boolean is stored
         * as SQL NULL.
         */
        public final static Property Is_call = new Property(8, Boolean.class, "is_call", false, "IS_CALL");
        public final static Property Is_update_call_unread = new Property(9, Boolean.class, "is_update_call_unread", false, "IS_UPDATE_CALL_UNREAD");
        public final static Property DraftStr = new Property(10, String.class, "draftStr", false, "DRAFT_STR");
        public final static Property NickName = new Property(11, String.class, "nickName", false, "NICK_NAME");
        public final static Property IsBestNum = new Property(12, Boolean.class, "isBestNum", false, "IS_BEST_NUM");
        public final static Property PlusStep = new Property(13, Integer.class, "plusStep", false, "PLUS_STEP");
        public final static Property SendState = new Property(14, Integer.class, "sendState", false, "SEND_STATE");
        public final static Property UserAvatar = new Property(15, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UpTime = new Property(16, Long.class, "upTime", false, "UP_TIME");
    }


    /**
     * This constructor takes no DaoSession, so the DAO is not tied to any session.
     */
    public TempChatListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session passed here is handed to AbstractDao along with the configuration.
     */
    public TempChatListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in the same order as the Properties ordinals, and the trailing
        // comments give each column's ordinal. Only M_UID and QUERY_ID are NOT NULL, and every
        // other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_CHAT_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_UID\" INTEGER NOT NULL ," + // 1: mUid
                "\"QUERY_ID\" INTEGER NOT NULL ," + // 2: queryId
                "\"UNREAD_MSG_COUNT\" INTEGER," + // 3: unreadMsgCount
                "\"OLD_MESSAGE_TIME\" INTEGER," + // 4: oldMessageTime
                "\"OLD_MESSAGE\" TEXT," + // 5: oldMessage
                "\"STATUS\" INTEGER," + // 6: status
                "\"SOURCE_TYPE\" INTEGER," + // 7: sourceType
                "\"IS_CALL\" INTEGER," + // 8: is_call
                "\"IS_UPDATE_CALL_UNREAD\" INTEGER," + // 9: is_update_call_unread
                "\"DRAFT_STR\" TEXT," + // 10: draftStr
                "\"NICK_NAME\" TEXT," + // 11: nickName
                "\"IS_BEST_NUM\" INTEGER," + // 12: isBestNum
                "\"PLUS_STEP\" INTEGER," + // 13: plusStep
                "\"SEND_STATE\" INTEGER," + // 14: sendState
                "\"USER_AVATAR\" TEXT," + // 15: userAvatar
                "\"UP_TIME\" INTEGER);"); // 16: upTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_CHAT_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempChatListBean entity) {
        // The statement can be reused across entities, so clearing first ensures that a skipped
        // null field binds NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so it inserts as NULL and SQLite's INTEGER PRIMARY KEY
        // AUTOINCREMENT assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getMUid and getQueryId return primitives that are bound unconditionally to indices 2 and
        // 3 for the NOT NULL columns.
        stmt.bindLong(2, entity.getMUid());
        stmt.bindLong(3, entity.getQueryId());
 
        Integer unreadMsgCount = entity.getUnreadMsgCount();
        if (unreadMsgCount != null) {
            stmt.bindLong(4, unreadMsgCount);
        }
 
        Long oldMessageTime = entity.getOldMessageTime();
        if (oldMessageTime != null) {
            stmt.bindLong(5, oldMessageTime);
        }
 
        String oldMessage = entity.getOldMessage();
        if (oldMessage != null) {
            stmt.bindString(6, oldMessage);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(8, sourceType);
        }
 
        Boolean is_call = entity.getIs_call();
        if (is_call != null) {
            // For example, Boolean.TRUE binds 1L and Boolean.FALSE binds 0L. readEntity reverses
            // this by testing for a nonzero value.
            stmt.bindLong(9, is_call ? 1L: 0L);
        }
 
        Boolean is_update_call_unread = entity.getIs_update_call_unread();
        if (is_update_call_unread != null) {
            stmt.bindLong(10, is_update_call_unread ? 1L: 0L);
        }
 
        String draftStr = entity.getDraftStr();
        if (draftStr != null) {
            stmt.bindString(11, draftStr);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
 
        Boolean isBestNum = entity.getIsBestNum();
        if (isBestNum != null) {
            stmt.bindLong(13, isBestNum ? 1L: 0L);
        }
 
        Integer plusStep = entity.getPlusStep();
        if (plusStep != null) {
            stmt.bindLong(14, plusStep);
        }
 
        Integer sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(15, sendState);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(16, userAvatar);
        }
 
        Long upTime = entity.getUpTime();
        if (upTime != null) {
            // Index 17 is the last parameter, which corresponds to ordinal 16, UP_TIME.
            stmt.bindLong(17, upTime);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version above for the platform SQLiteStatement.
     * Both must bind the same fields at the same indices, or the two statement paths would write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempChatListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMUid());
        stmt.bindLong(3, entity.getQueryId());
 
        Integer unreadMsgCount = entity.getUnreadMsgCount();
        if (unreadMsgCount != null) {
            stmt.bindLong(4, unreadMsgCount);
        }
 
        Long oldMessageTime = entity.getOldMessageTime();
        if (oldMessageTime != null) {
            stmt.bindLong(5, oldMessageTime);
        }
 
        String oldMessage = entity.getOldMessage();
        if (oldMessage != null) {
            stmt.bindString(6, oldMessage);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(8, sourceType);
        }
 
        Boolean is_call = entity.getIs_call();
        if (is_call != null) {
            stmt.bindLong(9, is_call ? 1L: 0L);
        }
 
        Boolean is_update_call_unread = entity.getIs_update_call_unread();
        if (is_update_call_unread != null) {
            stmt.bindLong(10, is_update_call_unread ? 1L: 0L);
        }
 
        String draftStr = entity.getDraftStr();
        if (draftStr != null) {
            stmt.bindString(11, draftStr);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
 
        Boolean isBestNum = entity.getIsBestNum();
        if (isBestNum != null) {
            stmt.bindLong(13, isBestNum ? 1L: 0L);
        }
 
        Integer plusStep = entity.getPlusStep();
        if (plusStep != null) {
            stmt.bindLong(14, plusStep);
        }
 
        Integer sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(15, sendState);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(16, userAvatar);
        }
 
        Long upTime = entity.getUpTime();
        if (upTime != null) {
            stmt.bindLong(17, upTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset, and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TempChatListBean readEntity(Cursor cursor, int offset) {
        // The offset is the position of this table's first column in the cursor, such as 0 for a
        // plain query. Each field is read at offset plus its ordinal and passed to the constructor
        // in ordinal order.
        TempChatListBean entity = new TempChatListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // mUid
            cursor.getInt(offset + 2), // queryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // unreadMsgCount
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // oldMessageTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oldMessage
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sourceType
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_call
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_update_call_unread
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // draftStr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nickName
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isBestNum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // plusStep
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sendState
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userAvatar
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // upTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempChatListBean entity, int offset) {
        // This overload refills an existing entity in place with the same offset mapping as the
        // constructor form. Every setter is called, so fields with NULL columns are reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMUid(cursor.getInt(offset + 1));
        entity.setQueryId(cursor.getInt(offset + 2));
        entity.setUnreadMsgCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOldMessageTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOldMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSourceType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIs_call(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIs_update_call_unread(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDraftStr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNickName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsBestNum(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPlusStep(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSendState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUserAvatar(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TempChatListBean entity, long rowId) {
        // After an insert, the row id that SQLite generated becomes the entity's id. For example,
        // a new bean inserted with a null id that receives rowId 5 ends up with id 5, and 5 is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TempChatListBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempChatListBean entity) {
        // This method returns true only when an id is set. It calls getId directly, so the entity
        // must be non-null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on these entities.
        return true;
    }
    
}
