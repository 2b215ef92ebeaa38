/*
 * Long-running Android service that owns one socket connection object and turns server frames into
 * stored chat messages, notifications and messages for open screens. onStartCommand stores the
 * context and settings in static fields and queues connect2, which creates the ConnectionManager
 * once and binds it to the SendMsgHelper singleton that every static send method goes through.
 * handleMessage dispatches a frame by its command string. Room and private chat frames are parsed
 * into message beans and handed to executor tasks; image frames are saved by SaveChatImageRunnable
 * or SavePrivateImageRunnable, which store a copy through copyChatMessage or copyPrivateMessage,
 * and those then call notifyNewMessage. The static fields appContext, settings and sessionManager
 * are only set once the service has started, so the static helpers depend on onStartCommand having
 * run.
 */
package cn.galnerel.levoice.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.LoginActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.ChatGroupMessage;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.PrivateChatBean;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.connection.ConnectionException;
import cn.galnerel.levoice.connection.ConnectionManager;
import cn.galnerel.levoice.connection.MessageIdGenerator;
import cn.galnerel.levoice.connection.ServerConfig;
import cn.galnerel.levoice.util.NotificationHelper;
import cn.galnerel.levoice.util.SendMsgHelper;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.message.AckPacket;
import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.BinaryMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.message.IntPacket;
import cn.galnerel.levoice.message.ListMessage;
import cn.galnerel.levoice.message.OutgoingMessage;
import cn.galnerel.levoice.message.PingPacket;
import cn.galnerel.levoice.message.ReplyPacket;
import cn.galnerel.levoice.message.RequestMessage;
import cn.galnerel.levoice.message.ResponseMessage;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.audio.SpUtil;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.Logger;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionService extends Service{
    /**
     * Shared by every ConnectionManager built in connect2; the static block below fills it once,
     * when the class loads.
     */
    public static ServerConfig socketConfig;
    /**
     * Set to this service in onStartCommand; getSessionId, setSessionId, getPendingCount,
     * setPendingCount and notifyRoomMessage read it, so they need a started service.
     */
    static Context appContext;
    /**
     * Created lazily by connect2 and reused by later connect2 calls on the same instance;
     * onDestroy closes it through disconnect.
     */
    private ConnectionManager socketThread;
    /**
     * Set by connect2; each static send method checks it for null and then returns null or does
     * nothing.
     */
    public static SendMsgHelper sessionManager;

    /**
     * Text of the latest received text frame, room or private; image and voice frames leave it
     * unchanged.
     */
    String lastMessageText = "";
    /**
     * Preview of the latest text or image frame: the text itself, or the image label for pictures;
     * voice frames leave it unchanged.
     */
    String lastDisplayText = "";
    static {
        // Runs once on class load, so every connect2 uses these fixed endpoint, timeout, heartbeat
        // and retry values.
        socketConfig = new ServerConfig();
        socketConfig.setHost("chat-server.example");
        socketConfig.setPort(9527);
        socketConfig.setTimeout(40);
        socketConfig.setHeartbeat(20);
        socketConfig.setRetries(5);
    }
    /**
     * Settings singleton set in onStartCommand; handleMessage, notifyNewMessage, setLoggedIn and
     * both copy methods use it with no null check.
     */
    static SpUtil settings;


    @Override
    public IBinder onBind(Intent i) {
        //表示向外不提供服务
        return null;
    }


    /**
     * 服务启动后，即开始在线程中连接socket服务器
     */
    @Override
    public int onStartCommand(Intent i, int j, int k){
        Logger.info("ConnectionService", "ConnectionService启动");
        // Every start refreshes the static context and settings before the connection attempt is
        // queued, so the task sees current values.
        appContext = this;
        settings = SpUtil.getInstance(appContext);
        ((HHApplication)getApplicationContext()).getExecutor().execute(new ConnectRunnable(this));
        Logger.debug("ConnectionService", "ConnectionService onStartCommand() begin");
        // START_STICKY asks Android to recreate the service after its process is killed, which
        // reruns this method and reconnects.
        return START_STICKY;
    }

    /**
     * Builds the connection object only on the first call, so repeated starts reuse it; it then
     * binds the SendMsgHelper singleton to it and sends a login only when settings say the user is
     * logged in. Any exception is logged and swallowed, which can leave sessionManager unset.
     */
    final void connect2(){//socket连接
        try{
            Logger.info("ConnectionService", "connect()-->socket连接操作");
            if(socketThread == null)
            {
                socketThread = new ConnectionManager(appContext, socketConfig, SpUtil.getInstance(appContext));
                socketThread.setPriority(10);
                socketThread.start();
                socketThread.setService(ConnectionService.this);
            }
            sessionManager = SendMsgHelper.getInstance();
            sessionManager.setConnection(socketThread);
            if(settings.isLogin()){
                socketThread.login();
            }
        }
        catch(Exception e){
            Logger.error("ConnectionService", "connect()-->socket连接出错"+e.toString());
        }
        return;
    }

    /**
     * The frame must be the subclass each branch casts to (ResponseMessage for the 17 commands,
     * ListMessage for the 27 commands, BinaryMessage for 54,54), otherwise a ClassCastException is
     * thrown; commands not listed are ignored.
     */
    @TargetApi(9)
	public void handleMessage(BaseMessage mb){//处理服务器返回的信息
        String command = mb.getMsgCommand();
        if(command.equals("99,99")){//被强制下线了
            // The dialog is posted to the main looper because it must be built there; the cleanup
            // below runs at once on this thread and does not wait for it.
            new Handler(Looper.getMainLooper()).post(new ForcedLogoutRunnable(this));
        	// setLoggedIn writes the kicked flag, so true here records that this account was
        	// kicked off.
        	setLoggedIn(true);
            settings.setLogin(false);
            settings.setAccountPwd("");
            // Stops and then restarts the service; the login flag was cleared just above, so the
            // following connect2 sends no login.
            stopSelf();
            Intent startConSer2 = new Intent(appContext, ConnectionService.class);
            startService(startConSer2);
            AudioCacheManager.deleteRecursively(new File(AudioCacheManager.audioDir));
            settings.clearSendPandect();
            settings.clearUserData();
            settings.clearHotPandect();
            settings.setHaveNewEmail(false);
            settings.clearUserToken();
            // Sends the same indexNewsChange local broadcast that notifyNewMessage uses when
            // new-message counters change.
            Intent i = new Intent("indexNewsChange");
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            Intent loginIntent = new Intent(appContext, LoginActivity.class);
            // NEW_TASK is required to start an activity from a Service, which has no task of its
            // own; CLEAR_TOP removes activities above an existing login screen.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
        }else if(command.equals("17,1") || command.equals("17,2") || command.equals("17,3")){//会议室聊天(1文字聊天/2图片聊天/3语音聊天)
            // ResponseMessage fields map as follows: note is the time in ms, code the room id,
            // name the sender, extra the message id, title and url the latitude and longitude,
            // count the audio duration, tag the affiliate JSON.
            ResponseMessage rm = (ResponseMessage) mb;
            ((HHApplication)getApplicationContext()).getExecutor().execute(new SendUserInfoTask(this, rm));
            ChatMessage cm = new ChatMessage();
            cm.setSeq(rm.getMsgSequence());
            cm.setMsgDirect(1);
            // A non-numeric note makes Long.parseLong throw NumberFormatException, which
            // propagates out of handleMessage.
            cm.setMsgTime(Long.parseLong(rm.getNote()));
            cm.setRoomID(String.valueOf(rm.getCode()));
            // Subcodes 1 and 2 both take the sender from the name; for any other subcode the
            // sender stays unset.
            if(1==rm.getSubCode()){
                cm.setSenderID(rm.getName());
            }else if(2==rm.getSubCode()){
                cm.setSenderID(rm.getName());
            }
            cm.setMsgID(rm.getExtra());
            cm.setChatType(rm.getSubCode());
            cm.setLatitude(rm.getTitle());
            cm.setLongitude(rm.getUrl());
            cm.setIsRead("0");
            cm.setAffiliate(rm.getTag());
            cm.setChatType(rm.getSubCode());
            cm.setAudioDuration(rm.getCount()+"");
            // Keys in the affiliate JSON are optional: a missing roomType becomes "0", a missing
            // nickName or isRoomOwner becomes empty, and a missing lagerUrl stays unset. A tag
            // that is not valid JSON skips all of these, only prints the stack trace, and
            // processing continues.
            try {
                JSONObject affiliateObj = new JSONObject(rm.getTag());
                String roomType = "0",isRoomOwner = "";
                if(affiliateObj.has("roomType")){
                    roomType = JsonUtils.optString(affiliateObj, "roomType");
                }
                if(affiliateObj.has("isRoomOwner")){
                    isRoomOwner = JsonUtils.optString(affiliateObj, "isRoomOwner");
                }
                cm.setRoomType(roomType);
                if(affiliateObj.has("nickName")){
                    cm.setNickname(JsonUtils.optString(affiliateObj, "nickName"));
                }else{
                    cm.setNickname("");
                }
                cm.setIsRoomOwner(isRoomOwner);
                if(affiliateObj.has("lagerUrl")){
                    cm.setLagerUrl(JsonUtils.optString(affiliateObj, "lagerUrl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(command.equals("17,1")){
                // The payload is decoded as UTF-8 and the result becomes both the preview and the
                // message content before DispatchChatMessageTask receives it.
                lastMessageText = new String(rm.getPayload(), Charset.forName("UTF-8"));
                cm.setMsgType(1);
                lastDisplayText = lastMessageText;
                cm.setMsgContent(lastMessageText);
                ((HHApplication)getApplicationContext()).getExecutor().execute(new DispatchChatMessageTask(this,cm));
            }else if(command.equals("17,2")){
                // Decoding happens on the calling thread; saving and storing happen later in
                // SaveChatImageRunnable. The file name is the current time in ms followed by
                // "receive.jpg", e.g. 1234receive.jpg.
                Bitmap bitmap = BitmapUtil.decodeBytes(rm.getPayload());
                cm.setMsgType(2);
                lastDisplayText = "图片";
                sendImageToChat(bitmap, System.currentTimeMillis() + "receive.jpg", cm);
            }else if(command.equals("17,3")){
                ((HHApplication)getApplicationContext()).getExecutor().execute(new VoiceMessageTask(this, rm, cm));
            }
        }else if(command.equals("27,1") || command.equals("27,2") || command.equals("27,3")){//悄悄聊天
            // Private-chat frames arrive as ListMessage, with the fields reused differently:
            // getTitle is the timestamp, getName is the sender and getPath is the affiliate
            // JSON.
            ListMessage rm = (ListMessage) mb;
            ((HHApplication)getApplicationContext()).getExecutor().execute(new SendRoomStateTask(this, rm));

            // getAuthor is the message id and getType the audio duration; unlike the room branch,
            // the sender is set for every subcode.
            ChatPMMessage cm = new ChatPMMessage();
            cm.setSeq(rm.getMsgSequence());
            cm.setMsgDirect(1);
            // A non-numeric title throws here, the same way the note does in the room branch.
            cm.setMsgTime(Long.parseLong(rm.getTitle()));
            cm.setSenderID(rm.getName());
            cm.setMsgID(rm.getAuthor());
            cm.setSenderID(rm.getName());
            cm.setIsRead("0");
            cm.setAffiliate(rm.getPath());
            cm.setAudioDuration(rm.getType()+"");
            // roomType defaults to "0", and nickName and isRoomOwner default to empty. Malformed
            // JSON leaves all of them unset and processing continues.
            try {
                JSONObject affiliateObj = new JSONObject(rm.getPath());
                if(affiliateObj.has("roomType")){
                    cm.setRoomType(JsonUtils.optString(affiliateObj, "roomType"));
                }else{
                    cm.setRoomType("0");
                }
                if(affiliateObj.has("nickName")){
                    cm.setNickname(JsonUtils.optString(affiliateObj, "nickName"));
                }else{
                    cm.setNickname("");
                }
                if(affiliateObj.has("isRoomOwner")){
                    cm.setIsRoomOwner(JsonUtils.optString(affiliateObj, "isRoomOwner"));
                }else{
                    cm.setIsRoomOwner("");
                }
                if(affiliateObj.has("lagerUrl")){
                    cm.setLagerUrl(JsonUtils.optString(affiliateObj, "lagerUrl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(command.equals("27,1")){
                // Text is handled the same way as in the room branch, but the message goes to
                // DispatchPrivateMessageTask.
                lastMessageText = new String(rm.getData(), Charset.forName("UTF-8"));
                cm.setMsgType(1);
                lastDisplayText = lastMessageText;
                cm.setMsgContent(lastMessageText);
                ((HHApplication)getApplicationContext()).getExecutor().execute(new DispatchPrivateMessageTask(this,cm));
            }else if(command.equals("27,2")){
                Bitmap bitmap = BitmapUtil.decodeBytes(rm.getData());
                cm.setMsgType(2);
                lastDisplayText = "图片";
                // Mirrors the room image branch, except that SavePrivateImageRunnable stores a
                // private copy.
                sendImageToPrivateChat(bitmap, System.currentTimeMillis() + "receive.jpg", cm);
            }else if(command.equals("27,3")){
                ((HHApplication)getApplicationContext()).getExecutor().execute(new VoicePrivateMessageTask(this, cm, rm));
            }
        }else if(command.equals("54,54")){
            BinaryMessage fm = (BinaryMessage) mb;
            // The whole frame goes to PushMessageHandler on the main looper; nothing is parsed
            // here.
            new Handler(Looper.getMainLooper()).post(new PushMessageHandler(this, fm));
        }
    }

    /**
     * Queues the disk save on the executor, so handleMessage does not wait for file I/O.
     */
    private void sendImageToChat(Bitmap bitmap, final String name,final ChatMessage cm){
        ((HHApplication)getApplicationContext()).getExecutor().execute(new SaveChatImageRunnable(this, name, bitmap, cm));
    }

    /**
     * Private-chat counterpart of sendImageToChat.
     */
    private void sendImageToPrivateChat(Bitmap bitmap, final String name,final ChatPMMessage cm){
        ((HHApplication)getApplicationContext()).getExecutor().execute(new SavePrivateImageRunnable(this, name, bitmap, cm));
    }
    
    /**
     * Sends an 11,11 request with the sequence, text and body and returns the reply of sendRequest
     * cast to AckMessage. It returns null when sessionManager is unset, when no reply comes back
     * or on a ConnectionException, so callers must handle null.
     */
    public static AckMessage login(int sq, String txt, String keyword)
    {
        AckMessage resp = null;
        try
        {	
            OutgoingMessage req = new OutgoingMessage("11,11");
            req.setSequence(sq);
            req.setText(txt);
	        req.setBody(keyword);

            if(sessionManager != null) {
                resp = (AckMessage)sessionManager.sendRequest(req);
            }
            if(resp != null)
	        {
	        	Logger.debug("ConnectionService", "login loginState=" + resp.getCode());
	        }
	        else
	        {   
	        	Logger.debug("ConnectionService", "login resp==null");
	        }
        }
        catch(ConnectionException e)
        {
            Logger.debug("ConnectionService", "login ret=" + e.toString());
            resp = null;
        }
        return resp;
    }
    
    /**
     * Same pattern as login for a prepared DataPacket: the reply of sendCommand is cast to
     * AckPacket, and null means there is no helper or the connection failed.
     */
    public static AckPacket sendRequest(DataPacket req)
    {
       AckPacket resp = null;
       try
       {
           if(sessionManager != null)
           {
		   		resp = (AckPacket)sessionManager.sendCommand(req);
           }
       }
       catch(ConnectionException e)
       {
           Log.d("ConnectionService", "sendMessage ret=" + e.toString());
           resp = null;
       }
       return resp;
    }

    /**
     * Passes a TextPacket to sendMessage2 and casts the reply to PingPacket; it returns null when
     * there is no helper or the connection failed.
     */
    public static PingPacket sendQuery(TextPacket req)
    {
       PingPacket resp = null;
       try
       {
           if(sessionManager != null)
           {
		   		resp = (PingPacket)sessionManager.sendMessage2(req);
           }
       }
       catch(ConnectionException e)
       {
           Log.d("ConnectionService", "sendMessage ret=" +e.toString());
           resp = null;
       }
       return resp;
    }

    /**
     * Hands the IntPacket to fetchCount and ignores any return value; a ConnectionException is
     * only logged.
     */
    public static void sendCommand(IntPacket req)
    {
       try
       {
           if(sessionManager != null)
           {
		   		sessionManager.fetchCount(req);
           }
       }
       catch(ConnectionException e)
       {
           Log.d("ConnectionService", "sendMessage ret=" + e.toString());
       }
    }

    /**
     * Like sendCommand, but routes a ReplyPacket through fetchStatus.
     */
    public static void sendNotice(ReplyPacket req)
    {
       try
       {
           if(sessionManager != null)
           {
		   		sessionManager.fetchStatus(req);
           }
       }
       catch(ConnectionException e)
       {
           Log.d("ConnectionService", "sendMessage ret=" + e.toString());
       }
    }

    /**
     * Like sendCommand, but routes a RequestMessage through sendPacket.
     */
    public static void sendData(RequestMessage req)
    {
       try
       {
           if(sessionManager != null)
           {
		   		sessionManager.sendPacket(req);
           }
       }
       catch(ConnectionException e)
       {
           Log.d("ConnectionService", "sendMessage ret=" +e.toString());
       }
    }

    /**
	    * 服务销毁时，断开socket连接
	    */
	@Override
	public void onDestroy(){
		// Closes the socket before the framework tears the service down.
		disconnect();
		Logger.info("ConnectionService", "ConnectionService被杀死");
	  	super.onDestroy();
	  	return;
	}


	private void disconnect(){
		// Does nothing if connect2 never created the connection object.
		if(socketThread!=null){
			Logger.info("ConnectionService", "socket正常断开");
			socketThread.disconnect();
		}
		return;
	}

   public static int getSessionId()
   {
   	  // Reads the stored message sequence; this needs appContext, which means a started service.
   	  int msgSeq = SpUtil.getInstance(appContext).getMsgSeq();
      return msgSeq;
   }

    public static void setSessionId(int count)
    {
    	SpUtil.getInstance(appContext).setMsgSeq(count);
    }

    public static int getPendingCount()
    {
    	// Reads the same stored sequence as getSessionId, and setPendingCount writes it just as
    	// setSessionId does.
    	int msgSeq = SpUtil.getInstance(appContext).getMsgSeq();
        return msgSeq;
    }

    public static void setPendingCount(int count)
    {
    	SpUtil.getInstance(appContext).setMsgSeq(count);
    }

    public static void setLoggedIn(boolean n)
    {
    	// Requires settings to have been set by onStartCommand.
    	settings.setKicked(n);
    }
    
    /**
     * Routes a message that has just been stored either to the open screen or to a notification.
     * An empty or null errorCode means a normal message, where chatMsg is a room message and pmMsg
     * a private one. Codes 1006, 6001 and 6002 carry errorMsg instead, and any other code does
     * nothing.
     */
    final void notifyNewMessage(ChatMessage chatMsg, ChatPMMessage pmMsg, ChatGroupMessage gMsg, String errorCode, String errorMsg){
    	if(TextUtils.isEmpty(errorCode)){
    		if(chatMsg != null && 2 == chatMsg.getChatType()){
	    		String roomId = chatMsg.getRoomID(), senderId = chatMsg.getSenderID();
	    		// Chat type 2 records the room and sender pair as "room,sender;"; for example,
	    		// room 12 and sender 34 give "12,34;".
	    		settings.addRoomPrivateChat(roomId + "," + senderId + ";");
	    	}
    		// Top-activity names are matched as substrings, and "RoomChatActivity" also contains
    		// "ChatActivity", so this room check has to come before the private-chat check.
    		if(ImageIntents.getTopActivityName(appContext).contains("RoomChatActivity")){
	    		if(chatMsg != null && RoomChatActivity.uiHandler != null){
	    			Message msg = RoomChatActivity.uiHandler.obtainMessage();
	    			// The room screen's handler receives code 15 with the room message; the
	    			// private screen's handler receives 25 below in the same way.
	    			ReplyMessage returnMessage = new ReplyMessage(15);
	    			returnMessage.setArg1(1);
	    			returnMessage.setObj(chatMsg);
	    			msg.obj = returnMessage;
	    			RoomChatActivity.uiHandler.sendMessage(msg);
	    		}
	    	}else if(ImageIntents.getTopActivityName(appContext).contains("ChatActivity")){
	    		if(pmMsg != null && ChatActivity.chatHandler != null){
	    			Message msg = ChatActivity.chatHandler.obtainMessage();
	    			ReplyMessage returnMessage = new ReplyMessage(25);
	    			returnMessage.setArg1(1);
	    			returnMessage.setObj(pmMsg);
	    			msg.obj = returnMessage;
	    			ChatActivity.chatHandler.sendMessage(msg);
	    		}
	    	}
    		// Image and voice contents are replaced by label text for the notification. The copy
    		// methods pass their original message here, so the stored copy keeps the file path.
    		if(chatMsg != null){
    			if(chatMsg.getMsgType() == 2){
    				chatMsg.setMsgContent("图片");
    			}else if(chatMsg.getMsgType() == 3){
    				chatMsg.setMsgContent("语音");
    			}
    			// Outside the room screen, a notification is shown, the room id goes through
    			// addSendPandect when the user id equals isRoomOwner or through addHotPandect
    			// otherwise, and indexNewsChange is broadcast.
    			if(!ImageIntents.getTopActivityName(appContext).contains("RoomChatActivity")){
    				NotificationHelper.getInstance(appContext).showRoomMessage(chatMsg.getNickname(), "事件房间内有新消息：" + chatMsg.getMsgContent(), MessageIdGenerator.nextId(), chatMsg);
    				if(settings.getUserId().equals(chatMsg.getIsRoomOwner())){
    					settings.addSendPandect(chatMsg.getRoomID());
	    			}else{
	    				settings.addHotPandect(chatMsg.getRoomID());
	    			}
    				Intent i = new Intent("indexNewsChange");
    				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    			}
    		}
    		
    		if(pmMsg != null){
    			if(pmMsg.getMsgType() == 2){
    				pmMsg.setMsgContent("图片");
    			}else if(pmMsg.getMsgType() == 3){
    				pmMsg.setMsgContent("语音");
    			}
    			// Notifies unless a plain ChatActivity is on top. The second test is needed
    			// because the room screen's name also contains "ChatActivity": with
    			// RoomChatActivity on top, the first test is false, the second is true, and the
    			// notification is shown.
    			if(!ImageIntents.getTopActivityName(appContext).contains("ChatActivity") || ImageIntents.getTopActivityName(appContext).contains("RoomChatActivity")){
    				NotificationHelper.getInstance(appContext).showPrivateMessage(pmMsg.getNickname(), "有私聊新消息：" + pmMsg.getMsgContent(), MessageIdGenerator.nextId(), pmMsg);
    				settings.addPrivateChat(pmMsg.getSenderID());
    				Intent i = new Intent("indexNewsChange");
    				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    			}
    		}
    	}else if("1006".equals(errorCode)){
    		// A 1006 code reaches only an open room screen, as code 44, and only when errorMsg is
    		// not empty; otherwise it is dropped.
    		if(ImageIntents.getTopActivityName(appContext).contains("RoomChatActivity")){
    			if(!TextUtils.isEmpty(errorMsg) && RoomChatActivity.uiHandler != null){
    				Message msg = RoomChatActivity.uiHandler.obtainMessage();
    				ReplyMessage returnMessage = new ReplyMessage(44);
    				returnMessage.setArg1(1);
    				returnMessage.setObj(errorMsg);
    				msg.obj = returnMessage;
    				RoomChatActivity.uiHandler.sendMessage(msg);
    			}
    		}
    	}else if("6001".equals(errorCode)){
    		// Both 6001 and 6002 show errorMsg as a notification with an empty title, whatever
    		// screen is open.
    		NotificationHelper.getInstance(appContext).showNotification("", errorMsg, MessageIdGenerator.nextId());
    	}else if("6002".equals(errorCode)){
    		NotificationHelper.getInstance(appContext).showNotification("", errorMsg, MessageIdGenerator.nextId());
    	}
    }
    
    /**
     * Builds the stored form of a received room message: the original sender becomes the receiver,
     * the current user becomes the sender and the failed-send flag is set to 1. The copy is saved
     * to the database, then notifyNewMessage gets the original message, not the copy, and the copy
     * is returned.
     */
    ChatMessage copyChatMessage(ChatMessage cm2){
		ChatMessage cm = new ChatMessage();
        cm.setSeq(cm2.getSeq());
        cm.setMsgID(cm2.getMsgID());
        cm.setMsgType(cm2.getMsgType());
        cm.setMsgDirect(cm2.getMsgDirect());
        cm.setReceiverID(cm2.getSenderID());// 接收人
        cm.setSenderID(settings.getUserId());// 发送人
        cm.setRoomID(cm2.getRoomID());
        cm.setMsgContent(cm2.getMsgContent());
        cm.setMsgTime(cm2.getMsgTime());
        cm.setLatitude(cm2.getLatitude());
        cm.setLongitude(cm2.getLongitude());
        cm.setIsSendFailed(1);
        cm.setIsRead(cm2.getIsRead());
        cm.setNickname(cm2.getNickname());
        cm.setAffiliate(cm2.getAffiliate());
        cm.setLagerUrl(cm2.getLagerUrl());
        cm.setAudioDuration(cm2.getAudioDuration());
        cm.setChatType(cm2.getChatType());
        // A time stamp is shown when more than 120000 ms have passed since the previous stored
        // message. For example, 1000000 then 1130000 differ by 130000, giving "true"; a gap of
        // exactly 120000 gives "false".
        if(cm.getMsgTime() - settings.getLastChatTime() > 2*60*1000L){//两分钟
        	cm.setIsShowTime("true");
        }else{
        	cm.setIsShowTime("false");
        }
        // Updated after the comparison, so the next message is compared against this one; room and
        // private copies share this single value.
        settings.setLastChatTime(cm.getMsgTime());
        DBUtil.addChatItem(appContext, cm);
        notifyNewMessage(cm2, null, null, "", "");
        return cm;
	}

    /**
     * Private counterpart of copyChatMessage without a room id or coordinates. It also saves a
     * PrivateChatBean for the private-chat list before notifying with the original message.
     */
    ChatPMMessage copyPrivateMessage(ChatPMMessage cm2){
    	ChatPMMessage cm = new ChatPMMessage();
        cm.setSeq(cm2.getSeq());
        cm.setMsgID(cm2.getMsgID());
        cm.setMsgType(cm2.getMsgType());
        cm.setMsgDirect(cm2.getMsgDirect());
        cm.setReceiverID(cm2.getSenderID());// 接收人
        cm.setSenderID(settings.getUserId());// 发送人
        cm.setMsgContent(cm2.getMsgContent());
        cm.setMsgTime(cm2.getMsgTime());
        cm.setIsSendFailed(1);
        cm.setIsRead(cm2.getIsRead());
        cm.setAffiliate(cm2.getAffiliate());
        cm.setNickname(cm2.getNickname());
        cm.setLagerUrl(cm2.getLagerUrl());
        cm.setAudioDuration(cm2.getAudioDuration());
        if(cm.getMsgTime() - settings.getLastChatTime() > 2*60*1000L){//两分钟
        	cm.setIsShowTime("true");
        }else{
        	cm.setIsShowTime("false");
        }
        settings.setLastChatTime(cm.getMsgTime());
        DBUtil.addPMChatItem(appContext, cm);
        PrivateChatBean pc = new PrivateChatBean();
        // Missing avatar keys become empty strings and missing level keys become 1. Malformed
        // affiliate JSON leaves them all unset, and the list entry is still saved.
        try {
			JSONObject affiliateObj = new JSONObject(cm2.getAffiliate());
			
			if(affiliateObj.has("avatarHeadImg")){
				pc.setAvatarHeadImg(JsonUtils.optString(affiliateObj, "avatarHeadImg"));
			}else{
				pc.setAvatarHeadImg("");
			}
			
			if(affiliateObj.has("avatarCircle")){
				pc.setAvatarCircle(JsonUtils.optString(affiliateObj, "avatarCircle"));
			}else{
				pc.setAvatarCircle("");
			}
			
			if(affiliateObj.has("userLevel")){
				pc.setUserLevel(JsonUtils.optInt(affiliateObj, "userLevel"));
			}else{
				pc.setUserLevel(1);
			}
			
			if(affiliateObj.has("userSLevel")){
				pc.setUserSLevel(JsonUtils.optInt(affiliateObj, "userSLevel"));
			}else{
				pc.setUserSLevel(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The list entry is keyed by the other party, which after the id swap above is the
		// receiver id.
		pc.setHhpid(cm.getReceiverID());
        pc.setDate(cm2.getMsgTime());
        pc.setNickName(cm2.getNickname());
        pc.setIsFriend("1");
        // The preview is the text for type 1 and a label for images and voice; for any other type
        // the content stays unset.
        if(1 == cm.getMsgType()){
        	pc.setContent(cm2.getMsgContent());
        }else if(2 == cm.getMsgType()){
        	pc.setContent("图片");
        }else if(3 == cm.getMsgType()){
        	pc.setContent("语音");
        }
		pc.setIsreject("2");
        DBUtil.addPrivateChatList(appContext, pc);
        notifyNewMessage(null, cm2, null, "", "");
        return cm;
	}

    /**
     * Sends the room id, name and count to an open room screen as one string joined with "Ω"; for
     * example, "12", "Lobby" and "3" become "12ΩLobbyΩ3". Nothing happens if another screen is on
     * top or the handler is null.
     */
    static void notifyRoomMessage(String roomId,String roomname,String count){
    	if(ImageIntents.getTopActivityName(appContext).contains("RoomChatActivity")){
    		if(RoomChatActivity.uiHandler != null){
    			Message msg = RoomChatActivity.uiHandler.obtainMessage();
    			ReplyMessage returnMessage = new ReplyMessage(20);
    			returnMessage.setObj(roomId + "Ω" + roomname + "Ω" + count);
    			msg.obj = returnMessage;
    			RoomChatActivity.uiHandler.sendMessage(msg);
    		}
    	}
    }
}
