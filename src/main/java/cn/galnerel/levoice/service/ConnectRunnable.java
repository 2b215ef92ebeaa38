/*
 * Runs ConnectionService.connect2 on the application executor, away from the main thread.
 */
package cn.galnerel.levoice.service;

class ConnectRunnable implements Runnable{

	final ConnectionService service;
	ConnectRunnable(ConnectionService connectionService) {
		service = connectionService;
	}

	@Override
	public void run() {
		service.connect2();
	}

}
