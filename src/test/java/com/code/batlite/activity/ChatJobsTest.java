package com.code.batlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

import lorbenix.Message;

/** The chat jobs, run from the program's start against the backend stand-in with a second user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class ChatJobsTest {

    @Rule
    public final Program program = new Program();

    /** A text message as the app sends it (chat/178, the JSON of a ChatMessageBean). */
    static void sendText(BackendStandIn.Peer from, int to, String text) throws Exception {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUid(from.uid);
        bean.setToUid(to);
        bean.setFp(UUID.randomUUID().toString());
        bean.setContent(text);
        bean.setTime(System.currentTimeMillis());
        from.request(new Gson().toJson(bean), "chat", 178);
    }

    /** Clicks the Chat tab (the one before Me) and opens the first chat of its list. */
    Activity openFirstChat(Activity main) throws Exception {
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tabs.getChildAt(tabs.getChildCount() - 2).performClick();
        RecyclerView list = main.findViewById(R.id.chat_list_rv);
        program.runUntil("chat row", () -> list.getChildCount() > 0);
        Program.show(main);
        list.getChildAt(0).findViewById(R.id.main).performClick();
        return program.next(ChatActivity.class);
    }

    @Test
    public void aTextMessageGoesBothWays() throws Exception {
        Activity main = program.signUp("Mia");
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        sendText(bob, SPUserUtils.getInstance().getUid(), "Hi Mia");
        assertNotNull(bob.await(0xa8000002));
        program.runUntil("Bob's chat", () -> !TempChatListHelper.getSingleton().getChatList().isEmpty());
        Activity chat = openFirstChat(main);
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        program.runUntil("Bob's message", () -> conversation.getChildCount() > 0);
        assertEquals("Hi Mia", ((TextView) Program.show(chat).findViewById(R.id.chat_item_content_text)).getText().toString());
        ((EditText) chat.findViewById(R.id.edit_text)).setText("Hello Bob");
        chat.findViewById(R.id.tvSend).performClick();
        BackendStandIn.Reply reply = bob.await(0xa8000009);
        assertEquals("Hello Bob", ((Message.Rcv_online_msg_record) reply.message).getMsg().getMsg());
    }
}
