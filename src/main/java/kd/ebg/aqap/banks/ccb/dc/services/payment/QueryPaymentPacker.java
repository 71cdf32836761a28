/*
 * Builds the XML request for three result-query transactions: 6W0500, 6W0600 and 6W1503. Each
 * method takes a new 16-digit serial from Sequence for the header and creates the header with
 * CCB_DC_Packer. It puts the payment's bank batch ID into TX_INFO as REQUEST_SN1, then lets
 * CCB_DC_Packer join the header and body into the request string. 6W0500 and 6W1503 take an array
 * but accept at most one payment, while 6W0600 takes a single payment.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPaymentPacker {

    public static String packQueryPay_6W0500(PaymentInfo[] paymentInfos) throws EBServiceException {
        // More than one payment is rejected; an empty array fails at the index below with
        // ArrayIndexOutOfBoundsException.
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("建行转帐交易结果查询6W0500业务不支持批量。", "QueryPaymentPacker_0", "ebg-aqap-banks-ccb-dc"));
        }
        // Every query gets a new serial, so sending the same query again never reuses one.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("6W0500", request_sn);
        Element txInfo = new Element("TX_INFO");
        // The batch ID the payment was sent under links this query to that payment.
        JDomUtils.addChild(txInfo, "REQUEST_SN1", paymentInfos[0].getBankBatchSeqId());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    /**
     * 6W0600 takes one payment directly, so it has no batch-size check.
     */
    public static String packReQueryPay_6W0600(PaymentInfo paymentInfo) throws EBServiceException {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("6W0600", request_sn);
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "REQUEST_SN1", paymentInfo.getBankBatchSeqId());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    public static String packQueryPay_6W1503(PaymentInfo[] paymentInfos) throws EBServiceException {
        // More than one payment is rejected; an empty array fails at the index below.
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("建行代发代扣交易结果查询6W1503业务不支持批量。", "QueryPaymentPacker_1", "ebg-aqap-banks-ccb-dc"));
        }
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("6W1503", request_sn);
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "REQUEST_SN1", paymentInfos[0].getBankBatchSeqId());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
