package cn.galnerel.levoice.connection;

/**
 * 服务端配置，简易的数据结构
 * 
 */
public class ServerConfig {
	private String host;
	private int port;
	private boolean secure = false;
	/**
	 * This value is in seconds. ConnectionManager multiplies it by 1000 to get the reply wait for
	 * each request.
	 */
	private int heartbeat;

	/**
	 * ConnectionManager.run counts this as one-second ticks between handshakes while connected.
	 */
	private int timeout;
	/**
	 * This value is multiplied by 1000 and passed as the last argument of SocketClient.
	 */
	private int retries;

	/**
	 * Constructor
	 */
	public ServerConfig() {
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the heartbeat
	 */
	public int getHeartbeat() {
		return heartbeat;
	}

	/**
	 * @param heartbeat
	 *            the heartbeat to set
	 */
	public void setHeartbeat(int heartbeat) {
		this.heartbeat = heartbeat;
	}

	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return the retries
	 */
	public int getRetries() {
		return retries;
	}

	/**
	 * @param retries
	 *            the retries to set
	 */
	public void setRetries(int retries) {
		this.retries = retries;
	}

}
