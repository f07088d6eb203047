/*
 * Maps TempChatRemainOffline objects to rows of a SQLite table whose key is an auto-incremented
 * Long _id, through greenDAO's AbstractDao. bindValues writes fields into a statement at bind
 * index equal to the Property ordinal plus one, and readEntity reads them back at cursor offset
 * plus ordinal. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the
 * entity. The column order in Properties, createTable, bindValues and readEntity must stay
 * identical.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.TempChatRemainOffline;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_CHAT_REMAIN_OFFLINE".
*/
public class TempChatRemainOfflineDao extends AbstractDao<TempChatRemainOffline, Long> {

    public static final String TABLENAME = "TEMP_CHAT_REMAIN_OFFLINE";

    /**
     * Properties of entity TempChatRemainOffline.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Fid = new Property(2, int.class, "fid", false, "FID");
        public final static Property CurrentTime = new Property(3, long.class, "currentTime", false, "CURRENT_TIME");
        public final static Property RemainOfflineNum = new Property(4, int.class, "remainOfflineNum", false, "REMAIN_OFFLINE_NUM");
        public final static Property IsExecute = new Property(5, boolean.class, "isExecute", false, "IS_EXECUTE");
        /**
         * The only nullable field: a boxed Integer mapped to the one column without NOT NULL.
         */
        public final static Property TotalOfflineUnreadNum = new Property(6, Integer.class, "totalOfflineUnreadNum", false, "TOTAL_OFFLINE_UNREAD_NUM");
    }


    public TempChatRemainOfflineDao(DaoConfig config) {
        super(config);
    }
    
    public TempChatRemainOfflineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id an alias of the SQLite rowid that is not
        // reused after rows are deleted; every other column except TOTAL_OFFLINE_UNREAD_NUM is NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_CHAT_REMAIN_OFFLINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FID\" INTEGER NOT NULL ," + // 2: fid
                "\"CURRENT_TIME\" INTEGER NOT NULL ," + // 3: currentTime
                "\"REMAIN_OFFLINE_NUM\" INTEGER NOT NULL ," + // 4: remainOfflineNum
                "\"IS_EXECUTE\" INTEGER NOT NULL ," + // 5: isExecute
                "\"TOTAL_OFFLINE_UNREAD_NUM\" INTEGER);"); // 6: totalOfflineUnreadNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_CHAT_REMAIN_OFFLINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempChatRemainOffline entity) {
        // Clearing first matters because statements are reused: a null id then stays unbound, so
        // SQLite assigns the next rowid on insert instead of reusing the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFid());
        stmt.bindLong(4, entity.getCurrentTime());
        stmt.bindLong(5, entity.getRemainOfflineNum());
        // isExecute is stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.getIsExecute() ? 1L: 0L);
 
        Integer totalOfflineUnreadNum = entity.getTotalOfflineUnreadNum();
        if (totalOfflineUnreadNum != null) {
            stmt.bindLong(7, totalOfflineUnreadNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempChatRemainOffline entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFid());
        stmt.bindLong(4, entity.getCurrentTime());
        stmt.bindLong(5, entity.getRemainOfflineNum());
        stmt.bindLong(6, entity.getIsExecute() ? 1L: 0L);
 
        Integer totalOfflineUnreadNum = entity.getTotalOfflineUnreadNum();
        if (totalOfflineUnreadNum != null) {
            stmt.bindLong(7, totalOfflineUnreadNum);
        }
    }

    /**
     * The new rowid becomes the entity's id: inserting an entity with a null id into an empty
     * table gives rowId 1, so getId() then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(TempChatRemainOffline entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TempChatRemainOffline entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempChatRemainOffline entity) {
        // True once id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is at offset + 0; a NULL cell yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public TempChatRemainOffline readEntity(Cursor cursor, int offset) {
        // Primitive fields are read directly because their columns are NOT NULL; for example with
        // offset 0, currentTime comes from column 3 via getLong.
        TempChatRemainOffline entity = new TempChatRemainOffline( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.getInt(offset + 2), // fid
            cursor.getLong(offset + 3), // currentTime
            cursor.getInt(offset + 4), // remainOfflineNum
            cursor.getShort(offset + 5) != 0, // isExecute
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // totalOfflineUnreadNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempChatRemainOffline entity, int offset) {
        // Refreshes an existing entity in place, reading the same columns as the two-argument
        // readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setFid(cursor.getInt(offset + 2));
        entity.setCurrentTime(cursor.getLong(offset + 3));
        entity.setRemainOfflineNum(cursor.getInt(offset + 4));
        entity.setIsExecute(cursor.getShort(offset + 5) != 0);
        entity.setTotalOfflineUnreadNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
}
