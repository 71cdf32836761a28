// Stand-in for the Kingdee EBG host (field types of the detail unique rule): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING("string");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() { return type; }
}
