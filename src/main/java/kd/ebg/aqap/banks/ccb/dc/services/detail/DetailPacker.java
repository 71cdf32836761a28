/*
 * Packs transaction-detail requests either for today or for a requested date range. Accounts that
 * BankBusinessConfig flags as CaiZi get the 6WY108 layout, and all others get 6WY101. Both public
 * methods only settle the dates and then delegate to packDetail. packDetail adds the account
 * fields, the dates, the page number and the page size.
 */
package kd.ebg.aqap.banks.ccb.dc.services.detail;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 明细打包：普通账户6WY101，财资类账户6WY108
 */
public class DetailPacker {

    public String packTodayDetail(BankDetailRequest rqst, String pageTag) throws EBServiceException {
        // Start and end are both today's date from the system clock, so the request covers a
        // single day.
        LocalDate today = LocalDate.now();
        return packDetail(rqst, pageTag, today, today);
    }

    public String packHisDetail(BankDetailRequest rqst, String pageTag) throws EBServiceException {
        return packDetail(rqst, pageTag, rqst.getStartDate(), rqst.getEndDate());
    }

    private String packDetail(BankDetailRequest rqst, String pageTag, LocalDate startDate, LocalDate endDate)
            throws EBServiceException {
        String accNo = rqst.getAcnt().getAccNo();
        // This one flag picks the transaction code, the names of the account elements and whether
        // LINK_FLAG is sent, which keeps all three consistent.
        boolean isCaiZi = BankBusinessConfig.isCaiZiAcnt(accNo);
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader(isCaiZi ? "6WY108" : "6WY101", request_sn);
        Element txInfo = new Element("TX_INFO");
        if (isCaiZi) {
            // 财资账号未配置时使用账号本身
            String mainAccount = BankBusinessConfig.getMainAccount(accNo);
            // On the CaiZi path the account itself goes under ACC_NO, and CZ_ACC_NO carries the
            // configured main account. The plain path uses ACCNO1 instead.
            JDomUtils.addChild(txInfo, "CZ_ACC_NO", StringUtils.isEmpty(mainAccount) ? accNo : mainAccount);
            JDomUtils.addChild(txInfo, "ACC_NO", accNo);
        } else {
            JDomUtils.addChild(txInfo, "ACCNO1", accNo);
        }
        // Dates go out as eight digits, year then month then day, with no separators.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        JDomUtils.addChild(txInfo, "STARTDATE", startDate.format(formatter));
        JDomUtils.addChild(txInfo, "ENDDATE", endDate.format(formatter));
        // pageTag is inserted as text exactly as DetailPage produces it, a decimal string starting
        // at "1".
        JDomUtils.addChild(txInfo, "PAGE", pageTag);
        // 每页记录数
        JDomUtils.addChild(txInfo, "TOTAL_RECORD", String.valueOf(CCB_DC_Constants.PAGERECORDNUM));
        if (isCaiZi) {
            // 是否展示集团联动交易：1展示，0不展示
            JDomUtils.addChild(txInfo, "LINK_FLAG", BankBusinessConfig.isShowLinkDetail() ? "1" : "0");
        }
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
