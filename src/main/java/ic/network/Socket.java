/*
 * Wraps a java.net.Socket with its address and with byte input and output views that are built
 * from the socket's streams when the object is constructed. One public constructor connects to a
 * given SocketAddress. The other adopts an already open socket and takes the address from its
 * remote IP and port. Both go through the private constructor. Failures while connecting or
 * getting the streams become IoException, and a failure on close becomes IoException.Runtime.
 */
package ic.network;

import ic.interfaces.closeable.Closeable;
import ic.stream.input.ByteInput;
import ic.stream.output.ByteOutput;
import ic.throwables.IoException;

import java.io.IOException;

public class Socket implements Closeable {

	public final SocketAddress address;

	private final java.net.Socket javaSocket;

	public final ByteInput input;
	public final ByteOutput output;

	@Override
	public void close () {
		try {
			javaSocket.close();
		} catch (IOException e) {
			throw new IoException.Runtime(e);
		}
	}

	private Socket (SocketAddress address, java.net.Socket javaSocket) throws IoException {
		this.address = address;
		this.javaSocket = javaSocket;
		try {
			input = new ByteInput.FromInputStream(javaSocket.getInputStream());
			output = new ByteOutput.FromOutputStream(javaSocket.getOutputStream());
		} catch (IOException e) {
			throw new IoException(e);
		}
	}

	private static java.net.Socket createJavaSocket (SocketAddress address)
			throws IoException
	{
		try {
			return new java.net.Socket(address.host, address.port);
		} catch (IOException e) {
			throw new IoException(e);
		}
	}

	public Socket (SocketAddress address) throws IoException {
		// The connect runs as an argument to this(...), so a refused connection surfaces as
		// IoException before any field is set.
		this(address, createJavaSocket(address));
	}

	public Socket (java.net.Socket javaSocket) throws IoException {
		this(
				new SocketAddress(javaSocket.getInetAddress().getHostAddress(), javaSocket.getPort()),
				javaSocket
		);
	}

}
