// Stand-in for the Kingdee EBG host (BankLoginConfig factory): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean readOnly, boolean nullable) {
        return new BankLoginConfig(key, name, defaultValue, readOnly, nullable);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue, boolean readOnly, boolean nullable) {
        return getMlBankLoginConfig(key, name, defaultValue, readOnly, nullable).setMlDescs(List.of(desc));
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean readOnly, boolean nullable, boolean password) {
        return getMlBankLoginConfig(key, name, defaultValue, readOnly, nullable).setPassword(password);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue, boolean readOnly, boolean nullable, boolean password) {
        return getMlBankLoginConfig(key, name, desc, defaultValue, readOnly, nullable).setPassword(password);
    }

    /** inputType names the input control, e.g. "upload" for a file chosen on this machine. */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean readOnly, boolean nullable, String inputType) {
        return getMlBankLoginConfig(key, name, defaultValue, readOnly, nullable).setInputType(inputType);
    }
}
