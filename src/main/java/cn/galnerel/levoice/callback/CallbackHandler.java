/*
 * Routes Android handler messages to registered listeners: each message's obj is cast to
 * ReplyMessage, and its what selects the Callback that receives its arg1 and payload.
 */
package cn.galnerel.levoice.callback;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

public class CallbackHandler extends Handler {
	private SparseArray<cn.galnerel.levoice.callback.Callback> listeners = new SparseArray<cn.galnerel.levoice.callback.Callback>();

	public void register(int what, cn.galnerel.levoice.callback.Callback callback) {
		// A later registration for the same what replaces the earlier listener.
		listeners.put(what, callback);
	}

	@Override
	public void handleMessage(Message msg) {
		ReplyMessage replyMessage = (ReplyMessage) msg.obj;
		int what = replyMessage.getWhat();
		int arg1 = replyMessage.getArg1();

		cn.galnerel.levoice.callback.Callback callback = listeners.get(what);
		// A message whose what has no registered listener is dropped.
		if (callback != null) {
			callback.onResult(what, arg1, replyMessage.getObj());
		}
	}

}
