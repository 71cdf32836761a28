// Stand-in for the Kingdee EBG host (payment answer): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class EBBankPayResponse {
    private final List<PaymentInfo> paymentInfos;

    public EBBankPayResponse(List<PaymentInfo> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
}
