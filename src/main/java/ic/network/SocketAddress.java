/*
 * Holds an immutable host string and port pair, with no validation.
 */
package ic.network;

public class SocketAddress {

	public final String host;
	public final int port;

	public SocketAddress (String host, int port) {
		this.host = host;
		this.port = port;
	}

}
