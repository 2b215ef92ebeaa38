/*
 * Reacts to chat events for the room screen; only event type 15 with key 1 does anything. A
 * message from another room is filed in the saved sent or hot room list, depending on whether the
 * current user is its owner. Chat type 1 reloads the history. Chat type 2 in the current room
 * either makes its sender the private-chat receiver, or updates the speaking user's avatar and the
 * user list and then files the room.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.RoomUserBean;
import cn.galnerel.levoice.callback.Callback;

class RoomChatEventListener implements Callback {
	RoomChatEventListener(RoomChatActivity activity){
		this.activity=activity;
	}

    @Override
    public void onResult(int eventType, int key, Object obj) {
        switch (eventType) {
        case 15:
            switch (key) {
            case 1:
                // 收取到消息
                ChatMessage info = (ChatMessage) obj;
                // A null obj is ignored; an obj of another type makes the cast above throw
                // ClassCastException.
                if (info != null) {
                    // 判断当前房间界面
                    if (!activity.roomId.equals(info.getRoomID())) {
                        // getIsRoomOwner is compared with the user id: a match files the room
                        // under sent rooms, otherwise under hot rooms.
                        if (activity.appSettings.getUserId().equals(info.getIsRoomOwner()) == true) {
                            activity.appSettings.addSendPandect(info.getRoomID());
                        } else {
                            activity.appSettings.addHotPandect(info.getRoomID());
                        }
                    }
                    if (1 == info.getChatType()) {
                        // pageCount is reset to 10 before every loadChatHistory(true) call in this
                        // listener.
                        activity.pageCount = 10;
                        activity.loadChatHistory(true);
                    }
                    else if (2 == info.getChatType()) {
                        if (activity.roomId.equals(info.getRoomID())) {
                            // A sender equal to lastMsgId becomes receiverId, and after the reload
                            // a record is saved, for example "r1,u9;" for room "r1" and sender
                            // "u9".
                            if (info.getSenderID().equals(activity.lastMsgId)) {
                                activity.receiverId = info.getSenderID();
                                activity.pageCount = 10;
                                activity.loadChatHistory(true);
                                // 记录格式：roomId,receiverId;
                                activity.appSettings.addRoomPrivateChat(new StringBuilder(String
                                        .valueOf(activity.roomId)).append(",")
                                        .append(activity.receiverId).append(";").toString());
                                // This break leaves the inner switch, so the sent/hot room update
                                // below is skipped on this path.
                                break;
                            } else {
                                RoomUserBean itemBean = null;
                                int count = activity.userList.size();
                                // The scan does not stop at a match, so with duplicate ids the
                                // last matching user wins; with no match the avatar update is
                                // skipped.
                                for (int i = 0; i < count; i++) {
                                    // 查找发送者对应的用户
                                    if (activity.userList.get(i).getHhpid()
                                            .equals(info.getSenderID())) {
                                        itemBean = activity.userList.get(i);
                                    }
                                }
                                if (itemBean != null) {
                                    activity.avatarShow.onUserSpeak(itemBean.getHhpid());
                                    // 如果是主播，刷新列表
                                    if (activity.roomBean.getMaster().getHhpid()
                                            .equals(itemBean.getHhpid()) == true) {
                                        // The master path replaces userList with whatever
                                        // updateMaster returns.
                                        activity.userList = activity.avatarShow
                                                .updateMaster(itemBean);
                                    }
                                    // 如果是听众
                                    else {
                                        // Only the visible-but-unselected case leaves userList as
                                        // it was.
                                        if (activity.earImage.getVisibility() == View.VISIBLE
                                                && activity.earImage.isSelected() == true) {
                                            // 耳朵图标显示且选中，刷新列表
                                            activity.userList = activity.avatarShow
                                                    .updateAudience(itemBean);
                                        } else if (activity.earImage.getVisibility() == View.VISIBLE
                                                && activity.earImage.isSelected() == false) {
                                            // 耳朵图标显示且未选中
                                            activity.updateEarIcon(0);
                                        } else {
                                            // 耳朵图标未显示，刷新列表
                                            activity.userList = activity.avatarShow
                                                    .updateAudience(itemBean);
                                        }
                                    }
                                }
                            }
                            // Reached for current-room messages whether or not the sender was
                            // found, so the room is filed under sent or hot rooms by the same
                            // owner rule.
                            if (activity.appSettings.getUserId().equals(info.getIsRoomOwner()) == true) {
                                activity.appSettings.addSendPandect(info.getRoomID());
                            } else {
                                activity.appSettings.addHotPandect(info.getRoomID());
                            }
                        }
                    }
                }
                break;
            }
            break;
        }
    }
	
	private final RoomChatActivity activity;
}
