// Stand-in for the Kingdee EBG host (per-thread request context): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String charsetName = "UTF-8";
    private int timeOut = 1;
    private Properties settings = new Properties();
    private final Map<String, Object> runningParams = new HashMap<>();
    private FBEMetaDataTemplate metaData;
    private int processFlag;
    private String exceptionMsg;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public static void clear() {
        CONTEXT.remove();
    }

    public String getCharsetName() { return charsetName; }
    public void setCharSet(String charsetName) { this.charsetName = charsetName; }

    /** Minutes, from the metadata's setTimeOut. */
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public Map<String, Object> getRunningParams() { return runningParams; }
    public Properties getSettings() { return settings; }

    public void setSettings(Properties settings) {
        this.settings = settings == null ? new Properties() : settings;
    }

    public FBEMetaDataTemplate getMetaData() { return metaData; }
    public void setMetaData(FBEMetaDataTemplate metaData) { this.metaData = metaData; }
    public int getProcessFlag() { return processFlag; }
    public void setProcessFlag(int processFlag) { this.processFlag = processFlag; }
    public String getExceptionMsg() { return exceptionMsg; }

    public void setExceptionMsg(Exception e) {
        this.exceptionMsg = e == null ? null : e.getMessage();
    }

    public boolean isUnitTest() { return false; }
}
