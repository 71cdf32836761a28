/*
 * Builds the 6W0100 current-day balance request. It consists of a transaction header carrying a
 * fresh 16-digit sequence as request serial, plus a TX_INFO that holds only the account number.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 当日余额打包(6W0100)
 */
public class TodayBalancePacker {

    public String packTodayBalance(BankBalanceRequest rqst) throws EBServiceException {
        // A new serial is generated on every call, so each packed request carries its own number.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        // 交易码
        Element header = CCB_DC_Packer.createTransactionHeader("6W0100", request_sn);
        Element txInfo = new Element("TX_INFO");
        // 账号
        JDomUtils.addChild(txInfo, "ACC_NO", rqst.getAcnt().getAccNo());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
