/*
 * Sends the company's reconciliation confirmation for one statement back to the bank (business
 * code 6WA006) and records the bank's answer on the same detail object. pack only proceeds when
 * the detail's check status is "Y". It sends the account and statement number that
 * BalanceStatementImpl stored on the detail. parse sets the detail's state from the response code
 * and returns that detail wrapped in a response.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balancereconciliation;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.balancereconciliation.atomic.AbstractBalanceReconciliationImpl;
import kd.ebg.aqap.business.balancereconciliation.atomic.IBalanceReconciliation;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceReconciliationResponse;
import kd.ebg.aqap.business.balancereconciliation.utils.BalanceReconciliationState;
import kd.ebg.aqap.business.balancereconciliation.utils.ReconciliationBusinessUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BalanceReconciliationImpl extends AbstractBalanceReconciliationImpl implements IBalanceReconciliation {

    /**
     * packRequest
     */
    @Override
    public String pack(BankBalanceReconciliationRequest bankBalanceReconciliationRequest) {
        BalanceReconciliationDetail detail = bankBalanceReconciliationRequest.getDetail();
        // The check ignores case, so "y" passes too; any other status, including null, throws, so
        // no request string is built for a mismatched result.
        if (!StringUtils.equalsIgnoreCase("Y", detail.getCheckStatus())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("当前反馈余额对账结果为不相符，不请求银行",
                    "BalanceReconciliationImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]));
        }
        // A fresh 16-digit sequence serves as the request serial for the transaction header.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader(getBizCode(), request_sn);
        Element txInfo = new Element("TX_INFO");
        Element list = JDomUtils.addChild(txInfo, "LIST");
        JDomUtils.addChild(list, "ACCT_NO", detail.getAccNo());
        // The statement number here is the BILL_NO that BalanceStatementImpl.parse saved on the
        // detail.
        JDomUtils.addChild(list, "BILL_NO", detail.getStatementNo());
        // SIGN_INFO is sent as an empty element.
        JDomUtils.addChild(txInfo, "SIGN_INFO", "");
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    /**
     * parse response
     */
    @Override
    public EBBankBalanceReconciliationResponse parse(BankBalanceReconciliationRequest bankBalanceReconciliationRequest,
                                                     String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        String responseMessage = response.getResponseMessage();
        // The detail from the request is updated in place and is the same object returned at the
        // end.
        BalanceReconciliationDetail detail = bankBalanceReconciliationRequest.getDetail();
        // Success stores the bank's code with a fixed "reconciliation complete" message instead of
        // the bank's own text.
        if ("000000".equalsIgnoreCase(rspCode)) {
            ReconciliationBusinessUtil.setBalanceReconciliationState(detail, BalanceReconciliationState.SUCCESS, rspCode,
                    ResManager.loadKDString("对账完成", "BalanceReconciliationImpl_2", "ebg-aqap-banks-ccb-dc",
                            new Object[0]));
        } else {
            // Any other code is recorded as UNKNOWN, not as a failure, keeping the bank's code and
            // message for follow-up.
            ReconciliationBusinessUtil.setBalanceReconciliationState(detail, BalanceReconciliationState.UNKNOWN, rspCode,
                    responseMessage);
        }
        return new EBBankBalanceReconciliationResponse(detail);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "6WA006";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("活期账户对账单回签平交易", "BalanceReconciliationImpl_0",
                "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    /**
     * Does this api match the context
     */
    @Override
    public boolean match(BankBalanceReconciliationRequest bankBalanceReconciliationRequest) {
        // Returns true for every request, so this implementation is never filtered out by context.
        return true;
    }
}
