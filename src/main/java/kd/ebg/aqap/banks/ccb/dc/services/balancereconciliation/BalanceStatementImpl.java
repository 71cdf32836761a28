/*
 * Queries the bank's current-account statements for reconciliation (business code 6WA001) and
 * turns them into reconciliation details. pack sends the account with a start and end month. parse
 * keeps only LIST entries whose CHECK_FLAG is "2" and builds one detail from each. These details,
 * with their statement numbers, are what BalanceReconciliationImpl later confirms. A non-"000000"
 * response raises a service exception carrying the bank's code and message.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balancereconciliation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.balancereconciliation.atomic.AbstractBalanceStatementImpl;
import kd.ebg.aqap.business.balancereconciliation.atomic.IBalanceStatement;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceStatementResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BalanceStatementImpl extends AbstractBalanceStatementImpl implements IBalanceStatement {


    @Override
    public int getMonthSpan() {
        // Returns 3, the month span this bank's statement query reports to the framework.
        return 3;
    }

    /**
     * packRequest
     */
    @Override
    public String pack(BankBalanceStatementRequest bankBalanceStatementRequest) {
        // Each call draws a new 16-digit sequence as the request serial.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader(getBizCode(), request_sn);
        Element txInfo = new Element("TX_INFO");
        // PAGE_NO is sent empty, and parse reads only the LIST entries of the one reply it gets.
        JDomUtils.addChild(txInfo, "PAGE_NO", "");
        Element list = JDomUtils.addChild(txInfo, "LIST");
        JDomUtils.addChild(list, "ACCT_NO", bankBalanceStatementRequest.getAccNo());
        // The start and end months are passed on as the request holds them, with no reformatting
        // here.
        JDomUtils.addChild(list, "BEGIN_DATE", bankBalanceStatementRequest.getStartMonth());
        JDomUtils.addChild(list, "END_DATE", bankBalanceStatementRequest.getEndMonth());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    /**
     * parse response
     */
    @Override
    public EBBankBalanceStatementResponse parse(BankBalanceStatementRequest bankBalanceStatementRequest,
                                                String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        String responseMessage = response.getResponseMessage();
        // Starts at capacity 5 but grows as needed; it stays empty if no entry passes the filter.
        List<BalanceReconciliationDetail> detailList = new ArrayList<>(5);
        if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");
            List<Element> list = txInfo.getChildren("LIST");
            for (Element element : list) {
                String check_flag = JDomUtils.getChildText(element, "CHECK_FLAG");
                // Entries whose flag is not "2", including a missing flag, are skipped and never
                // become details.
                if (!"2".equalsIgnoreCase(check_flag)) {
                    continue;
                }
                String bill_no = JDomUtils.getChildText(element, "BILL_NO");
                String bill_date = JDomUtils.getChildText(element, "BILL_DATE");
                String coin_type = JDomUtils.getChildText(element, "COIN_TYPE");
                String curr_bal = JDomUtils.getChildText(element, "CURR_BAL");
                BalanceReconciliationDetail detail = new BalanceReconciliationDetail();
                // The account comes from the request rather than the response, so all details
                // share the queried account.
                detail.setAccNo(bankBalanceStatementRequest.getAccNo());
                detail.setCurrency(coin_type);
                // Only the first six characters of BILL_DATE are kept as the month, so BILL_DATE
                // must have at least six characters.
                detail.setMonth(bill_date.substring(0, 6));
                detail.setBalance(curr_bal);
                // This statement number is what BalanceReconciliationImpl.pack later sends as
                // BILL_NO.
                detail.setStatementNo(bill_no);
                detailList.add(detail);
            }
            // An empty list is a normal success when no entry has flag "2".
            return new EBBankBalanceStatementResponse(detailList);
        } else {
            // The bank's code and message are formatted into the exception text so the failure can
            // be traced.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "查询余额对账记录异常，银行返回错误码:%1$s 错误信息:%2$s",
                    "BalanceStatementImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]), rspCode, responseMessage));
        }
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "6WA001";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("活期账户对账单查询交易", "BalanceStatementImpl_0", "ebg-aqap-banks-ccb-dc",
                new Object[0]);
    }

    /**
     * Does this api match the context
     */
    @Override
    public boolean match(BankBalanceStatementRequest bankBalanceStatementRequest) {
        // Returns true for every request, so this implementation is always eligible.
        return true;
    }
}
