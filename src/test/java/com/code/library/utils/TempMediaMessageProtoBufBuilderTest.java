/*
 * Checks a round trip in which gift JSON placed in a chat message's content is built into a
 * protobuf record with buildSingleMsgRecord. The record's media content is then read back with
 * buildMediaBean, and the test expects the media type to match the message status and the gift's
 * id, name and price to survive.
 */
package com.code.library.utils;

import static org.junit.Assert.assertEquals;

import com.code.library.bean.chatbean.GiftBean;
import com.code.library.bean.chatbean.chat.ChatGiftBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorbenix.Message;

@RunWith(RobolectricTestRunner.class)
public class TempMediaMessageProtoBufBuilderTest {

    @Test
    public void aGiftRecordCarriesTheGiftThatTheReceiverReadsBack() {
        Gson gson = new Gson();
        TempMediaMessageProtoBufBuilder builder = TempMediaMessageProtoBufBuilder.getInstence(gson);
        GiftBean gift = new GiftBean();
        gift.setId(3);
        gift.setName("Heart");
        gift.setPrice(5);
        gift.setUrl("gift/3.png");
        gift.setDesc("A heart");
        ChatMessageBean message = new ChatMessageBean();
        message.setFp("fp-gift");
        // The media type assertion below expects the record to carry this same value 8.
        message.setStatus(8);
        message.setContent(gson.toJson(gift));

        Message.Msg_record record = builder.buildSingleMsgRecord(message, 1);

        // The returned string is ChatGiftBean JSON whose content field is itself gift JSON, so the
        // next line parses twice.
        String received = builder.buildMediaBean(record.getMedia().getMediaContent(), 8, "", 1, false, "", false);
        GiftBean back = gson.fromJson(gson.fromJson(received, ChatGiftBean.class).getContent(), GiftBean.class);
        assertEquals(8, record.getMedia().getMediaType());
        assertEquals(3, back.getId());
        assertEquals("Heart", back.getName());
        assertEquals(5, back.getPrice());
    }
}
