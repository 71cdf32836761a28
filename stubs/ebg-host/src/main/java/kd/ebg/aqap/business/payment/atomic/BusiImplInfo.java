// Stand-in for the Kingdee EBG host (routing result of a payment; the class name is kept on the payment): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
}
