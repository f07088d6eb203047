/*
 * Plain fields that Gson turns into JSON under their own names, so snake_case fields such as
 * is_burn and show_in_chatlist become keys exactly as written. Primitive fields are always
 * written, and a missing key reads back as 0 or false. With Gson's default settings, string fields
 * left null are omitted from the JSON. Some fields have only a setter and some only a getter, so
 * they are filled or read only through the JSON.
 */
package com.code.library.bean.nio.single;

/**
 * One single-chat message as sent and received; its JSON (Gson, these field names) is what is sent
 * to the message server and kept for a manual resend.
 */
public class ChatMessageBean {
    /**
     * Both ids are primitives, so a reply missing either key reads it as 0.
     */
    private int uid; //sender id
    private int toUid; //receiver id
    private String fp; //message id made on the sending phone
    private String content;
    private int status; //message type
    private long time; //send time
    private String nickname;
    private String remark;
    private String urlPath; //sender avatar
    /**
     * bestNum, decryError, chat_type and fileEncry have setters only, so code here reads them back
     * only through the JSON and toString.
     */
    private boolean bestNum;
    private boolean kf; //sent by customer service
    private boolean decryError;
    private int deletTime; //seconds after reading before the message is deleted
    private boolean is_burn;
    private boolean show_in_chatlist;
    private int chat_type;
    /**
     * A primitive, so a message without this key reads as 0.
     */
    private int unread_offline_msg_num;
    private boolean fileEncry;
    /**
     * cache_file_send and is_forward have getters only, so only reading JSON fills them.
     */
    private boolean cache_file_send;
    private int is_forward; //1 when forwarded

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setBestNum(boolean bestNum) {
        this.bestNum = bestNum;
    }

    public boolean isKf() {
        return kf;
    }

    public void setKf(boolean kf) {
        this.kf = kf;
    }

    public void setDecryError(boolean decryError) {
        this.decryError = decryError;
    }

    public int getDeletTime() {
        return deletTime;
    }

    public void setDeletTime(int deletTime) {
        this.deletTime = deletTime;
    }

    public boolean isIs_burn() {
        return is_burn;
    }

    public void setIs_burn(boolean is_burn) {
        this.is_burn = is_burn;
    }

    public boolean isShow_in_chatlist() {
        return show_in_chatlist;
    }

    public void setShow_in_chatlist(boolean show_in_chatlist) {
        this.show_in_chatlist = show_in_chatlist;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public int getUnread_offline_msg_num() {
        return unread_offline_msg_num;
    }

    public void setUnread_offline_msg_num(int unread_offline_msg_num) {
        this.unread_offline_msg_num = unread_offline_msg_num;
    }

    public void setFileEncry(boolean fileEncry) {
        this.fileEncry = fileEncry;
    }

    public boolean isCache_file_send() {
        return cache_file_send;
    }

    public int getIs_forward() {
        return is_forward;
    }

    /**
     * Lists every field, content included, for logging.
     */
    @Override
    public String toString() {
        return "ChatMessageBean{" +
                "uid=" + uid +
                ", toUid=" + toUid +
                ", fp='" + fp + '\'' +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", time=" + time +
                ", nickname='" + nickname + '\'' +
                ", remark='" + remark + '\'' +
                ", urlPath='" + urlPath + '\'' +
                ", bestNum=" + bestNum +
                ", kf=" + kf +
                ", decryError=" + decryError +
                ", deletTime=" + deletTime +
                ", is_burn=" + is_burn +
                ", show_in_chatlist=" + show_in_chatlist +
                ", chat_type=" + chat_type +
                ", unread_offline_msg_num=" + unread_offline_msg_num +
                ", fileEncry=" + fileEncry +
                ", cache_file_send=" + cache_file_send +
                ", is_forward=" + is_forward +
                '}';
    }
}
