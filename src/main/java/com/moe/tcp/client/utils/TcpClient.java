/*
 * Opens a TCP connection on a background thread and hands its events to subclass callbacks.
 * connect stores the address and starts run, which connects, wraps the socket in a
 * SocketTransceiver whose callbacks forward here, sets the connected flag, starts the transceiver
 * and then calls onConnect. Any exception during this goes to onConnectFailed.
 */
package com.moe.tcp.client.utils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class TcpClient implements Runnable{
	
	private String hostIP;
	private int port;
	private boolean connect=false;
	private SocketTransceiver transceiver;
	
	public void connect(String ip, int port) {
		this.hostIP=ip;
		this.port=port;
		
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			Socket socket=new Socket();
			// The timeout is in milliseconds, so an unreachable host fails after 3 seconds and
			// ends in onConnectFailed.
			socket.connect(new InetSocketAddress(hostIP, port), 3000);
			
			transceiver=new SocketTransceiver(socket){

				@Override
				public void onReceive(InetAddress source, String msg,
						byte[] data) {
					TcpClient.this.onReceive(this, msg, data);
				}

				@Override
				public void onDisconnect(InetAddress source) {
					TcpClient.this.connect=false;
					TcpClient.this.onDisconnect(this);
				}
			};
			
			// Set before start, so a close by the server can't be overwritten, and before
			// onConnect, so getTransceiver inside that callback returns the transceiver.
			connect=true;
			transceiver.start();
			onConnect(transceiver);
		} catch (Exception e) {
			e.printStackTrace();
			onConnectFailed();
		}
	}
	
	public void disconnect() {
		if (transceiver!=null) {
			transceiver.stop();
			// Clearing the reference makes a repeated disconnect call do nothing.
			transceiver=null;
		}
	}

	public abstract void onConnect(SocketTransceiver transceiver);
	public abstract void onDisconnect(SocketTransceiver transceiver);
	public abstract void onReceive(SocketTransceiver transceiver, String msg, byte[] data);
	public abstract void onConnectFailed();
	
	public boolean isConnected() {
		return connect;
	}
	
	public SocketTransceiver getTransceiver() {
		// Returns null before run has connected and after the transceiver's onDisconnect clears
		// the flag.
		if (isConnected()) {
			return transceiver;
		}
		return null;
	}

}
