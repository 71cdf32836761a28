/*
 * Builds one NW0100 history-balance request: a header with a fresh serial, then a TX_INFO body
 * with the account, mapped currency code, date range, page tag and page size.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.util.BankCurrencyMapping;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 历史余额打包
 */
public class HisBalancePacker {

    public String packHisBalance(BankBalanceRequest rqst, int pageTag) throws EBServiceException {
        BankAcnt acnt = rqst.getAcnt();
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        // 交易码
        Element header = CCB_DC_Packer.createTransactionHeader("NW0100", request_sn);

        Element txInfo = new Element("TX_INFO");

        JDomUtils.addChild(txInfo, "ACC_NO", acnt.getAccNo());
        // The currency goes through BankCurrencyMapping, the same mapping that FixedBalanceParser
        // uses to compare sub-account currencies.
        JDomUtils.addChild(txInfo, "CCYCD", getBankCurrency(rqst));
        // Both dates are sent as yyyyMMdd, and the start and end dates must be set because format
        // is called on them directly.
        JDomUtils.addChild(txInfo, "STARTDATE", rqst.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(txInfo, "ENDDATE", rqst.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // PAGE holds the tag from HisBalancePage, and RECORDNUM holds the shared page size
        // constant.
        JDomUtils.addChild(txInfo, "PAGE", "" + pageTag);
        JDomUtils.addChild(txInfo, "RECORDNUM", String.valueOf(CCB_DC_Constants.PAGERECORDNUM));
        return CCB_DC_Packer.packAll2XML(header, txInfo);

    }
    // 币种
    private String getBankCurrency(BankBalanceRequest request) {
        // Returns the code that BankCurrencyMapping gives for the request currency.
        return BankCurrencyMapping.getInstance().getNewBankCurrency(request.getBankCurrency());
    }
}
