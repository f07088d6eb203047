/*
 * Converts chat media between JSON bean form and protobuf form. buildMediaBean turns received
 * protobuf bytes into JSON for image (1), video (3) and gift (8) statuses. buildSingleMsgRecord
 * goes the other way: buildMediaContent parses the bean's JSON content into protobuf bytes plus
 * thumbnail and download hash, buildMediaRecord wraps those in a Media_record, and a message
 * without media carries its text instead. One Gson instance, fixed by the first getInstence call,
 * does all JSON work.
 */
package com.code.library.utils;

import android.text.TextUtils;
import android.util.Base64;

import lorbenix.Media;
import lorbenix.Message;

import com.code.library.bean.chatbean.GiftBean;
import com.code.library.bean.chatbean.chat.ChatGiftBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;

public class TempMediaMessageProtoBufBuilder {
    public static final String TAG = "MediaMessageProtoBufBuilder";
    private static TempMediaMessageProtoBufBuilder mediaMessageBuild;
    private Gson mGson;

    private TempMediaMessageProtoBufBuilder(Gson gson) {
        mGson = gson;
    }


    /**
     * Synchronized lazy singleton; the Gson from the first call is kept and later arguments are
     * ignored.
     */
    public static synchronized TempMediaMessageProtoBufBuilder getInstence(Gson gson) {
        if (null == mediaMessageBuild) {
            mediaMessageBuild = new TempMediaMessageProtoBufBuilder(gson);
        }
        return mediaMessageBuild;
    }


    /**
     * build media bean
     * @return media's content json
     */
    public String buildMediaBean(ByteString byteString, int status, String thumbnail, int chatType, boolean encry
            , String loadHash, boolean encrypted) {
        LogUtil.d(TAG, "buildMediaBean::status is: " + status + " and chat type is: " + chatType + " and encrypted is: "
                + encrypted);
        switch (status){
            case 1: // image
                ChatImageBean chatImageBean;
                try {
                    chatImageBean = new ChatImageBean();
                    // parseFrom throws on malformed bytes, which the catch turns into the "-1"
                    // result.
                    Media.Media_image mediaImage = Media.Media_image.parseFrom(byteString);
                    chatImageBean.setHeight(mediaImage.getHight());
                    chatImageBean.setWidth(mediaImage.getWight());
                    chatImageBean.setSize(mediaImage.getSize());
                    chatImageBean.setEncry(false);
                    String extName = mediaImage.getExtName();
                    LogUtil.d(TAG, "buildMediaBean::TCP_SEND_IMAGE extName is: " + extName);
                    chatImageBean.setThumbnail(thumbnail);
                    chatImageBean.setImageUrlHash(loadHash);
                    // An empty extension defaults to "png" here and to "mp4" for video.
                    chatImageBean.setExtension(TextUtils.isEmpty(extName)? "png": extName);
                    chatImageBean.setFileName(mediaImage.getName());
                    return mGson.toJson(chatImageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "-1";
            case 3: // video
                ChatVideoBean videoBean;
                try {
                    videoBean = new ChatVideoBean();
                    Media.Media_video mediaVideo = Media.Media_video.parseFrom(byteString);
                    videoBean.setHeight(mediaVideo.getHeight());
                    videoBean.setWidth(mediaVideo.getWight());
                    videoBean.setVideotime(mediaVideo.getTimeLen());
                    videoBean.setSize(mediaVideo.getSize());
                    videoBean.setEncry(false);
                    String extName2 = mediaVideo.getExtName();
                    LogUtil.d(TAG, "buildMediaBean:: thumbnail before decry is: " + thumbnail + " and after decry is: " + thumbnail
                            + " and ext name is: " + extName2);
                    videoBean.setVideoUrlHash(loadHash);
                    videoBean.setVideoThumbnail(thumbnail);
                    videoBean.setExtension(TextUtils.isEmpty(extName2)? "mp4": extName2);
                    videoBean.setFileName(mediaVideo.getName());
                    return mGson.toJson(videoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "-1";
            case 8: // gift
                try {
                    // The gift is serialized to JSON and stored as the content string of the outer
                    // bean, so the result nests escaped JSON, as in {"content":"{\"id\":...}"}.
                    ChatGiftBean giftBean = new ChatGiftBean();
                    Media.Media_gift mediaGift = Media.Media_gift.parseFrom(byteString);
                    GiftBean gift = new GiftBean();
                    gift.setId(mediaGift.getId());
                    gift.setName(mediaGift.getName());
                    gift.setDiamond(mediaGift.getIsDiamond());
                    gift.setPrice(mediaGift.getPrice());
                    gift.setUrl(mediaGift.getUrl());
                    gift.setDesc(mediaGift.getDesc());
                    giftBean.setContent(mGson.toJson(gift));
                    return mGson.toJson(giftBean);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                break;
        }

        return null;
    }

    /**
     * build at info
     *
     * @param nicknames nicknames
     * @param uids      uids
     * @param builder   msg_record's builder
     */
    private void buildAtInfo(String nicknames, String uids, Message.Msg_record.Builder builder) {
        if (TextUtils.isEmpty(nicknames) || TextUtils.isEmpty(uids)) {
            LogUtil.d(TAG, "buildAtInfo::at info is null");
            return;
        }
        String[] split = nicknames.split(",");
        String[] uidsArray = uids.split(",");
        for(int i = 0; i < split.length; i++) {
            String nickname = split[i];
            int uid = Integer.valueOf(uidsArray[Math.min(i, uidsArray.length - 1)]);
            Message.At_info at_info = Message.At_info.newBuilder().setAtUid(uid).setNickname(nickname).build();
            builder.addAts(at_info);
        }
    }

    /**
     * build Media_record
     * @param mediaBean chat message bean
     * @return media record, or null for non-media messages
     */
    private Media.Media_record buildMediaRecord(Object mediaBean) {
        HashMap<String, Object> hashMap = buildMediaContent(mediaBean);
        ChatMessageBean messageBean = (ChatMessageBean) mediaBean;
        int status = messageBean.getStatus();
        if (status == -1 || status == 0 || status == -2) {
            return null;
        }
        // For statuses other than 1, 3 or 8 these entries are absent and come back null; a null
        // ByteString passed to setMediaContent makes protobuf throw. A gift sets no record thumbnail
        // or download address.
        ByteString mediaContent = ((ByteString) hashMap.get("content"));
        String thumbnail = (String) hashMap.get("thumbnail");
        String loadHash = (String) hashMap.get("loadHash");
        Media.Media_record.Builder recordBuilder = Media.Media_record.newBuilder();
        recordBuilder.setEncrypted(false);  //media文件是否加密
        recordBuilder.setMediaType(status); //媒体文件的类型
        recordBuilder.setMediaContent(mediaContent);
        if (!TextUtils.isEmpty(loadHash)) {
            recordBuilder.setUrl(loadHash); //下载地址
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            // The thumbnail is held as a Base64 string and decoded to raw bytes; malformed Base64
            // makes Base64.decode throw IllegalArgumentException.
            ByteString thumbnailBytes = ByteString.copyFrom(Base64.decode(thumbnail, Base64.DEFAULT)); //缩略图
            recordBuilder.setThumbnail(thumbnailBytes);
        }
        return recordBuilder.build();
    }

    /**
     * build media
     * @param messageBean message's bean
     * @return hashmap
     */
    private HashMap<String, Object> buildMediaContent(Object messageBean) {
        LogUtil.d(TAG, "buildMediaContent is start");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("encry", false);
        ChatMessageBean chatBean = (ChatMessageBean) messageBean;
        String content = chatBean.getContent();
        int status = chatBean.getStatus();
        LogUtil.d(TAG, "buildMediaContent::status is: " + status);

        switch (status) {
            case 1: {
                ChatImageBean imageBean = mGson.fromJson(content, ChatImageBean.class);
                // Height, width and size from the bean are cast to int to fit the protobuf
                // builder.
                Media.Media_image mediaImageBuild = Media.Media_image.newBuilder().setExtName(imageBean.getExtension())
                        .setHight((int) imageBean.getHeight()).setWight((int) imageBean.getWidth()).setSize((int) imageBean.getSize())
                        .setName(imageBean.getFileName()).build();
                ByteString byteString = ByteString.copyFrom(mediaImageBuild.toByteArray());
                hashMap.put("content", byteString);
                String thumbnail = imageBean.getThumbnail();
                String loadHash = imageBean.getImageUrlHash();
                hashMap.put("thumbnail", thumbnail);
                hashMap.put("loadHash", loadHash);
                return hashMap;
            }
            case 3: {
                ChatVideoBean chatVideoBean = mGson.fromJson(content, ChatVideoBean.class);
                Media.Media_video mediaVideo = Media.Media_video.newBuilder().setExtName(chatVideoBean.getExtension()).setSize((int) chatVideoBean.getSize())
                        .setHeight((int) chatVideoBean.getHeight()).setWight((int) chatVideoBean.getWidth()).setTimeLen(chatVideoBean.getVideotime())
                        .setName(chatVideoBean.getFileName()).build();
                ByteString byteString = ByteString.copyFrom(mediaVideo.toByteArray());
                hashMap.put("content", byteString);
                String thumbnail = chatVideoBean.getVideoThumbnail();
                String loadHash = chatVideoBean.getVideoUrlHash();
                hashMap.put("thumbnail", thumbnail);
                hashMap.put("loadHash", loadHash);
                return hashMap;
            }
            case 8: {
                GiftBean gift = mGson.fromJson(content, GiftBean.class);
                Media.Media_gift mediaGift = Media.Media_gift.newBuilder().setId(gift.getId()).setName(gift.getName())
                        .setIsDiamond(gift.isDiamond()).setPrice(gift.getPrice()).setUrl(gift.getUrl())
                        .setDesc(gift.getDesc()).build();
                // Gifts carry no thumbnail or download hash, so buildMediaRecord sets neither
                // field for them.
                hashMap.put("content", ByteString.copyFrom(mediaGift.toByteArray()));
                return hashMap;
            }
            // Falls through to default, so status -1 returns a map holding only "encry".
            case -1:{
                LogUtil.d(TAG, "===buildMediaContent::this is p2p hz===");
            }
            default:
                break;
        }
        return hashMap;
    }

    /**
     * build single chat Msg_record
     * @param messageBean message's bean
     * @param msgType     message type
     * @return msg record
     */
    public Message.Msg_record buildSingleMsgRecord(ChatMessageBean messageBean, int msgType) {
        Media.Media_record mediaRecord = buildMediaRecord(messageBean);
        Message.Msg_record.Builder recordBuilder = Message.Msg_record.newBuilder();
        recordBuilder.setMsgFp(messageBean.getFp());
        recordBuilder.setFrom(messageBean.getUid());
        recordBuilder.setTo(messageBean.getToUid());
        recordBuilder.setMsgType(msgType);
        recordBuilder.setSendTime(TimeUtils.getCurrentTime());
        if (mediaRecord != null) {
            recordBuilder.setMedia(mediaRecord);
        } else {
            recordBuilder.setMsg(messageBean.getContent());
        }
        if (messageBean.getIs_forward() == 1) {
            // A forwarded message records forward type 1 with the sender's uid as the forward id.
            recordBuilder.setFwdFrom(Message.Fwd_from.newBuilder().setFwdType(1).setFwdId(messageBean.getUid()).build());
        }
        LogUtil.d(TAG, "buildSingleMsgRecord deleteTime:" + messageBean.getDeletTime());
        recordBuilder.setDelAfterSecs(messageBean.getDeletTime());
        // A positive delete time always turns the switch on; with 30 seconds it is on, while with
        // 0 the bean's burn flag decides.
        if (messageBean.getDeletTime() > 0) {
            recordBuilder.setDelSwitch(true);
        } else {
            recordBuilder.setDelSwitch(messageBean.isIs_burn());
        }
        recordBuilder.build();
        return recordBuilder.build();
    }
}
