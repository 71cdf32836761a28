// Stand-in for the Kingdee EBG host (payment helpers): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {

    /** The KD flag a payment carries in its 摘要 is its detail number. */
    public static void setKdFlagIDByBankDetailSeqID(PaymentInfo info) {
        info.setKdFlagId(info.getBankDetailSeqId());
    }

    public static void setKdFlagIDByBankDetailSeqID(PaymentInfo[] infos) {
        for (PaymentInfo info : infos) {
            setKdFlagIDByBankDetailSeqID(info);
        }
    }
}
