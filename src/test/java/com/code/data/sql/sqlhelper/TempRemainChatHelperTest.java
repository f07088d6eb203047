/*
 * Checks the table of chats that still have offline messages to fetch. A second call for a fid
 * updates its row, and getRemainOfflineInfo hands out one row at a time. Deleting that row moves
 * on to the next, until null is returned.
 */
package com.code.data.sql.sqlhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatRemainOffline;
import com.code.library.utils.SPUserBase;
import com.code.library.utils.SPUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TempRemainChatHelperTest {

    @Test
    public void remaindersAreInsertedOnceThenUpdatedAndPagedOneChatAtATime() {
        Application app = RuntimeEnvironment.getApplication();
        SPUserBase.initContent(app);
        SPUserUtils.getInstance().putUid("7");
        GreenDaoHelper.getSingleTon().initGreenDao(app);
        GreenDaoHelper.getSingleTon().deleSQL();
        TempRemainChatHelper helper = TempRemainChatHelper.getSingleton();

        helper.updateOrInsertRemainOfflineInfo(5, 10, 30, 1000L);
        // For fid 5, the remaining count 4 and time 2000 replace 10 and 1000, but the total of 30
        // from the insert stays and the 99 is dropped, as the asserts below show.
        helper.updateOrInsertRemainOfflineInfo(5, 4, 99, 2000L);
        helper.updateOrInsertRemainOfflineInfo(6, 25, 45, 3000L);
        helper.updateExecuteOfflineFlag(6);

        // Row 6, which is both flagged and the newest, comes out ahead of row 5.
        TempChatRemainOffline paged = helper.getRemainOfflineInfo();
        assertEquals(6, paged.getFid());
        helper.deleteRemainOfflineInfo(paged);

        TempChatRemainOffline next = helper.getRemainOfflineInfo();
        assertEquals(5, next.getFid());
        assertEquals(4, next.getRemainOfflineNum());
        assertEquals(2000L, next.getCurrentTime());
        assertEquals(Integer.valueOf(30), next.getTotalOfflineUnreadNum());
        helper.deleteRemainOfflineInfo(next);

        assertNull(helper.getRemainOfflineInfo());
    }
}
