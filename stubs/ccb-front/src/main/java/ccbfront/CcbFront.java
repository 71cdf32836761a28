// Stands in for China Construction Bank's front machine (外联平台) and the Kingdee front proxy beside it:
// a TCP server answering CCB XML messages (GB18030) from an in-memory ledger, and an HTTP upload proxy.
package ccbfront;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Runs two loopback servers that share one cached daemon thread pool and a Bank built from the
 * seed and work directory: a TCP server that reads each GB18030 XML request through its closing TX
 * tag, and an HTTP server that stores a POSTed body under the work directory's upload folder and
 * answers with the stored path. Each request's REQUEST_SN, CUST_ID and TX_CODE are echoed back
 * with RETURN_CODE and RETURN_MSG: "000000" on success, the Bank.Err code when Bank.handle throws
 * one, or a fixed system-error code for other runtime failures. start() must run before port(),
 * proxyPort() or stop().
 */
public final class CcbFront {
    static final Charset GB = Charset.forName("GB18030");

    private final Path seed;
    private final Path work;
    private final int port0;
    private final int proxy0;
    private ServerSocket server;
    private HttpServer proxy;
    private ExecutorService pool;
    private Bank bank;

    public CcbFront(Path seed, int port, int proxyPort, Path workDir) {
        this.seed = seed;
        this.port0 = port;
        this.proxy0 = proxyPort;
        this.work = workDir.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: ccbfront.CcbFront <seed.json> <port> <proxyPort> <workDir>");
            System.exit(2);
        }
        CcbFront f = new CcbFront(Paths.get(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Paths.get(args[3]));
        f.start();
        System.out.println("ccb-front listening on 127.0.0.1:" + f.port() + ", front proxy on 127.0.0.1:" + f.proxyPort()
                + ", workDir " + f.work);
        new CountDownLatch(1).await();
    }

    public synchronized void start() throws IOException {
        for (String d : new String[] {"sftp", "upload", "download"}) {
            Files.createDirectories(work.resolve(d));
        }
        bank = new Bank(seed, work);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ccb-front");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = new ServerSocket();
        server.bind(new InetSocketAddress(lo, port0));
        proxy = HttpServer.create(new InetSocketAddress(lo, proxy0), 0);
        proxy.createContext("/", this::upload);
        proxy.setExecutor(pool);
        proxy.start();
        ServerSocket ss = server;
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public int proxyPort() {
        return proxy.getAddress().getPort();
    }

    public synchronized void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // nothing to do
        }
        proxy.stop(0);
        pool.shutdownNow();
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            byte[] req = read(s.getInputStream());
            OutputStream out = s.getOutputStream();
            out.write(answer(req).getBytes(GB));
            out.flush();
        } catch (IOException e) {
            System.err.println("ccb-front: " + e);
        }
    }

    // reads up to and including "</TX>" (or to EOF); '<' and '/' never occur inside a GB18030 multi-byte character
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] end = "</TX>".getBytes(StandardCharsets.US_ASCII);
        int c;
        int m = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            m = c == end[m] ? m + 1 : (c == end[0] ? 1 : 0);
            if (m == end.length) {
                break;
            }
        }
        return b.toByteArray();
    }

    String answer(byte[] raw) {
        String sn = "";
        String cust = "";
        String code = "";
        String rc = "000000";
        String rm = "";
        Node extra = new Node("TX");
        Node info = new Node("TX_INFO");
        try {
            String text = new String(raw, GB).trim().replaceFirst("^<\\?xml[^>]*\\?>", "");
            Element tx;
            try {
                SAXBuilder sax = new SAXBuilder();
                sax.setExpandEntities(false);
                tx = sax.build(new StringReader(text)).getRootElement();
            } catch (Exception e) {
                throw new Bank.Err("013021101003", "您输入的信息不符合格式检查。");
            }
            sn = tx.getChildTextTrim("REQUEST_SN") == null ? "" : tx.getChildTextTrim("REQUEST_SN");
            cust = Bank.f(tx, "CUST_ID");
            code = Bank.f(tx, "TX_CODE");
            Element in = tx.getChild("TX_INFO");
            bank.handle(code, sn, new String[] {cust, Bank.f(tx, "USER_ID"), Bank.f(tx, "PASSWORD")},
                    tx, in == null ? tx : in, extra, info);
        } catch (Bank.Err e) {
            rc = e.code;
            rm = e.getMessage();
            extra = new Node("TX");
            info = new Node("TX_INFO");
            if ("NWL900".equals(code)) {
                info.add("FalRs_CntDsc", rm);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            rc = "0130Z1109999";
            rm = "系统错误：" + e;
            extra = new Node("TX");
            info = new Node("TX_INFO");
        }
        System.err.println("ccb-front: " + code + " " + sn + " -> " + rc + " " + rm);
        Node root = new Node("TX").add("REQUEST_SN", sn).add("CUST_ID", cust).add("TX_CODE", code)
                .add("RETURN_CODE", rc).add("RETURN_MSG", rm).add("LANGUAGE", "CN");
        root.kids.addAll(extra.kids);
        root.kids.add(info);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GB18030\"?>\n");
        root.write(sb);
        return sb.toString();
    }

    // Kingdee front proxy: POST /upload?fileName=<name>, body = the file; answers the absolute path it stored
    private void upload(HttpExchange x) throws IOException {
        int st = 200;
        String body;
        String name = "";
        String q = x.getRequestURI().getRawQuery();
        for (String p : q == null ? new String[0] : q.split("&")) {
            if (p.startsWith("fileName=")) {
                name = URLDecoder.decode(p.substring(9), StandardCharsets.UTF_8);
            }
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (!"/upload".equals(x.getRequestURI().getPath())) {
            st = 404;
            body = "not found";
        } else if (!"POST".equalsIgnoreCase(x.getRequestMethod())) {
            st = 405;
            body = "POST only";
        } else if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            st = 400;
            body = "fileName missing";
        } else {
            Path p = work.resolve("upload").resolve(name);
            try (InputStream in = x.getRequestBody()) {
                Files.write(p, in.readAllBytes());
            }
            body = p.toString();
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        x.sendResponseHeaders(st, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
        x.close();
    }
}
