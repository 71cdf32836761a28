/*
 * Static fields hold one bank and one settings object for the whole test class. Every test in a
 * subclass therefore shares the ledger and work directory, and anything one test leaves behind is
 * seen by the tests after it. run is the only way into the host runner; runList and runObject
 * parse what it prints. with makes per-call overrides on a copy of the settings.
 */
package kd.ebg.aqap.banks.ccb.dc;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ccbfront.CcbFront;
import ebghost.Runner;
import kd.ebg.egf.common.context.EBContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * 测试基类：每个测试类在空闲回环端口上启动一个建行前置机替身（账本取自 stubs/sample/seed.json），
 * 并用 stubs/sample/settings.properties 指向它，通过宿主运行器执行作业。
 */
public abstract class BankTestSupport {
    @TempDir
    static Path work;
    static CcbFront bank;
    static Properties settings;

    @BeforeAll
    static void startBank() throws Exception {
        // The zero arguments ask for free ports. The ports actually bound are read back after
        // start through port() and proxyPort().
        bank = new CcbFront(Path.of("stubs/sample/seed.json"), 0, 0, work);
        bank.start();
        settings = new Properties();
        try (Reader r = Files.newBufferedReader(Path.of("stubs/sample/settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(r);
        }
        // The file's port values are replaced with the live ones. Both SFTP settings point at one
        // temp folder with a trailing slash, which is where CreditJobsTest looks for uploaded
        // files.
        settings.setProperty("port", String.valueOf(bank.port()));
        settings.setProperty("bank.frontProxy_port", String.valueOf(bank.proxyPort()));
        settings.setProperty("bank.SFTP_PATH", work.resolve("sftp") + "/");
        settings.setProperty("sftp.root", work.resolve("sftp") + "/");
    }

    @AfterAll
    static void stopBank() {
        bank.stop();
    }

    /** 按设置运行一个作业，返回其打印的 JSON。 */
    static String run(Properties props, String job, String input) throws Exception {
        return Runner.run(props, job, input);
    }

    static JSONArray runList(String job, String input) throws Exception {
        return JSON.parseArray(run(settings, job, input));
    }

    static JSONObject runObject(String job, String input) throws Exception {
        return JSON.parseObject(run(settings, job, input));
    }

    /** 示例设置的副本，改写其中一项。 */
    static Properties with(String key, String value) {
        // All settings are copied first so an override never alters the shared object.
        Properties p = new Properties();
        p.putAll(settings);
        p.setProperty(key, value);
        return p;
    }

    /** 不经运行器直接调用插件类时，像宿主一样设置本线程的上下文。 */
    static void useContext(Properties props) {
        // Clearing first drops any context an earlier test left on this thread. The metadata is
        // initialised, base config first, before its charset is copied into the context.
        EBContext.clear();
        CcbDcMetaDataImpl md = new CcbDcMetaDataImpl();
        md.baseConfigInit();
        md.metaDataInit();
        EBContext ctx = EBContext.getContext();
        ctx.setSettings(props);
        ctx.setMetaData(md);
        ctx.setCharSet(md.getCharSet());
    }

    static String sample(String name) throws Exception {
        return Files.readString(Path.of("stubs/sample", name), StandardCharsets.UTF_8);
    }
}
