// Stand-in for the Kingdee EBG host (linked payment kinds a bank supports): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.properties;

public enum LinkPayConfig {
    ALLOCATION_AND_PAY
}
