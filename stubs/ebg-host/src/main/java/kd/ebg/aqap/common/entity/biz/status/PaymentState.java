// Stand-in for the Kingdee EBG host (payment states): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUCCESS, FAIL, UNKNOWN, SUBMITED, SUBMITTING
}
