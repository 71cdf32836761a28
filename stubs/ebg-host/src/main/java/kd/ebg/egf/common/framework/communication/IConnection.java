// Stand-in for the Kingdee EBG host (a connection to the bank's front machine): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.communication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IConnection extends Closeable {
    void open() throws IOException;

    OutputStream getOutputStream() throws IOException;

    InputStream getInputStream() throws IOException;
}
