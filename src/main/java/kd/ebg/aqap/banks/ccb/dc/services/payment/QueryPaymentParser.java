/*
 * Turns the bank's XML replies to three payment status queries (6W0500, 6W0600 and 6W1503) into
 * payment states. Each method parses the reply, reads the response code and writes exactly one
 * state through EBGBusinessUtils.setPaymentState. Response code "000000" means the query itself
 * succeeded, so the state comes from the DEAL_RESULT in TX_INFO. Other codes decide the state from
 * the response code alone. The two array-taking methods only ever update element 0, so an empty
 * array fails on that access.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class QueryPaymentParser {
    /**
     * Codes compare case-insensitively. "BB22" gives FAIL, "000000" is decided by DEAL_RESULT, and
     * any other code gives UNKNOWN. No branch writes a description text here, unlike the other two
     * methods.
     */
    public static void parseQueryPay_6W0500(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        if ("BB22".equalsIgnoreCase(rspCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.FAIL, "", rspCode, response.getResponseMessage());
        } else if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");
            // DEAL_RESULT must be present. MESSAGE is optional, and with no MESSAGE child the JDOM
            // lookup returns null, which is passed on unchanged.
            String detailResult = ParserUtils.checkUnNullableElement(txInfo, "DEAL_RESULT");
            String message = txInfo.getChildTextTrim("MESSAGE");
            // Only "4" gives SUCCESS and "3" gives FAIL. Every other value, including "5" and "6",
            // ends UNKNOWN. For example, "A" is UNKNOWN here but FAIL in the 6W0600 and 6W1503
            // parsers.
            if ("4".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.SUCCESS, "", detailResult, message);
            } else if ("3".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.FAIL, "", detailResult, message);
            } else if ("5".equalsIgnoreCase(detailResult) || "6".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN, "", detailResult, message);
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN, "", detailResult, message);
            }
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN, "", rspCode, response.getResponseMessage());
        }
    }
    /**
     * Works on one payment rather than an array. "0130Z110BF34" is a second response code treated
     * as a definite failure alongside "BB22".
     */
    public static void parseReQueryPay_6W0600(PaymentInfo paymentInfo, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        if ("BB22".equalsIgnoreCase(rspCode) || "0130Z110BF34".equalsIgnoreCase(rspCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPaymentParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]), rspCode, response.getResponseMessage());
        } else if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");
            String detailResult = ParserUtils.checkUnNullableElement(txInfo, "DEAL_RESULT");
            String message = txInfo.getChildTextTrim("MESSAGE");
            // With no usable MESSAGE, the status text for the code is taken from the 6W0600 table,
            // so the stored message still explains the code. A code missing from the table leaves
            // it as whatever the map's get returns.
            if (StringUtils.isEmpty(message)) {
                message = CCB_DC_Constants.Status_OF_6W0600.get(detailResult);
            }
            // "2", "3" and "4" all count as success, whereas "3" means failure in 6W0500 and
            // 6W1503, so each table is read only with its own method.
            if ("2".equalsIgnoreCase(detailResult) || "3".equalsIgnoreCase(detailResult) || "4".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS,
                        ResManager.loadKDString("交易成功", "QueryPaymentParser_1", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult, message);
            } else if ("5".equalsIgnoreCase(detailResult) || "A".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                        ResManager.loadKDString("交易失败", "QueryPaymentParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult, message);
            } else if ("1".equalsIgnoreCase(detailResult) || "0".equalsIgnoreCase(detailResult) || "9".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, "", detailResult, message);
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                        ResManager.loadKDString("交易未知", "QueryPaymentParser_2", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult, message);
            }
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未知", "QueryPaymentParser_2", "ebg-aqap-banks-ccb-dc", new Object[0]), rspCode, response.getResponseMessage());
        }
    }
    public static void parseQueryPay_6W1503(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        if ("BB22".equalsIgnoreCase(rspCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.FAIL, "", rspCode, response.getResponseMessage());
        } else if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");
            String detailResult = ParserUtils.checkUnNullableElement(txInfo, "DEAL_RESULT");
            String message = txInfo.getChildTextTrim("MESSAGE");
            // Same fallback as in 6W0600, but using the 6W1503 status table.
            if (StringUtils.isEmpty(message)) {
                message = CCB_DC_Constants.Status_OF_6W1503.get(detailResult);
            }
            if ("4".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.SUCCESS,
                		ResManager.loadKDString("交易成功", "QueryPaymentParser_1", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult, message);
            } else if ("3".equalsIgnoreCase(detailResult) || "A".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.FAIL,
                		ResManager.loadKDString("交易失败", "QueryPaymentParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult, message);
            } else if ("1".equalsIgnoreCase(detailResult) || "2".equalsIgnoreCase(detailResult) || "6".equalsIgnoreCase(detailResult)) {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN,
                		String.format(ResManager.loadKDString("交易未知，银行状态码：%s。", "QueryPaymentParser_6", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult), detailResult, message);
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN,
                		String.format(ResManager.loadKDString("交易未知，银行状态码:%s。", "QueryPaymentParser_7", "ebg-aqap-banks-ccb-dc", new Object[0]), detailResult), detailResult, message);
            }
        } else {
            // Here the response code, not DEAL_RESULT, is put into the text, since no TX_INFO is
            // read on this path.
            EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN,
            		String.format(ResManager.loadKDString("交易未知，银行响应码：%s。", "QueryPaymentParser_8", "ebg-aqap-banks-ccb-dc", new Object[0]), rspCode), rspCode, response.getResponseMessage());
        }
    }
}
