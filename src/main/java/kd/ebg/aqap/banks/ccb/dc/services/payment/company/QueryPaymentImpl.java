/*
 * Queries a corporate transfer result. It uses 6W0600 for the single payment when
 * BankBusinessConfig requires payment confirmation, and 6W0500 otherwise. pack and parse each read
 * that setting separately, so it must stay the same between the two calls for a response to reach
 * the matching parser.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentPacker;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

/**
 * 对公转账结果查询：需要网银审批时6W0600，否则6W0500
 */
public class QueryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // With confirmation on, only the first payment is packed, and a batch size of 1 makes that
        // the whole request.
        if (BankBusinessConfig.needPaymentConfirm()) {
            return QueryPaymentPacker.packReQueryPay_6W0600(bankPayRequest.getPaymentInfoAsArray()[0]);
        }
        return QueryPaymentPacker.packQueryPay_6W0500(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        // This branch mirrors pack, so each response goes to the parser for the transaction that
        // produced it.
        if (BankBusinessConfig.needPaymentConfirm()) {
            QueryPaymentParser.parseReQueryPay_6W0600(bankPayRequest.getPaymentInfoAsArray()[0], bankReturnedString);
        } else {
            QueryPaymentParser.parseQueryPay_6W0500(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        }
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "6W0500,6W0600";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("对公转账结果查询(6W0500和6W0600交易)", "QueryPaymentImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }
}
