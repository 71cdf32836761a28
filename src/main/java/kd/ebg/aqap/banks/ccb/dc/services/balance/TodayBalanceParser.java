/*
 * Reads a current-day balance reply into a single balance record wrapped in a response. A
 * non-"000000" code raises a service exception before any field is read. BALANCE becomes the
 * current balance and BALANCE1 the available balance. The account and currency come from the
 * request, not from the reply.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.BalanceUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TodayBalanceParser {

    public EBBankBalanceResponse parseTodayBalance(BankBalanceRequest rqst, String rspStr) throws EBServiceException {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        if (!"000000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(),
                    response.getResponseMessage()));
        }
        Element txInfo = root.getChild("TX_INFO");
        // JDomUtils.getChildText reads each amount as text; BalanceUtil does the conversion below.
        String balanceStr = JDomUtils.getChildText(txInfo, "BALANCE");
        String aviBalanceStr = JDomUtils.getChildText(txInfo, "BALANCE1");
        BalanceInfo balance = new BalanceInfo();
        // The timestamp is the local clock at parse time, not a value taken from the response.
        balance.setBalanceDateTime(LocalDateTime.now());
        // The account comes from the request header, so the record is tied to the account that was
        // asked about.
        balance.setBankAcnt(rqst.getHeader().getAcnt());
        balance.setBankCurrency(rqst.getBankCurrency());
        BalanceUtil.setCurrentBalance(balance, balanceStr);
        BalanceUtil.setAvailableBalance(balance, aviBalanceStr);
        // Always a one-element list, since this reply holds one balance per account.
        return new EBBankBalanceResponse(Lists.newArrayList(balance));
    }
}
