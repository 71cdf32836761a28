/*
 * Queries the outcome of a single payment through code 6W1503, one payment per request. Packing
 * and parsing are delegated to QueryPaymentPacker and QueryPaymentParser, which receive the
 * request's payments as an array.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentPacker;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public class QueryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    /**
     * Each query request carries exactly one payment.
     */
    public int getBatchSize() {
        return 1;
    }

    public String getDeveloper() {
        return "dev_alpha ";
    }

    public String getBizCode() {
        return "6W1503";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("同步: 查询交易结果(同步:转帐交易结果查询(6W0500和6W0600交易)", "QueryPaymentImpl_0", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return QueryPaymentPacker.packQueryPay_6W1503(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        // The parser's return value is not used. The response wraps the request's own payment list
        // rather than anything built from the reply text.
        QueryPaymentParser.parseQueryPay_6W1503(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }


}
