// Stand-in for the Kingdee EBG host (base of every bank service): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.bank.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;

public abstract class AbstractBankServiceImpl implements IBankService {
    public static final int PROCESS_PACK = 1;
    public static final int PROCESS_CONNECTION = 2;
    public static final int PROCESS_CONNECTED = 3;
    public static final int PROCESS_PARSE = 4;

    private final EBGLogger log = EBGLogger.getInstance().getLogger(AbstractBankServiceImpl.class);

    /** TCP to the front machine named by the settings' host and port, with the metadata's timeout. */
    public ConnectionFactory getConnectionFactory() {
        EBContext ctx = EBContext.getContext();
        String host = ctx.getSettings().getProperty("host");
        String port = ctx.getSettings().getProperty("port");
        if (host == null || port == null) {
            throw new EBServiceException(ResManager.loadKDString("未配置银行前置机的地址和端口（host/port）。", "AbstractBankServiceImpl_0", "ebg-host"));
        }
        return new ConnectionFactory(host.trim(), Integer.parseInt(port.trim()), ctx.getTimeOut() * 60_000);
    }

    public IConnection getConnection(ConnectionFactory factory) {
        return factory.createConnection();
    }

    public void openConnection(IConnection conn) {
        try {
            conn.open();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public OutputStream getOutputStream(IConnection conn) {
        try {
            return conn.getOutputStream();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void send(OutputStream os, String request) {
        log.info("发送银行报文：{}", request.replaceAll("(?i)<(\\w*PASSWORD\\w*)>[^<]*</", "<$1>******</"));
        try {
            os.write(request.getBytes(charset()));
            os.flush();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public InputStream getInputStream(IConnection conn) {
        try {
            return conn.getInputStream();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** Reads to the end of the stream, in the context charset. */
    public String recv(InputStream is) {
        try {
            String response = new String(is.readAllBytes(), charset());
            log.info("接收银行报文：{}", response);
            return response;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String sendAndRecv(String request) {
        EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
        try (IConnection conn = getConnection(getConnectionFactory())) {
            openConnection(conn);
            EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
            send(getOutputStream(conn), request);
            String response = recv(getInputStream(conn));
            EBContext.getContext().setProcessFlag(PROCESS_PARSE);
            return response;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    private static Charset charset() {
        return Charset.forName(EBContext.getContext().getCharsetName());
    }

    private static EBServiceException fail(IOException e) {
        return new EBServiceException(String.format(ResManager.loadKDString("与银行前置机通讯失败：%s", "AbstractBankServiceImpl_1", "ebg-host"), e), e);
    }
}
