// Stand-in for the Kingdee EBG host (one business configuration item, read from the settings): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.alibaba.fastjson.annotation.JSONField;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private String settingsKey;
    private String name;
    private List<String> descs = new ArrayList<>();
    private List<String> sourceNames = new ArrayList<>();
    private List<String> sourceValues = new ArrayList<>();
    private List<String> defaultValues = new ArrayList<>();
    private boolean mustInput;
    private boolean accNo;
    private String type;
    private boolean readonly;
    private boolean hide;
    private String inputType;

    public static Builder builder() {
        return new Builder();
    }

    public String getKey() { return key; }

    /** The settings key holding the value: config.&lt;key&gt; unless set otherwise; account values add .&lt;accNo&gt;. */
    public String getSettingsKey() {
        return settingsKey == null ? "config." + key : settingsKey;
    }

    public String getName() { return name; }
    public List<String> getDescs() { return descs; }
    public List<String> getSourceNames() { return sourceNames; }
    public List<String> getSourceValues() { return sourceValues; }
    public List<String> getDefaultValues() { return defaultValues; }
    public boolean isMustInput() { return mustInput; }
    public boolean isAccNo() { return accNo; }
    public String getType() { return type; }
    public boolean isReadonly() { return readonly; }
    public boolean isHide() { return hide; }
    public String getInputType() { return inputType; }

    public String getDefaultValue() {
        return String.join(",", defaultValues);
    }

    public String getCurrentValue() {
        return EBContext.getContext().getSettings().getProperty(getSettingsKey(), getDefaultValue());
    }

    public String getCurrentValueWithObjectID(String objectId) {
        String value = EBContext.getContext().getSettings().getProperty(getSettingsKey() + "." + objectId);
        return value != null ? value : getCurrentValue();
    }

    /** Account-level values set in the settings, by account number. */
    public Map<String, String> getAccountValues() {
        Map<String, String> values = new TreeMap<>();
        Properties settings = EBContext.getContext().getSettings();
        String prefix = getSettingsKey() + ".";
        settings.stringPropertyNames().stream().filter(n -> accNo && n.startsWith(prefix))
                .forEach(n -> values.put(n.substring(prefix.length()), settings.getProperty(n)));
        return values;
    }

    @JSONField(serialize = false)
    public boolean getCurrentValueAsBoolean() {
        return Boolean.parseBoolean(getCurrentValue().trim());
    }

    public static class Builder {
        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder settingsKey(String settingsKey) {
            item.settingsKey = settingsKey;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge name) {
            item.name = name.getDescription();
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> descs) {
            item.descs = texts(descs);
            return this;
        }

        public Builder mlSourceNames(List<MultiLangEnumBridge> names) {
            return sourceNames(texts(names));
        }

        public Builder sourceNames(List<String> names) {
            item.sourceNames = names;
            return this;
        }

        public Builder sourceValues(List<String> values) {
            item.sourceValues = values;
            return this;
        }

        public Builder defaultValues(List<String> values) {
            item.defaultValues = values == null ? new ArrayList<>() : values;
            return this;
        }

        public Builder mustInput(Boolean mustInput) {
            item.mustInput = mustInput;
            return this;
        }

        public Builder isAccNo(boolean accNo) {
            item.accNo = accNo;
            return this;
        }

        public Builder type(String type) {
            item.type = type;
            return this;
        }

        public Builder readonly(boolean readonly) {
            item.readonly = readonly;
            return this;
        }

        public Builder isHide(boolean hide) {
            item.hide = hide;
            return this;
        }

        public Builder inputType(String inputType) {
            item.inputType = inputType;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }

        private static List<String> texts(List<MultiLangEnumBridge> list) {
            List<String> texts = new ArrayList<>();
            list.forEach(m -> texts.add(m.getDescription()));
            return texts;
        }
    }
}
