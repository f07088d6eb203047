/*
 * Drives TempChatListHelper's chat-list rows, which hold each chat's unread count, last message
 * and draft for the current user. setUp stores uid 7 only after SPUserBase has a context, then
 * opens the database and empties it. That way each test starts with no rows left over by the
 * shared singleton.
 */
package com.code.data.sql.sqlhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.library.utils.SPUserBase;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ServerMessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TempChatListHelperTest {

    private final TempChatListHelper helper = TempChatListHelper.getSingleton();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SPUserBase.initContent(app);
        SPUserUtils.getInstance().putUid("7");
        GreenDaoHelper.getSingleTon().initGreenDao(app);
        GreenDaoHelper.getSingleTon().deleSQL();
    }

    private static TempChatMessageBean message(int fid, String content, boolean offline, int offlineUnread) {
        TempChatMessageBean bean = new TempChatMessageBean();
        bean.setFid(fid);
        bean.setContent(content);
        bean.setNickName("Ann");
        bean.setIs_offline(offline);
        bean.setUnread_offline_msg_num(offlineUnread);
        return bean;
    }

    @Test
    public void receivedMessagesCountAsUnreadUnlessTheirChatIsOpen() {
        // Of these three calls only the first raises the unread count, giving 1. Going by the
        // test's name, true marks the chat as open. The third call's 1 does not count either, yet
        // its text becomes the shown message.
        helper.insertTempChatData(2, false, message(5, "a", false, 0));
        helper.insertTempChatData(2, true, message(5, "b", false, 0));
        helper.insertTempChatData(1, false, message(5, "c", false, 0));
        assertEquals(1, (int) helper.getTempChatListBean(5).getUnreadMsgCount());
        assertEquals("c", helper.getTempChatListBean(5).getOldMessage());

        // the offline message shown in the list brings the dialog's whole offline count
        helper.insertTempChatData(2, false, message(5, "d", true, 30));
        // The 1 unread from before plus the offline count of 30 gives 31, so the offline message
        // itself adds nothing beyond that count.
        assertEquals(31, (int) helper.getTempChatListBean(5).getUnreadMsgCount());

        helper.SetUnreadToCount(5, 0);
        assertEquals(0, (int) helper.getTempChatListBean(5).getUnreadMsgCount());

        // Rows are read for the stored uid, so chat 5 is no longer found once the uid is 8.
        SPUserUtils.getInstance().putUid("8");
        assertNull(helper.getTempChatListBean(5));
    }

    @Test
    public void theDraftGoesToTheChatBeingLeftOnly() {
        helper.insertTempChatData(2, false, message(5, "a", false, 0));
        helper.insertTempChatData(2, false, message(6, "b", false, 0));

        ServerMessageUtils.setDraftStr("see you");
        helper.updateDraft(5);
        // Both calls see the same pending text, yet chat 6 ends with an empty draft, so only the
        // first call takes it.
        helper.updateDraft(6);

        assertEquals("see you", helper.getTempChatListBean(5).getDraftStr());
        assertEquals("", helper.getTempChatListBean(6).getDraftStr());
    }
}
