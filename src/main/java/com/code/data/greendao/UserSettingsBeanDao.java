/*
 * Maps UserSettingsBean objects to rows of the USER_SETTINGS_BEAN SQLite table for greenDAO, keyed
 * by an Integer Uid with eleven boolean flags stored as 0/1 integers. createTable and dropTable
 * manage the schema, and the inherited AbstractDao operations call bindValues to fill insert or
 * update statements and readKey or readEntity to turn cursor rows back into beans. The column
 * order in createTable, the Properties ordinals, the 1-based bind slots and the 0-based cursor
 * positions must all agree, so adding or reordering a column means changing every one of them
 * together.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.UserSettingsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SETTINGS_BEAN".
 */
public class UserSettingsBeanDao extends AbstractDao<UserSettingsBean, Integer> {

    /**
     * The same table name is written, quoted, inside createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "USER_SETTINGS_BEAN";

    /**
     * Properties of entity UserSettingsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position, so Uid at 0 is read from cursor offset+0 and bound
         * to statement slot 1.
         */
        public final static Property Uid = new Property(0, Integer.class, "Uid", true, "UID");
        /**
         * These flags are declared as primitive boolean, so they can never be null and map to NOT
         * NULL INTEGER columns holding 1 or 0.
         */
        public final static Property Add_by_bat = new Property(1, boolean.class, "add_by_bat", false, "ADD_BY_BAT");
        public final static Property Add_by_phone = new Property(2, boolean.class, "add_by_phone", false, "ADD_BY_PHONE");
        public final static Property Add_by_pin = new Property(3, boolean.class, "add_by_pin", false, "ADD_BY_PIN");
        public final static Property Only_me_can_add = new Property(4, boolean.class, "only_me_can_add", false, "ONLY_ME_CAN_ADD");
        public final static Property Phone_status = new Property(5, boolean.class, "phone_status", false, "PHONE_STATUS");
        public final static Property Private_show_edit_statue = new Property(6, boolean.class, "private_show_edit_statue", false, "PRIVATE_SHOW_EDIT_STATUE");
        public final static Property Private_show_read_statue = new Property(7, boolean.class, "private_show_read_statue", false, "PRIVATE_SHOW_READ_STATUE");
        public final static Property Show_exact_group_msg = new Property(8, boolean.class, "show_exact_group_msg", false, "SHOW_EXACT_GROUP_MSG");
        public final static Property Show_exact_msg = new Property(9, boolean.class, "show_exact_msg", false, "SHOW_EXACT_MSG");
        public final static Property Show_group_push_msg = new Property(10, boolean.class, "show_group_push_msg", false, "SHOW_GROUP_PUSH_MSG");
        public final static Property Show_push_msg = new Property(11, boolean.class, "show_push_msg", false, "SHOW_PUSH_MSG");
    }


    /**
     * Builds a DAO without a session; the two-argument form below also passes the owning
     * DaoSession to AbstractDao.
     */
    public UserSettingsBeanDao(DaoConfig config) {
        super(config);
    }

    public UserSettingsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted with UID
        // left NULL gets a generated value; every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SETTINGS_BEAN\" (" +
                "\"UID\" INTEGER PRIMARY KEY UNIQUE ," + // 0: Uid
                "\"ADD_BY_BAT\" INTEGER NOT NULL ," + // 1: add_by_bat
                "\"ADD_BY_PHONE\" INTEGER NOT NULL ," + // 2: add_by_phone
                "\"ADD_BY_PIN\" INTEGER NOT NULL ," + // 3: add_by_pin
                "\"ONLY_ME_CAN_ADD\" INTEGER NOT NULL ," + // 4: only_me_can_add
                "\"PHONE_STATUS\" INTEGER NOT NULL ," + // 5: phone_status
                "\"PRIVATE_SHOW_EDIT_STATUE\" INTEGER NOT NULL ," + // 6: private_show_edit_statue
                "\"PRIVATE_SHOW_READ_STATUE\" INTEGER NOT NULL ," + // 7: private_show_read_statue
                "\"SHOW_EXACT_GROUP_MSG\" INTEGER NOT NULL ," + // 8: show_exact_group_msg
                "\"SHOW_EXACT_MSG\" INTEGER NOT NULL ," + // 9: show_exact_msg
                "\"SHOW_GROUP_PUSH_MSG\" INTEGER NOT NULL ," + // 10: show_group_push_msg
                "\"SHOW_PUSH_MSG\" INTEGER NOT NULL );"); // 11: show_push_msg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the IF EXISTS clause is added, so dropping a table that is not there
        // is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SETTINGS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSettingsBean entity) {
        // Statements are reused from one entity to the next, so bindings are cleared first;
        // without this a null Uid would leave the previous entity's value sitting in slot 1.
        stmt.clearBindings();
 
        Integer Uid = entity.getUid();
        // A null Uid leaves slot 1 unbound, which SQLite treats as NULL.
        if (Uid != null) {
            stmt.bindLong(1, Uid);
        }
        // Bind slots are 1-based and one past the Property ordinal, so add_by_bat with ordinal 1
        // goes to slot 2 and show_push_msg with ordinal 11 goes to slot 12; each boolean becomes
        // 1L for true and 0L for false.
        stmt.bindLong(2, entity.getAdd_by_bat() ? 1L: 0L);
        stmt.bindLong(3, entity.getAdd_by_phone() ? 1L: 0L);
        stmt.bindLong(4, entity.getAdd_by_pin() ? 1L: 0L);
        stmt.bindLong(5, entity.getOnly_me_can_add() ? 1L: 0L);
        stmt.bindLong(6, entity.getPhone_status() ? 1L: 0L);
        stmt.bindLong(7, entity.getPrivate_show_edit_statue() ? 1L: 0L);
        stmt.bindLong(8, entity.getPrivate_show_read_statue() ? 1L: 0L);
        stmt.bindLong(9, entity.getShow_exact_group_msg() ? 1L: 0L);
        stmt.bindLong(10, entity.getShow_exact_msg() ? 1L: 0L);
        stmt.bindLong(11, entity.getShow_group_push_msg() ? 1L: 0L);
        stmt.bindLong(12, entity.getShow_push_msg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSettingsBean entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two methods must be kept identical slot for slot.
        stmt.clearBindings();
 
        Integer Uid = entity.getUid();
        if (Uid != null) {
            stmt.bindLong(1, Uid);
        }
        stmt.bindLong(2, entity.getAdd_by_bat() ? 1L: 0L);
        stmt.bindLong(3, entity.getAdd_by_phone() ? 1L: 0L);
        stmt.bindLong(4, entity.getAdd_by_pin() ? 1L: 0L);
        stmt.bindLong(5, entity.getOnly_me_can_add() ? 1L: 0L);
        stmt.bindLong(6, entity.getPhone_status() ? 1L: 0L);
        stmt.bindLong(7, entity.getPrivate_show_edit_statue() ? 1L: 0L);
        stmt.bindLong(8, entity.getPrivate_show_read_statue() ? 1L: 0L);
        stmt.bindLong(9, entity.getShow_exact_group_msg() ? 1L: 0L);
        stmt.bindLong(10, entity.getShow_exact_msg() ? 1L: 0L);
        stmt.bindLong(11, entity.getShow_group_push_msg() ? 1L: 0L);
        stmt.bindLong(12, entity.getShow_push_msg() ? 1L: 0L);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query on
        // this table, so the key sits at offset+0; a NULL UID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    @Override
    public UserSettingsBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from columns offset+0 through offset+11 in Properties order; each flag
        // is true whenever the stored number is non-zero, so a stored 2 also reads as true.
        UserSettingsBean entity = new UserSettingsBean(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // Uid
            cursor.getShort(offset + 1) != 0, // add_by_bat
            cursor.getShort(offset + 2) != 0, // add_by_phone
            cursor.getShort(offset + 3) != 0, // add_by_pin
            cursor.getShort(offset + 4) != 0, // only_me_can_add
            cursor.getShort(offset + 5) != 0, // phone_status
            cursor.getShort(offset + 6) != 0, // private_show_edit_statue
            cursor.getShort(offset + 7) != 0, // private_show_read_statue
            cursor.getShort(offset + 8) != 0, // show_exact_group_msg
            cursor.getShort(offset + 9) != 0, // show_exact_msg
            cursor.getShort(offset + 10) != 0, // show_group_push_msg
            cursor.getShort(offset + 11) != 0 // show_push_msg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSettingsBean entity, int offset) {
        // Overwrites every field of an existing bean from the row instead of allocating a new one,
        // using the same positions and non-zero rule as the reader above.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setAdd_by_bat(cursor.getShort(offset + 1) != 0);
        entity.setAdd_by_phone(cursor.getShort(offset + 2) != 0);
        entity.setAdd_by_pin(cursor.getShort(offset + 3) != 0);
        entity.setOnly_me_can_add(cursor.getShort(offset + 4) != 0);
        entity.setPhone_status(cursor.getShort(offset + 5) != 0);
        entity.setPrivate_show_edit_statue(cursor.getShort(offset + 6) != 0);
        entity.setPrivate_show_read_statue(cursor.getShort(offset + 7) != 0);
        entity.setShow_exact_group_msg(cursor.getShort(offset + 8) != 0);
        entity.setShow_exact_msg(cursor.getShort(offset + 9) != 0);
        entity.setShow_group_push_msg(cursor.getShort(offset + 10) != 0);
        entity.setShow_push_msg(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(UserSettingsBean entity, long rowId) {
        // The rowId SQLite reports is not used; the key returned is whatever Uid the entity
        // already holds.
        return entity.getUid();
    }
    
    @Override
    public Integer getKey(UserSettingsBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSettingsBean entity) {
        // Unlike getKey, this reads the Uid straight from the bean, so the entity passed in must
        // be non-null.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
