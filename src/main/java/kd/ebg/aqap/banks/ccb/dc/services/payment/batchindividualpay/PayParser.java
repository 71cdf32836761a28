/*
 * Reads the bank's replies to the batch salary payment requests. Every method first parses the XML
 * and checks the response code against SUCCESS, which holds only "000000". parsePay6W1301 returns
 * the project's bill and use codes as a map. parsePay marks a successful file upload as
 * SUBMITTING, and parsePay6W2100 marks an accepted payment request as SUBMITED. Failures in the
 * first two throw, while a failed 6W2100 only sets the batch to UNKNOWN.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayParser {
    /**
     * Codes that count as success for isMatched, compared without regard to case.
     */
    private String[] SUCCESS = new String[]{"000000"};

    /**
     * Any non-success code throws with the bank's message. Otherwise all five ProjectList fields
     * are required, and a missing one fails the lookup rather than leaving a null in the map. The
     * map keys are the camel-case names put below, and paymentInfos is not read.
     */
    public Map<String, String> parsePay6W1301(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        Map<String, String> rspMap = new HashMap<>(16);
        Element rspRoot = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(rspRoot);
        if (!isMatched(response.getResponseCode(), SUCCESS)) {
            throw EBExceiptionUtil.serviceException(response.getResponseMessage());
        }
        Element rspBody = JDomUtils.getChildElementNotNull(rspRoot, "TX_INFO");
        Element rspProjectList = JDomUtils.getChildElementNotNull(rspBody, "ProjectList");
        String billCode = JDomUtils.getChildTextNotNull(rspProjectList, "BILL_CODE");
        String billDesc = JDomUtils.getChildTextNotNull(rspProjectList, "BILL_DESC");
        String tranType = JDomUtils.getChildTextNotNull(rspProjectList, "TRAN_TYPE");
        String useofCode = JDomUtils.getChildTextNotNull(rspProjectList, "USEOF_CODE");
        String useofDesc = JDomUtils.getChildTextNotNull(rspProjectList, "USEOF_DESC");
        rspMap.put("billCode", billCode);
        rspMap.put("billDesc", billDesc);
        rspMap.put("tranType", tranType);
        rspMap.put("useofCode", useofCode);
        rspMap.put("useofDesc", useofDesc);
        return rspMap;
    }

    /**
     * This is the reply to the 6W2102 upload. Success moves every payment in the batch to
     * SUBMITTING, meaning the file is at the bank but not yet paid. A failure throws, so no state
     * is set and the 6W2100 step should not follow.
     */
    public void parsePay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        if (isMatched(response.getResponseCode(), SUCCESS)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITTING,
                    ResManager.loadKDString("批量代发代扣文件上传成功。", "PayParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]), response.getResponseCode(), response.getResponseMessage());
        } else {
            throw EBExceiptionUtil.serviceException(response.getResponseMessage());
        }
    }

    /**
     * After the 6W2100 request has been sent, a rejection code does not prove that nothing was
     * paid. So this records UNKNOWN with the bank's code and message for every payment instead of
     * throwing.
     */
    public void parsePay6W2100(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        if (isMatched(response.getResponseCode(), SUCCESS)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                    ResManager.loadKDString("代发代扣交易处理中。", "PayParser_1", "ebg-aqap-banks-ccb-dc", new Object[0]), response.getResponseCode(), response.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", response.getResponseCode(), response.getResponseMessage());
        }
    }

    /**
     * Returns true on the first case-insensitive match. A null response code matches nothing,
     * because equalsIgnoreCase(null) is false, so it is treated as failure.
     */
    public boolean isMatched(String responseCode, String[] fields) {
        for (String field : fields) {
            if (field.equalsIgnoreCase(responseCode)) {
                return true;
            }
        }
        return false;
    }
}
