/*
 * Tests TcpClient against a real ServerSocket on the loopback address. The client's callbacks push
 * onto a shared blocking queue: the transceiver on connect, the text and then the bytes on
 * receive, and marker strings on disconnect and failure. next() reads these events in order for
 * the assertions.
 */
package com.moe.tcp.client.utils;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.*;
import org.junit.Test;

public class TcpClientTest {
	
	LinkedBlockingQueue<Object> events=new LinkedBlockingQueue<Object>();
	ServerSocket server;
	TcpClient client=new TcpClient() {
		public void onConnect(SocketTransceiver transceiver) { events.add(transceiver); }
		public void onDisconnect(SocketTransceiver transceiver) { events.add("disconnected"); }
		public void onReceive(SocketTransceiver transceiver, String msg, byte[] data) { events.add(msg); events.add(data); }
		public void onConnectFailed() { events.add("failed"); }
	};
	
	Object next() throws Exception {
		// Waits up to five seconds and yields null on timeout, so a missing event fails an
		// assertion instead of hanging.
		return events.poll(5, TimeUnit.SECONDS);
	}
	
	Socket connect() throws Exception {
		// Port 0 picks a free port, and the server listens only on loopback with a backlog of one.
		server=new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		client.connect("127.0.0.1", server.getLocalPort());
		Socket peer=server.accept();
		// The first event must be the very transceiver the client exposes.
		assertSame(next(), client.getTransceiver());
		assertTrue(client.isConnected());
		return peer;
	}
	
	@Test
	public void sendReceiveAndServerClose() throws Exception {
		Socket peer=connect();
		assertTrue(client.getTransceiver().send("hi"));
		assertEquals('h', peer.getInputStream().read());
		// Encodes to two bytes, so this checks that a multi-byte character arriving in one chunk
		// decodes correctly.
		byte[] data="\u00e9".getBytes("UTF-8");
		peer.getOutputStream().write(data);
		assertEquals("\u00e9", next());
		assertArrayEquals(data, (byte[]) next());
		peer.close();
		assertEquals("disconnected", next());
		assertFalse(client.isConnected());
	}
	
	@Test
	public void disconnect() throws Exception {
		connect();
		client.disconnect();
		assertEquals("disconnected", next());
		assertFalse(client.isConnected());
	}
	
	@Test
	public void connectFailed() throws Exception {
		server=new ServerSocket(0);
		// Closing it leaves its port with no listener, so the connect below should be refused and
		// report failure.
		server.close();
		client.connect("127.0.0.1", server.getLocalPort());
		assertEquals("failed", next());
	}
	
	@Test
	public void serverClosesAtOnce() throws Exception {
		server=new ServerSocket(0);
		// Repeats 99 times to exercise a server that closes right after accepting.
		for (int i=0; i<99; i++) {
			client.connect("127.0.0.1", server.getLocalPort());
			server.accept().close();
			// Takes two events each round without checking them, so none carry into the next
			// round.
			next();
			next();
			assertFalse(client.isConnected());
		}
	}
}
