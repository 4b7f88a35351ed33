/*
 * Wraps one connected socket. start() runs run() on a new thread, which passes each chunk read to
 * onReceive both as UTF-8 text and as raw bytes, then calls onDisconnect once when reading ends.
 * send writes from the caller's thread, and stop closes the socket, which also ends the reader.
 */
package com.moe.tcp.client.utils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

public abstract class SocketTransceiver implements Runnable{
	
	private Socket socket;
	
	public SocketTransceiver(Socket socket) {
		this.socket=socket;
	}
	
	public void start() {
		new Thread(this).start();
	}
	
	public void stop() {
		try {
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false instead of throwing when encoding or writing fails.
	 */
	public boolean send(String s) {
		try {
			socket.getOutputStream().write(s.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void run() {
		InetAddress source=socket.getInetAddress();
		try {
			InputStream in=socket.getInputStream();
			byte[] buffer=new byte[1024];
			int n;
			// Ends at the server's close (-1) or when stop() closes the socket (an exception).
			while ((n=in.read(buffer))!=-1) {
				// Copies exactly n bytes, so the callback gets a right-sized array and the buffer
				// can be reused on the next read.
				byte[] data=Arrays.copyOf(buffer, n);
				onReceive(source, new String(data, "UTF-8"), data);
			}
		} catch (Exception e) {
			// After stop() the read fails on a closed socket, so only failures on an open socket
			// are printed.
			if (!socket.isClosed()) {
				e.printStackTrace();
			}
		}
		// Runs whether the loop ended normally or by exception.
		onDisconnect(source);
	}
	
	public abstract void onReceive(InetAddress source, String msg, byte[] data);
	public abstract void onDisconnect(InetAddress source);
}
