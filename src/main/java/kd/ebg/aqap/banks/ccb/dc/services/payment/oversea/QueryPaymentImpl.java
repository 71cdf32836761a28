/*
 * Queries the bank, under transaction code NW3402, for the status of one overseas remittance and
 * turns the reply into a payment state. pack builds the XML request from the first payment's bank
 * batch sequence id and a fresh 16-digit request serial, then encodes it in the current context's
 * charset. parse reads the reply for the same request and writes one state onto every payment in
 * the request before wrapping them in the response. getBizCode returns the same transaction code
 * that pack puts in the header.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.oversea;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {
    @Override
    public int getBatchSize() {
        // A batch size of one keeps each request to a single payment, which is why pack reads only
        // index 0.
        return 1;
    }


    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // An empty payment list would throw here.
        PaymentInfo info = paymentInfos.get(0);
        // Each call draws a new serial, so repeated queries for the same payment carry different
        // request ids.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("NW3402", request_sn);
        Element txInfo = JDomUtils.addChild(header, "TX_INFO");
        // The payment is looked up by its bank batch sequence id.
        JDomUtils.addChild(txInfo, "CstPty_TxnSrlNo", info.getBankBatchSeqId());
        JDomUtils.addChild(txInfo, "Btch_Dtl_ID","");
        String encoding = EBContext.getContext().getCharsetName();
        return JDomUtils.root2String(header, encoding);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        // Only the header code "000000" (compared case-insensitively) lets the body be read. Any
        // other code marks the payments UNKNOWN rather than FAIL, because the query failed and
        // says nothing about the transfer itself.
        if ("000000".equalsIgnoreCase(response.getResponseCode())){
            Element txInfo = root.getChild("TX_INFO");
            String CshMgt_Txn_Rslt_Cd = txInfo.getChildTextTrim("CshMgt_Txn_Rslt_Cd");
            String Err_Inf = txInfo.getChildTextTrim("Err_Inf");
            // Result code "1" gives SUCCESS and "2" gives FAIL. "3" gives SUBMITED and records the
            // header code, for example "000000", as the bank code. Any other value, including a
            // missing element, gives UNKNOWN.
            if("1".equals(CshMgt_Txn_Rslt_Cd)){
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS,
                        ResManager.loadKDString("交易成功","QueryPaymentParser_1","ebg-aqap-banks-ccb-dc"), CshMgt_Txn_Rslt_Cd, Err_Inf);
            }else if("2".equals(CshMgt_Txn_Rslt_Cd)){
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL,
                        ResManager.loadKDString("交易失败","QueryPaymentParser_0","ebg-aqap-banks-ccb-dc"), CshMgt_Txn_Rslt_Cd, Err_Inf);
            }else if("3".equals(CshMgt_Txn_Rslt_Cd)){
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                        ResManager.loadKDString("银行处理中","PayParser_3","ebg-aqap-banks-ccb-dc"),
                        response.getResponseCode(), Err_Inf);
            }else{
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        String.format(ResManager.loadKDString("交易未知，响应码：%s。","PayParser_95","ebg-aqap-banks-ccb-dc"),response.getResponseCode()),
                        response.getResponseCode(), Err_Inf);
            }

        }else{
            // Here the bank's header message takes the place of Err_Inf, since the body was not
            // read.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易未知，响应码：%s。","PayParser_95","ebg-aqap-banks-ccb-dc"),response.getResponseCode()),
                    response.getResponseCode(), response.getResponseMessage());
        }

        return new EBBankPayResponse(paymentInfos);

    }

    @Override
    public String getDeveloper() {
        return "jdoe";
    }

    @Override
    public String getBizCode() {
        return "NW3402";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("外汇汇款单笔明细查询","QueryPaymentImpl_100","ebg-aqap-banks-ccb-dc");
    }


}
