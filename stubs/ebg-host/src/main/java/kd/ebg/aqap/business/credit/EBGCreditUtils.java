// Stand-in for the Kingdee EBG host (LC state setter): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.OpenCreditDetail;

public class EBGCreditUtils {
    public static void setPaymentState(List<OpenCreditDetail> details, PaymentState state, String code, String message) {
        for (OpenCreditDetail d : details) {
            d.setState(state);
            d.setCode(code);
            d.setMessage(message);
        }
    }
}
