/*
 * Runs a console TCP client that connects to the host and port given as the first two arguments.
 * It prints connection events and received text, and sends each standard-input line with a newline
 * appended.
 */
import com.moe.tcp.client.utils.SocketTransceiver;
import com.moe.tcp.client.utils.TcpClient;
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Example {
	
	public static void main(String[] args) throws Exception {
		TcpClient client=new TcpClient() {
			public void onConnect(SocketTransceiver transceiver) {
				System.out.println("connected");
			}
			public void onDisconnect(SocketTransceiver transceiver) {
				System.out.println("disconnected");
			}
			public void onReceive(SocketTransceiver transceiver, String msg, byte[] data) {
				// print, not println, so text keeps only the line breaks it arrives with.
				System.out.print(msg);
			}
			public void onConnectFailed() {
				System.out.println("connect failed");
			}
		};
		client.connect(args[0], Integer.parseInt(args[1]));
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line=in.readLine())!=null) {
			// Lines typed while disconnected are dropped, not queued.
			if (client.isConnected()) {
				client.getTransceiver().send(line+"\n");
			}
		}
		// Reached when standard input ends.
		client.disconnect();
	}
}
