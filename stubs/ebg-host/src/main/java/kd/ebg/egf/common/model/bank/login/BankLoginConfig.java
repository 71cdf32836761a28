// Stand-in for the Kingdee EBG host (one bank login / front proxy / SFTP setting): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.model.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private String key;
    private String name;
    private List<String> descs = new ArrayList<>();
    private String defaultValue;
    private boolean readOnly;
    private boolean nullable;
    private boolean password;
    private boolean hidden;
    private String inputType = "text";
    private Integer maxValue;

    public BankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean readOnly, boolean nullable) {
        this.key = key;
        this.name = name.getDescription();
        this.defaultValue = defaultValue;
        this.readOnly = readOnly;
        this.nullable = nullable;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public List<String> getDescs() { return descs; }
    public String getDefaultValue() { return defaultValue; }

    /** The value in use (bank.&lt;key&gt; in the settings, else the default); a password shows as ******. */
    public String getCurrentValue() {
        String value = RequestContextUtils.getBankParameterValue(key);
        return password && value != null && !value.isEmpty() ? "******" : value;
    }

    public boolean isReadOnly() { return readOnly; }
    public boolean isNullable() { return nullable; }
    public boolean isPassword() { return password; }

    public BankLoginConfig setPassword(boolean password) {
        this.password = password;
        return this;
    }

    public boolean isHidden() { return hidden; }

    public BankLoginConfig setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public String getInputType() { return inputType; }

    public BankLoginConfig setInputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    public Integer getMaxValue() { return maxValue; }

    public BankLoginConfig set2Integer() {
        return setInputType("integer");
    }

    public BankLoginConfig set2IntegerPort() {
        set2MaxValueNum(65535);
        return setInputType("integer");
    }

    public BankLoginConfig set2Date8() {
        return setInputType("date8");
    }

    public BankLoginConfig set2MaxValueNum(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public BankLoginConfig setDesc(MultiLangEnumBridge desc) {
        return setMlDescs(List.of(desc));
    }

    public BankLoginConfig setMlDescs(List<MultiLangEnumBridge> descs) {
        this.descs = new ArrayList<>();
        descs.forEach(d -> this.descs.add(d.getDescription()));
        return this;
    }
}
