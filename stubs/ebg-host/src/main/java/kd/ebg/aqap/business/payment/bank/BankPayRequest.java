// Stand-in for the Kingdee EBG host (a package of payments sent together): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.bank;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class BankPayRequest {
    private List<PaymentInfo> paymentInfos = new ArrayList<>();

    public BankPayRequest() {
    }

    public BankPayRequest(List<PaymentInfo> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
    public void setPaymentInfos(List<PaymentInfo> paymentInfos) { this.paymentInfos = paymentInfos; }

    public PaymentInfo[] getPaymentInfoAsArray() {
        return paymentInfos.toArray(new PaymentInfo[0]);
    }
}
