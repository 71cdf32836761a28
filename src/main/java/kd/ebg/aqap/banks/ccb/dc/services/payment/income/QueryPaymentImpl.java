/*
 * Queries a 6W1503 collection result one payment at a time. Both packing and state parsing are
 * delegated to the static QueryPaymentPacker and QueryPaymentParser.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.income;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentPacker;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

/**
 * 代扣结果查询(6W1503)
 */
public class QueryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The array is passed as given; with a batch size of 1 it holds a single payment.
        return QueryPaymentPacker.packQueryPay_6W1503(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        // The parser writes the states onto the payment objects, and the returned response wraps
        // that same list, so no separate mapping happens here.
        QueryPaymentParser.parseQueryPay_6W1503(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "dev_alpha";
    }

    @Override
    public String getBizCode() {
        return "6W1503";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代扣结果查询(6W1503代发代扣交易结果查询)", "QueryPaymentImpl_2", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }
}
