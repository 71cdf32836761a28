// Stand-in for the Kingdee EBG host (bank login values of the request): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.context;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class RequestContextUtils {

    /** The value set as bank.&lt;key&gt; in the settings, else the default of the metadata's login item of that key. */
    public static String getBankParameterValue(String key) {
        EBContext ctx = EBContext.getContext();
        String value = ctx.getSettings().getProperty("bank." + key);
        if (value != null || ctx.getMetaData() == null) {
            return value;
        }
        for (BankLoginConfig c : loginConfigs(ctx.getMetaData())) {
            if (key.equals(c.getKey())) {
                return c.getDefaultValue();
            }
        }
        return null;
    }

    public static List<BankLoginConfig> loginConfigs(FBEMetaDataTemplate md) {
        List<BankLoginConfig> all = new ArrayList<>();
        for (List<BankLoginConfig> l : List.of(md.getBankLoginBanksConfig(), md.getFrontProxyConfig(), md.getAttachmentSFTPConfig())) {
            if (l != null) {
                all.addAll(l);
            }
        }
        return all;
    }
}
