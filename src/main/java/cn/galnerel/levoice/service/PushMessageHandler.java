/*
 * Decodes one pushed BinaryMessage as UTF-8 JSON and acts on its type field. Some types notify
 * ConnectionService of room or news events, show the message as a toast, update stored room
 * settings or send local broadcasts; the other listed types and unknown ones do nothing. The
 * optional info field is read twice, as the string roomId and as the object jsonD. JSON errors are
 * logged and the packet is dropped.
 */
package cn.galnerel.levoice.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.message.BinaryMessage;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageHandler implements Runnable {

	private final BinaryMessage packet;
	final ConnectionService service;
	PushMessageHandler(ConnectionService con,BinaryMessage packet){
		this.service = con;
		this.packet = packet;
	}
	@Override
	public void run() {
		// The packet data bytes hold the JSON text.
		String msgStr = new String(packet.getData(), Charset.forName("UTF-8"));

		// Logs the whole payload at debug level before parsing.
		Logger.debug("PushMessageHandler", "推送信息========================"+msgStr);
		if (!TextUtils.isEmpty(msgStr)) {
			try {
				JSONObject json = new JSONObject(msgStr);

				String type = JsonUtils.optString(json, "type");

				String message = JsonUtils.optString(json, "message");

				JSONObject jsonD = null;
				String roomId = "";

				// Without info, roomId stays "" and jsonD stays null, so the 1006, 1009, 1106,
				// 1010 and 1012 branches, which read jsonD, need info present as an object.
				if (json.has("info")) {
					roomId = JsonUtils.optString(json, "info");
					jsonD = JsonUtils.optJsonObject(json, "info");
				}

				if ("1001".equals(type) || "1002".equals(type)) {

				}
				else if ("1003".equals(type)) {
					// 1003 and 1004 differ only in the second argument, "2" or "1", passed with
					// the info string as room id.
					ConnectionService.notifyRoomMessage(roomId, "2", message);
				}
				else if ("1004".equals(type)) {
					ConnectionService.notifyRoomMessage(roomId, "1", message);
				}
				else if ("1005".equals(type)) {
				}
				else if ("1006".equals(type)) {
					// The closed room is stored and added to the joined rooms with news, whose list
					// reports rooms the server no longer has.
					ConnectionService.settings.setRoomId(jsonD.getString("roomid"));
					ConnectionService.settings.addHotPandect(jsonD.getString("roomid"));
					// Passes the whole info object as JSON text, not just the room id.
					service.notifyNewMessage(null, null, null, type, jsonD.toString());
					ToastUtils.showToast(ConnectionService.appContext, message, true);
					// Sent through the service as context, whereas 6002 broadcasts through
					// appContext.
					Intent intent = new Intent("indexNewsChange");
					LocalBroadcastManager.getInstance(service).sendBroadcast(intent);

				}
				else if ("1007".equals(type) || "1008".equals(type)) {
				}
				else if ("1009".equals(type)) {
					ToastUtils.showToast(ConnectionService.appContext, message, true);
					// A missing roomid becomes an empty string rather than an exception.
					String newRoomId = jsonD.has("roomid") ? jsonD.getString("roomid") : "";
					service.notifyNewMessage(null, null, null, type, newRoomId);

				} else if ("2001".equals(type) || "2002".equals(type) || "4001".equals(type)) {

				}
				else if ("1106".equals(type)) {
					ToastUtils.showToast(ConnectionService.appContext, message, true);
					String newRoomId = jsonD.has("roomid") ? jsonD.getString("roomid") : "";
					service.notifyNewMessage(null, null, null, type, newRoomId);
				} else if ("5001".equals(type) || "5002".equals(type)) {

				}
				else if ("1010".equals(type)) {
					ToastUtils.showToast(ConnectionService.appContext, message, true);
					service.notifyNewMessage(null, null, null, type, jsonD.toString());
				}
				else if ("1011".equals(type)) {
				}
				else if ("1012".equals(type)) {
					ToastUtils.showToast(ConnectionService.appContext, message, true);
					// roomId is overwritten with the JSON text of info before being passed on.
					roomId = jsonD.toString();
					service.notifyNewMessage(null, null, null, type, roomId);
				}
				else if ("6001".equals(type)) {
					service.notifyNewMessage(null, null, null, type, message);
				}
				else if ("6002".equals(type)) {
					// Same notification as 6001, plus a newMaterial local broadcast.
					service.notifyNewMessage(null, null, null, type, message);
					Intent intent = new Intent();
					intent.setAction("newMaterial");
					LocalBroadcastManager.getInstance(ConnectionService.appContext).sendBroadcast(intent);
				}
			} catch (JSONException e) {
				Logger.error("ConnectionService", "json解析异常");
			}
		}
	}
}
