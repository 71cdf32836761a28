// Stand-in for the Kingdee EBG host (input controls of configuration items): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.constant;

public enum ConfigInputType {
    CLICK_TEXT("clicktext");

    private final String inputType;

    ConfigInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() { return inputType; }
}
