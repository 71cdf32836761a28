// Stand-in for the Kingdee EBG host (TCP connections to the front machine): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.communication;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionFactory {
    private final String host;
    private final int port;
    private final int timeoutMillis;

    public ConnectionFactory(String host, int port, int timeoutMillis) {
        this.host = host;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
    }

    public IConnection createConnection() {
        return new IConnection() {
            private final Socket socket = new Socket();

            public void open() throws IOException {
                socket.connect(new InetSocketAddress(host, port), timeoutMillis);
                socket.setSoTimeout(timeoutMillis);
            }

            /** The request ends at flush: the output is half-closed, so the front machine reads it to its end. */
            public OutputStream getOutputStream() throws IOException {
                return new FilterOutputStream(socket.getOutputStream()) {
                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, len);
                    }

                    @Override
                    public void flush() throws IOException {
                        out.flush();
                        if (!socket.isOutputShutdown()) {
                            socket.shutdownOutput();
                        }
                    }
                };
            }

            public InputStream getInputStream() throws IOException {
                return socket.getInputStream();
            }

            public void close() throws IOException {
                socket.close();
            }
        };
    }
}
