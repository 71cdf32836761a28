/*
 * Builds one 6WD401 request page for a fixed-term account: a header with a fresh serial, then the
 * account number, the two paging locators and the page size.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 定期余额打包
 */
public class FixedBalancePacker {
    public String pack(BankBalanceRequest rqst, int pageTag) throws EBServiceException {
        BankAcnt acnt = rqst.getAcnt();
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        // 交易码
        Element header = CCB_DC_Packer.createTransactionHeader("6WD401", request_sn);

        // LOCSTR1 is the locator that FixedBalanceParser stored from the previous reply; when it
        // is absent or empty, as on a first page, an empty element is sent.
        String LOCSTR1 = (String) EBContext.getContext().getRunningParams().get("LOCSTR1");
        Element txInfo = new Element("TX_INFO");
        // 账号
        JDomUtils.addChild(txInfo, "ACCT_NO", acnt.getAccNo());
        JDomUtils.addChild(txInfo, "LOCSTR1", StringUtils.isEmpty(LOCSTR1) ? "" : LOCSTR1);
        // LOCSTR2 carries the page tag from FixedBalancePage, and MAXROW carries the page size
        // that FixedBalanceImpl also uses to detect the last page.
        JDomUtils.addChild(txInfo, "LOCSTR2", String.valueOf(pageTag));
        JDomUtils.addChild(txInfo, "MAXROW", String.valueOf(CCB_DC_Constants.PAGERECORDNUM));
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
