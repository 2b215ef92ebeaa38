/*
 * Serializable group chat message holding ids, direction, type, content, timing, send status,
 * image and audio details, and sender profile data. bean2Values copies a subset of these fields
 * into a new ContentValues under fixed string keys, which is the form in which a message is handed
 * on for storage. msgType takes the MSG_TYPE_* codes and msgDirect the MSG_DIRECT_* codes, both as
 * plain ints, so no other value is rejected. Several display fields exist in memory only and are
 * never written by bean2Values.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

public class ChatGroupMessage extends BaseBean<ChatGroupMessage>
{
    /**
     * Codes for msgType; they are plain ints, so a setter call with any other number is accepted
     * without error.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_PIC = 2;
    public static final int MSG_TYPE_AUDIO = 3;
    /**
     * MSG_DIRECT_MI is 1 and MSG_DIRECT_MO is 2; this class gives them no further meaning beyond
     * being stored in msgDirect.
     */
    public static final int MSG_DIRECT_MI = 1;
    public static final int MSG_DIRECT_MO = 2;
    private static final long serialVersionUID = -5289947451479321909L;

    /**
     * Written by bean2Values under the key msgSeq, not seq, so code reading stored values must use
     * that key.
     */
    private int seq;
    /**
     * A string id, not the int seq; the two are set independently.
     */
    private String msgID;
    private int msgDirect;// 用于区分是本机消息还是对方
    private int msgType; // 消息类型：1表示文本，2表示图片，3表示语音
    private String receiverID;// 接收人ID
    private String senderID;// 发送人ID
    private String groupID;// 所属群组id
    private String msgContent;
    /**
     * A long written as is by bean2Values; this class does not convert or check its unit.
     */
    private long msgTime;
    /**
     * Kept as a string rather than a boolean, and stored as that string, so readers must compare
     * against whatever text the writer used.
     */
    private String isShowTime;// 是否显示消息的时间戳
    /**
     * An int flag that reads 0 until setIsSendFailed is called.
     */
    private int isSendFailed;// 消息是否发送失败
    /**
     * Not written by bean2Values, unlike lagerUrl and localPath, so it exists only on the
     * in-memory object.
     */
    private String cutImgUrl;
    /**
     * The spelling lagerUrl is also the key bean2Values writes, so renaming the field without the
     * key keeps old stored data readable, but renaming the key breaks it.
     */
    private String lagerUrl;// 大图地址
    private String localPath;
    /**
     * roomType, isRoomOwner, avatarHeadImg, avatarCircle, userLevel and userSLevel are held in
     * memory only; bean2Values leaves every one of them out.
     */
    private String roomType;// 房间类型
    private String nickname;// 昵称
    private String isRoomOwner; // 是否主持人
    private String isRead;
    private String affiliate;
    private String avatarHeadImg;
    private String avatarCircle;
    private String userLevel;
    private String userSLevel;
    /**
     * A string, unlike the int durations in AudioToJsonBean, and written by bean2Values under the
     * key audioDuration.
     */
    private String audioDuration;// 音频时长

    /** 获取audioDuration */
    public String getAudioDuration()
    {
        return audioDuration;
    }

    /** 设置audioDuration */
    public void setAudioDuration(String audioDuration)
    {
        this.audioDuration = audioDuration;
    }

    public int getSeq()
    {
        return seq;
    }

    public void setSeq(int seq)
    {
        this.seq = seq;
    }

    public String getMsgID()
    {
        return msgID;
    }

    public void setMsgID(String msgID)
    {
        this.msgID = msgID;
    }

    public int getMsgDirect()
    {
        return msgDirect;
    }

    public void setMsgDirect(int msgDirect)
    {
        this.msgDirect = msgDirect;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public String getReceiverID()
    {
        return receiverID;
    }

    public void setReceiverID(String receiverID)
    {
        this.receiverID = receiverID;
    }

    public String getSenderID()
    {
        return senderID;
    }

    public void setSenderID(String senderID)
    {
        this.senderID = senderID;
    }

    public String getMsgContent()
    {
        return msgContent;
    }

    public void setMsgContent(String msgContent)
    {
        this.msgContent = msgContent;
    }

    public long getMsgTime()
    {
        return msgTime;
    }

    public void setMsgTime(long msgTime)
    {
        this.msgTime = msgTime;
    }

    public String getIsShowTime()
    {
        return isShowTime;
    }

    public void setIsShowTime(String isShowTime)
    {
        this.isShowTime = isShowTime;
    }

    public int getIsSendFailed()
    {
        return isSendFailed;
    }

    public void setIsSendFailed(int isSendFailed)
    {
        this.isSendFailed = isSendFailed;
    }

    public String getGroupID()
    {
        return groupID;
    }

    public void setGroupID(String groupID)
    {
        this.groupID = groupID;
    }

    /** 获取lagerUrl */
    public String getLagerUrl()
    {
        return lagerUrl;
    }

    /** 设置lagerUrl */
    public void setLagerUrl(String lagerUrl)
    {
        this.lagerUrl = lagerUrl;
    }

    /** 获取roomType */
    public String getRoomType()
    {
        return roomType;
    }

    /** 设置roomType */
    public void setRoomType(String roomType)
    {
        this.roomType = roomType;
    }

    /** 获取nickname */
    public String getNickname()
    {
        return nickname;
    }

    /** 设置nickname */
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /** 获取isRoomOwner */
    public String getIsRoomOwner()
    {
        return isRoomOwner;
    }

    /** 设置isRoomOwner */
    public void setIsRoomOwner(String isRoomOwner)
    {
        this.isRoomOwner = isRoomOwner;
    }

    /** 获取cutImgUrl */
    public String getCutImgUrl()
    {
        return cutImgUrl;
    }

    /** 设置cutImgUrl */
    public void setCutImgUrl(String cutImgUrl)
    {
        this.cutImgUrl = cutImgUrl;
    }

    /** 获取localPath */
    public String getLocalPath()
    {
        return localPath;
    }

    /** 设置localPath */
    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    /** 获取affiliate */
    public String getAffiliate()
    {
        return affiliate;
    }

    /** 设置affiliate */
    public void setAffiliate(String affiliate)
    {
        this.affiliate = affiliate;
    }

    /** 获取avatarHeadImg */
    public String getAvatarHeadImg()
    {
        return avatarHeadImg;
    }

    /** 设置avatarHeadImg */
    public void setAvatarHeadImg(String avatarHeadImg)
    {
        this.avatarHeadImg = avatarHeadImg;
    }

    /** 获取userLevel */
    public String getUserLevel()
    {
        return userLevel;
    }

    /** 设置userLevel */
    public void setUserLevel(String userLevel)
    {
        this.userLevel = userLevel;
    }

    /** 获取userSLevel */
    public String getUserSLevel()
    {
        return userSLevel;
    }

    /** 设置userSLevel */
    public void setUserSLevel(String userSLevel)
    {
        this.userSLevel = userSLevel;
    }

    /** 获取avatarCircle */
    public String getAvatarCircle()
    {
        return avatarCircle;
    }

    /** 设置avatarCircle */
    public void setAvatarCircle(String avatarCircle)
    {
        this.avatarCircle = avatarCircle;
    }

    @Override
    public ChatGroupMessage cursor2Bean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ChatGroupMessage values2Bean(ContentValues values)
    {
        return null;
    }

    /** 获取isRead */
    public String getIsRead()
    {
        return isRead;
    }

    /** 设置isRead */
    public void setIsRead(String isRead)
    {
        this.isRead = isRead;
    }

    /**
     * Prints every field, including those that bean2Values leaves out, so a logged message can
     * show more than was stored.
     */
    @Override
    public String toString()
    {
        return "ChatGroupMessage [seq=" + seq + ", msgID=" + msgID
                + ", msgDirect=" + msgDirect + ", msgType=" + msgType
                + ", receiverID=" + receiverID + ", senderID=" + senderID
                + ", groupID=" + groupID + ", msgContent=" + msgContent
                + ", msgTime=" + msgTime + ", isShowTime=" + isShowTime
                + ", isSendFailed=" + isSendFailed + ", cutImgUrl=" + cutImgUrl
                + ", lagerUrl=" + lagerUrl + ", localPath=" + localPath
                + ", roomType=" + roomType + ", nickname=" + nickname
                + ", isRoomOwner=" + isRoomOwner + ", isRead=" + isRead
                + ", affiliate=" + affiliate + ", avatarHeadImg="
                + avatarHeadImg + ", avatarCircle=" + avatarCircle
                + ", userLevel=" + userLevel + ", userSLevel=" + userSLevel
                + ", audioDuration=" + audioDuration + "]";
    }

    /**
     * Builds a new ContentValues on each call with seventeen entries. Keys match field names
     * except seq, stored as msgSeq. ContentValues accepts null strings, so unset string fields are
     * stored as null, while unset int fields and msgTime are stored as 0.
     */
    @Override
    public ContentValues bean2Values()
    {
        ContentValues values = new ContentValues();
        // Uses the key msgSeq rather than seq; any reader of these values must use the same key.
        values.put("msgSeq", getSeq());
        values.put("msgID", getMsgID());
        values.put("msgType", getMsgType());
        values.put("msgDirect", getMsgDirect());
        values.put("receiverID", getReceiverID());
        values.put("senderID", getSenderID());
        values.put("groupID", getGroupID());
        values.put("msgContent", getMsgContent());
        values.put("msgTime", getMsgTime());
        values.put("isShowTime", getIsShowTime());
        values.put("isSendFailed", getIsSendFailed());
        values.put("nickname", getNickname());
        values.put("lagerUrl", getLagerUrl());
        values.put("isRead", getIsRead());
        values.put("affiliate", getAffiliate());
        values.put("localPath", getLocalPath());
        // Order of put calls does not matter, since ContentValues is keyed; a repeated key would
        // overwrite the earlier value.
        values.put("audioDuration", getAudioDuration());
        
        return values;
    }

}
