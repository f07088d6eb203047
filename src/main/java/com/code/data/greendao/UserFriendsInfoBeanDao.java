/*
 * Maps UserFriendsInfoBean objects to rows of the USER_FRIENDS_INFO_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the text column FP. The Properties ordinals, the column list in
 * createTable, the 1-based parameter indices in both bindValues overloads and the cursor offsets
 * in both readEntity methods all follow one shared column order (0 to 24). Writes go entity to
 * bindValues to statement, and reads go cursor to readEntity to entity. A column added or moved in
 * one of these places must be changed in all of them, or values land in the wrong fields.
 */
package com.code.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.code.data.sql.sqlbean.UserFriendsInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument is String because rows are identified by the fp value, not by SQLite's
 * integer rowid. AbstractDao drives insert, update, load and delete through the overridden hooks
 * below.
 */
public class UserFriendsInfoBeanDao extends AbstractDao<UserFriendsInfoBean, String> {

    /**
     * Must equal the quoted table name written literally in createTable and dropTable; none of
     * them derives it from this constant.
     */
    public static final String TABLENAME = "USER_FRIENDS_INFO_BEAN";

    /**
     * Properties of entity UserFriendsInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, equal to the cursor offset used in
         * readEntity and one less than the bind index in bindValues. The fourth argument, true,
         * marks fp as the primary key, matching FP TEXT PRIMARY KEY in createTable.
         */
        public final static Property Fp = new Property(0, String.class, "fp", true, "FP");
        /**
         * fid and mUid (ordinals 1 and 2) are the two columns of the unique index built in
         * createTable, so no two rows may share the same pair.
         */
        public final static Property Fid = new Property(1, Integer.class, "fid", false, "FID");
        public final static Property MUid = new Property(2, int.class, "mUid", false, "M_UID");
        public final static Property Bat_id = new Property(3, String.class, "bat_id", false, "BAT_ID");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        /**
         * Properties typed with a primitive boolean.class or int.class map to NOT NULL columns and
         * are bound on every write. Properties typed with a wrapper such as Boolean.class or
         * Integer.class map to nullable columns and are bound only when non-null.
         */
        public final static Property Is_online = new Property(5, boolean.class, "is_online", false, "IS_ONLINE");
        public final static Property Pubkey = new Property(6, String.class, "pubkey", false, "PUBKEY");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(11, String.class, "phone", false, "PHONE");
        public final static Property Only_add = new Property(12, boolean.class, "only_add", false, "ONLY_ADD");
        public final static Property IsOpenCipher = new Property(13, boolean.class, "isOpenCipher", false, "IS_OPEN_CIPHER");
        /**
         * The property name keeps the capital C exactly as the bean field is named; only the
         * column name is upper-snake case.
         */
        public final static Property CipherContent = new Property(14, String.class, "CipherContent", false, "CIPHER_CONTENT");
        public final static Property IsBurn = new Property(15, Boolean.class, "isBurn", false, "IS_BURN");
        public final static Property IsInvisble = new Property(16, Boolean.class, "isInvisble", false, "IS_INVISBLE");
        public final static Property PubkeyChangeTime = new Property(17, Long.class, "pubkeyChangeTime", false, "PUBKEY_CHANGE_TIME");
        public final static Property Secret = new Property(18, String.class, "secret", false, "SECRET");
        public final static Property Time = new Property(19, Long.class, "time", false, "TIME");
        public final static Property Login_state = new Property(20, Integer.class, "login_state", false, "LOGIN_STATE");
        public final static Property Selected = new Property(21, Boolean.class, "selected", false, "SELECTED");
        public final static Property IsBestNum = new Property(22, Boolean.class, "isBestNum", false, "IS_BEST_NUM");
        public final static Property Plus = new Property(23, Integer.class, "plus", false, "PLUS");
        public final static Property PlusCircle = new Property(24, String.class, "plusCircle", false, "PLUS_CIRCLE");
    }


    /**
     * Builds a DAO without a session; the table and column metadata come from the DaoConfig.
     */
    public UserFriendsInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also passes the owning DaoSession to AbstractDao.
     */
    public UserFriendsInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix string serves both the table and the index statements, so with ifNotExists
        // true both are skipped when already present. With false, running this against an existing
        // table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER, since SQLite has no boolean type. The unique index on
        // FID and M_UID (both descending) makes an insert fail when another row already holds the
        // same pair, even if its FP differs.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIENDS_INFO_BEAN\" (" +
                "\"FP\" TEXT PRIMARY KEY NOT NULL ," + // 0: fp
                "\"FID\" INTEGER NOT NULL ," + // 1: fid
                "\"M_UID\" INTEGER NOT NULL ," + // 2: mUid
                "\"BAT_ID\" TEXT," + // 3: bat_id
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"IS_ONLINE\" INTEGER NOT NULL ," + // 5: is_online
                "\"PUBKEY\" TEXT," + // 6: pubkey
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"STATUS\" INTEGER," + // 8: status
                "\"REMARK\" TEXT," + // 9: remark
                "\"EMAIL\" TEXT," + // 10: email
                "\"PHONE\" TEXT," + // 11: phone
                "\"ONLY_ADD\" INTEGER NOT NULL ," + // 12: only_add
                "\"IS_OPEN_CIPHER\" INTEGER NOT NULL ," + // 13: isOpenCipher
                "\"CIPHER_CONTENT\" TEXT," + // 14: CipherContent
                "\"IS_BURN\" INTEGER," + // 15: isBurn
                "\"IS_INVISBLE\" INTEGER," + // 16: isInvisble
                "\"PUBKEY_CHANGE_TIME\" INTEGER," + // 17: pubkeyChangeTime
                "\"SECRET\" TEXT," + // 18: secret
                "\"TIME\" INTEGER," + // 19: time
                "\"LOGIN_STATE\" INTEGER," + // 20: login_state
                "\"SELECTED\" INTEGER," + // 21: selected
                "\"IS_BEST_NUM\" INTEGER," + // 22: isBestNum
                "\"PLUS\" INTEGER," + // 23: plus
                "\"PLUS_CIRCLE\" TEXT);"); // 24: plusCircle
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_FRIENDS_INFO_BEAN_FID_DESC_M_UID_DESC ON \"USER_FRIENDS_INFO_BEAN\"" +
                " (\"FID\" DESC," +
                "\"M_UID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent. Dropping the table
        // also drops the unique index created with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIENDS_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFriendsInfoBean entity) {
        // The statement is reused across entities and null fields are simply not bound. Without
        // clearing, a value from the previous entity would leak in: bind nickname "a" for one
        // entity, then an entity with a null nickname would still write "a". After clearBindings,
        // a skipped parameter is NULL.
        stmt.clearBindings();

        // If fp is null, parameter 1 stays NULL. SQLite then rejects the row because FP is
        // declared NOT NULL.
        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(1, fp);
        }
        // Parameter indices are column ordinal plus one, because SQLite statement parameters are
        // 1-based: fid, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getFid());
        stmt.bindLong(3, entity.getMUid());
 
        String bat_id = entity.getBat_id();
        if (bat_id != null) {
            stmt.bindString(4, bat_id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
        // Primitive booleans become 1 or 0. readEntity turns them back with != 0, so any nonzero
        // stored value reads as true.
        stmt.bindLong(6, entity.getIs_online() ? 1L: 0L);
 
        String pubkey = entity.getPubkey();
        if (pubkey != null) {
            stmt.bindString(7, pubkey);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        // An Integer is unboxed and widened to long for bindLong. When it is null, parameter 9 is
        // left NULL, which the nullable STATUS column accepts.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
        stmt.bindLong(13, entity.getOnly_add() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsOpenCipher() ? 1L: 0L);
 
        String CipherContent = entity.getCipherContent();
        if (CipherContent != null) {
            stmt.bindString(15, CipherContent);
        }
 
        // A wrapper Boolean has three states. Only non-null values are written as 1 or 0; null
        // stays SQL NULL, and readEntity restores it as null rather than false.
        Boolean isBurn = entity.getIsBurn();
        if (isBurn != null) {
            stmt.bindLong(16, isBurn ? 1L: 0L);
        }
 
        Boolean isInvisble = entity.getIsInvisble();
        if (isInvisble != null) {
            stmt.bindLong(17, isInvisble ? 1L: 0L);
        }
 
        // Long values such as pubkeyChangeTime and time are bound as-is. A null leaves the column
        // NULL instead of storing 0.
        Long pubkeyChangeTime = entity.getPubkeyChangeTime();
        if (pubkeyChangeTime != null) {
            stmt.bindLong(18, pubkeyChangeTime);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(19, secret);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(20, time);
        }
 
        Integer login_state = entity.getLogin_state();
        if (login_state != null) {
            stmt.bindLong(21, login_state);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(22, selected ? 1L: 0L);
        }
 
        Boolean isBestNum = entity.getIsBestNum();
        if (isBestNum != null) {
            stmt.bindLong(23, isBestNum ? 1L: 0L);
        }
 
        Integer plus = entity.getPlus();
        if (plus != null) {
            stmt.bindLong(24, plus);
        }
 
        String plusCircle = entity.getPlusCircle();
        if (plusCircle != null) {
            stmt.bindString(25, plusCircle);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
     * overloads must keep identical indices and null rules, or rows will differ depending on which
     * statement type AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFriendsInfoBean entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL, not keep a stale value.
        stmt.clearBindings();

        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(1, fp);
        }
        stmt.bindLong(2, entity.getFid());
        stmt.bindLong(3, entity.getMUid());
 
        String bat_id = entity.getBat_id();
        if (bat_id != null) {
            stmt.bindString(4, bat_id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
        stmt.bindLong(6, entity.getIs_online() ? 1L: 0L);
 
        String pubkey = entity.getPubkey();
        if (pubkey != null) {
            stmt.bindString(7, pubkey);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
        stmt.bindLong(13, entity.getOnly_add() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsOpenCipher() ? 1L: 0L);
 
        String CipherContent = entity.getCipherContent();
        if (CipherContent != null) {
            stmt.bindString(15, CipherContent);
        }
 
        Boolean isBurn = entity.getIsBurn();
        if (isBurn != null) {
            stmt.bindLong(16, isBurn ? 1L: 0L);
        }
 
        Boolean isInvisble = entity.getIsInvisble();
        if (isInvisble != null) {
            stmt.bindLong(17, isInvisble ? 1L: 0L);
        }
 
        Long pubkeyChangeTime = entity.getPubkeyChangeTime();
        if (pubkeyChangeTime != null) {
            stmt.bindLong(18, pubkeyChangeTime);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(19, secret);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(20, time);
        }
 
        Integer login_state = entity.getLogin_state();
        if (login_state != null) {
            stmt.bindLong(21, login_state);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(22, selected ? 1L: 0L);
        }
 
        Boolean isBestNum = entity.getIsBestNum();
        if (isBestNum != null) {
            stmt.bindLong(23, isBestNum ? 1L: 0L);
        }
 
        Integer plus = entity.getPlus();
        if (plus != null) {
            stmt.bindLong(24, plus);
        }
 
        String plusCircle = entity.getPlusCircle();
        if (plusCircle != null) {
            stmt.bindString(25, plusCircle);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0 (FP). Null is returned only when that cell is NULL, which the
        // NOT NULL constraint keeps out of rows written through this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserFriendsInfoBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 3, for example, fid comes
        // from cursor column 4 and plusCircle from column 27. Arguments are passed positionally,
        // so their order must match the bean constructor's parameter order exactly. Wrapper fields
        // are checked with isNull first so that NULL becomes null rather than 0 or false.
        UserFriendsInfoBean entity = new UserFriendsInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fp
            cursor.getInt(offset + 1), // fid
            cursor.getInt(offset + 2), // mUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bat_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.getShort(offset + 5) != 0, // is_online
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pubkey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phone
            cursor.getShort(offset + 12) != 0, // only_add
            cursor.getShort(offset + 13) != 0, // isOpenCipher
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // CipherContent
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isBurn
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isInvisble
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // pubkeyChangeTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // secret
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // time
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // login_state
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // selected
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isBestNum
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // plus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // plusCircle
        );
        // Returns a fresh entity, unlike the three-argument readEntity, which overwrites an
        // existing one.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the cursor row, using the same offsets and null
     * handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserFriendsInfoBean entity, int offset) {
        entity.setFp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // fid and mUid are NOT NULL columns, so they are read with getInt without an isNull check.
        entity.setFid(cursor.getInt(offset + 1));
        entity.setMUid(cursor.getInt(offset + 2));
        entity.setBat_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL boolean columns use getShort(...) != 0 directly: stored 1 gives true and 0
        // gives false.
        entity.setIs_online(cursor.getShort(offset + 5) != 0);
        entity.setPubkey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOnly_add(cursor.getShort(offset + 12) != 0);
        entity.setIsOpenCipher(cursor.getShort(offset + 13) != 0);
        entity.setCipherContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Nullable boolean columns check isNull first, so a NULL cell sets the field to null
        // instead of false.
        entity.setIsBurn(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsInvisble(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setPubkeyChangeTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setSecret(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setLogin_state(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSelected(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setIsBestNum(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setPlus(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        // plusCircle is the last column, ordinal 24. A new column would continue at offset + 25
        // here, in the constructor-based readEntity, in Properties and in both bindValues
        // overloads.
        entity.setPlusCircle(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserFriendsInfoBean entity, long rowId) {
        return entity.getFp();
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(UserFriendsInfoBean entity) {
        if(entity != null) {
            return entity.getFp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserFriendsInfoBean entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        // An entity whose fp is null reports that it has no key.
        return entity.getFp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
