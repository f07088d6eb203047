/*
 * Maps UserSplitFileBean objects to rows of the USER_SPLIT_FILE_BEAN table for greenDAO, using a
 * text key mPerHash plus ten more columns, among them an optional byte blob. createTable and
 * dropTable manage the schema, bindValues fills insert and update statements, and readKey and
 * readEntity rebuild beans from cursor rows starting at a given offset. Nullable columns are bound
 * only when non-null and read back through isNull checks, while NOT NULL columns are bound and
 * read directly, so the column order in createTable, the Properties ordinals and every bind and
 * read position must change together.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.UserSplitFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SPLIT_FILE_BEAN".
 */
public class UserSplitFileBeanDao extends AbstractDao<UserSplitFileBean, String> {

    /**
     * The name is repeated, quoted, in createTable and dropTable; rename all three together.
     */
    public static final String TABLENAME = "USER_SPLIT_FILE_BEAN";

    /**
     * Properties of entity UserSplitFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * mPerHash is the primary key at ordinal 0, so it is read at offset+0 and bound to slot 1;
         * this table has no integer key.
         */
        public final static Property MPerHash = new Property(0, String.class, "mPerHash", true, "M_PER_HASH");
        public final static Property Uid = new Property(1, Integer.class, "uid", false, "UID");
        public final static Property MLoadHash = new Property(2, String.class, "mLoadHash", false, "M_LOAD_HASH");
        public final static Property Index = new Property(3, Integer.class, "index", false, "INDEX");
        /**
         * data is the only blob column and may be null.
         */
        public final static Property Data = new Property(4, byte[].class, "data", false, "DATA");
        public final static Property RequestType = new Property(5, Integer.class, "requestType", false, "REQUEST_TYPE");
        public final static Property Fp = new Property(6, String.class, "fp", false, "FP");
        public final static Property ChatType = new Property(7, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property Fileextension = new Property(8, String.class, "fileextension", false, "FILEEXTENSION");
        public final static Property Total = new Property(9, Integer.class, "total", false, "TOTAL");
        /**
         * encry is stored as a NOT NULL INTEGER holding 1 or 0.
         */
        public final static Property Encry = new Property(10, Boolean.class, "encry", false, "ENCRY");
    }


    /**
     * Builds a DAO without a session; the other constructor also hands its DaoSession to
     * AbstractDao.
     */
    public UserSplitFileBeanDao(DaoConfig config) {
        super(config);
    }

    public UserSplitFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true, which makes a repeated call
        // harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // M_PER_HASH, M_LOAD_HASH, REQUEST_TYPE, FP, FILEEXTENSION, TOTAL and ENCRY are NOT NULL,
        // so an insert missing any of them fails; UID, INDEX, DATA and CHAT_TYPE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SPLIT_FILE_BEAN\" (" +
                "\"M_PER_HASH\" TEXT PRIMARY KEY NOT NULL ," + // 0: mPerHash
                "\"UID\" INTEGER," + // 1: uid
                "\"M_LOAD_HASH\" TEXT NOT NULL ," + // 2: mLoadHash
                "\"INDEX\" INTEGER," + // 3: index
                "\"DATA\" BLOB," + // 4: data
                "\"REQUEST_TYPE\" INTEGER NOT NULL ," + // 5: requestType
                "\"FP\" TEXT NOT NULL ," + // 6: fp
                "\"CHAT_TYPE\" INTEGER," + // 7: chatType
                "\"FILEEXTENSION\" TEXT NOT NULL ," + // 8: fileextension
                "\"TOTAL\" INTEGER NOT NULL ," + // 9: total
                "\"ENCRY\" INTEGER NOT NULL );"); // 10: encry
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so dropping a missing table can be made a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SPLIT_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSplitFileBean entity) {
        // The statement is reused between entities, so clearing first stops a skipped nullable
        // slot from carrying the previous entity's value.
        stmt.clearBindings();
 
        String mPerHash = entity.getMPerHash();
        // A null key leaves slot 1 NULL, which the NOT NULL primary key rejects on insert.
        if (mPerHash != null) {
            stmt.bindString(1, mPerHash);
        }
 
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
        // mLoadHash, fp and fileextension are bound without a null check, matching their NOT NULL
        // columns, so they must be set before the bean is saved.
        stmt.bindString(3, entity.getMLoadHash());
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(4, index);
        }
 
        // A null blob is skipped so DATA stays NULL.
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(5, data);
        }
        stmt.bindLong(6, entity.getRequestType());
        stmt.bindString(7, entity.getFp());
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(8, chatType);
        }
        stmt.bindString(9, entity.getFileextension());
        stmt.bindLong(10, entity.getTotal());
        // encry is written as 1L for true and 0L for false.
        stmt.bindLong(11, entity.getEncry() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSplitFileBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep the
        // two identical.
        stmt.clearBindings();
 
        String mPerHash = entity.getMPerHash();
        if (mPerHash != null) {
            stmt.bindString(1, mPerHash);
        }
 
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
        stmt.bindString(3, entity.getMLoadHash());
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(4, index);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(5, data);
        }
        stmt.bindLong(6, entity.getRequestType());
        stmt.bindString(7, entity.getFp());
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(8, chatType);
        }
        stmt.bindString(9, entity.getFileextension());
        stmt.bindLong(10, entity.getTotal());
        stmt.bindLong(11, entity.getEncry() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is at offset+0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserSplitFileBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+10 in Properties order; only the key, uid, index,
        // data and chatType are guarded by isNull, since the rest are NOT NULL in the schema, and
        // encry is true for any non-zero value.
        UserSplitFileBean entity = new UserSplitFileBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mPerHash
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // uid
            cursor.getString(offset + 2), // mLoadHash
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // index
            cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4), // data
            cursor.getInt(offset + 5), // requestType
            cursor.getString(offset + 6), // fp
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // chatType
            cursor.getString(offset + 8), // fileextension
            cursor.getInt(offset + 9), // total
            cursor.getShort(offset + 10) != 0 // encry
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSplitFileBean entity, int offset) {
        // Refills an existing bean using the same positions and null rules as the reader above
        // instead of creating a new one.
        entity.setMPerHash(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMLoadHash(cursor.getString(offset + 2));
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
        entity.setRequestType(cursor.getInt(offset + 5));
        entity.setFp(cursor.getString(offset + 6));
        entity.setChatType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFileextension(cursor.getString(offset + 8));
        entity.setTotal(cursor.getInt(offset + 9));
        entity.setEncry(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserSplitFileBean entity, long rowId) {
        // The key is the entity's own text mPerHash, so the numeric rowId from SQLite is not used.
        return entity.getMPerHash();
    }
    
    @Override
    public String getKey(UserSplitFileBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMPerHash();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSplitFileBean entity) {
        // Only the key's presence is checked; the entity itself must be non-null here.
        return entity.getMPerHash() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity type.
        return true;
    }
    
}
