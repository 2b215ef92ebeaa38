/*
 * Carries a numeric error code and builds its text only when getMessage is called. Codes -8 to -1
 * have fixed descriptions, positive codes are looked up through BaseMessage.getErrorMessage, and 0
 * or any code below -8 reads as unknown. ConnectionManager throws it with -3 when not connected,
 * with -2 when no reply arrives, or with a code parsed from a FrameException.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.message.BaseMessage;

/**
 * 连接异常类
 *
 */
public class ConnectionException extends Exception {
	private int errorCode;
	
	public ConnectionException(int errorCode){
		this.errorCode = errorCode;
	}
	
	@Override
	public String getMessage(){
		String message = null;
		switch(errorCode){
			case -8:
				message = "错误码:" + errorCode + ",手机号码格式错误";
				break;
			case -7:
				message = "错误码:" + errorCode + ",对象信息不完整";
				break;
			case -6:
				message = "错误码:" + errorCode + ",参数错误";
				break;
			case -5:
				message = "错误码:" + errorCode + ",超过短消息内容的最大长度";
				break;
			case -4:
				message = "错误码:" + errorCode + ",接口未登录";
				break;
			case -3:
				message = "错误码:" + errorCode + ",接口状态错误";
				break;
			case -2:
				message = "错误码:" + errorCode + ",客户端请求超时";
				break;
			case -1:
				message = "错误码:" + errorCode + ",服务端校验错误";
				break;
			default:
				if(errorCode > 0){
					message = "错误码:" + errorCode + "," + BaseMessage.getErrorMessage(errorCode);
				}else{
					message = "错误码:" + errorCode + ",未知错误";
				}
				break;
		}
		return message;
	}

}
