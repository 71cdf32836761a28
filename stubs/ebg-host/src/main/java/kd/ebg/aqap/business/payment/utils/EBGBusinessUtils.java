// Stand-in for the Kingdee EBG host (payment state setters): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.utils;

import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(PaymentInfo info, PaymentState state, String bankMsg, String responseCode, String responseMessage) {
        info.setPaymentState(state);
        info.setBankMsg(bankMsg);
        info.setResponseCode(responseCode);
        info.setResponseMessage(responseMessage);
    }

    public static void setPaymentState(PaymentInfo[] infos, PaymentState state, String bankMsg, String responseCode, String responseMessage) {
        setPaymentState(Arrays.asList(infos), state, bankMsg, responseCode, responseMessage);
    }

    public static void setPaymentState(List<PaymentInfo> infos, PaymentState state, String bankMsg, String responseCode, String responseMessage) {
        infos.forEach(i -> setPaymentState(i, state, bankMsg, responseCode, responseMessage));
    }
}
