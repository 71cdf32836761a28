/*
 * Submits one 6W1303 collection per request using this package's PayPacker and PayParser. It names
 * the income QueryPaymentImpl for follow-up result queries.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.income;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 代扣：单笔代发代扣交易(6W1303)
 */
public class PaymentImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The whole array is passed to the packer, though a batch size of 1 limits it to a single
        // payment.
        return new PayPacker().packPay(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        // The parser sets each payment's state in place, and the response wraps that same payment
        // list.
        new PayParser().parsePay(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "dev_alpha";
    }

    @Override
    public String getBizCode() {
        return "6W1303";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代扣(6W1303单笔代发代扣交易)", "PaymentImpl_2", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo info) {
        return false;
    }
}
