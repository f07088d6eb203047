/*
 * Writes one split-file row through the DAO of GreenDaoHelper's session, reads it back from the
 * database and checks that deleSQL removes it. initGreenDao must run before getmDaoSession is
 * used.
 */
package com.code.data.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.code.data.greendao.UserSplitFileBeanDao;
import com.code.data.sql.sqlbean.UserSplitFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoHelperTest {

    @Test
    public void splitFilePieceRoundTripsUntilTheDatabaseIsEmptied() {
        GreenDaoHelper helper = GreenDaoHelper.getSingleTon();
        helper.initGreenDao(RuntimeEnvironment.getApplication());
        UserSplitFileBeanDao dao = helper.getmDaoSession().getUserSplitFileBeanDao();
        dao.insert(new UserSplitFileBean("per-1", 7, "load-1", null, new byte[]{1, 2, 3}, 1,
                "fp-1", 1, "png", 4, true));
        // Clearing the session's cache makes load read the row from the database rather than hand
        // back the inserted object, so the byte array and the null index really round-trip.
        helper.getmDaoSession().clear();

        UserSplitFileBean read = dao.load("per-1");
        assertEquals("load-1", read.getMLoadHash());
        assertEquals(Integer.valueOf(7), read.getUid());
        assertNull(read.getIndex());
        assertArrayEquals(new byte[]{1, 2, 3}, read.getData());
        assertEquals(4, read.getTotal());
        assertTrue(read.getEncry());

        helper.deleSQL();
        assertNull(dao.load("per-1"));
    }
}
