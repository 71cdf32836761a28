/*
 * Turns a historical balance response from the bank into a list of balance records, one per
 * DETAILINFO element under TX_INFO. Any response code other than "000000" ends in a service
 * exception. An empty detail set is logged and gives an empty list rather than an error. The
 * account number is read once from TX_INFO and reused for every entry, and the currency always
 * comes from the request. One HisBalanceImpl instance fills each record field by field.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;

public class HisBalanceParser {
    /**
     * Used only to log the empty-detail case below.
     */
    EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceParser.class);

    public List<BalanceInfo> parseHisBalance(BankBalanceRequest rqst, String rspStr) throws EBServiceException {
        // Starts at capacity 1 but grows with the number of DETAILINFO elements.
        List<BalanceInfo> hisBalanceList = new ArrayList<BalanceInfo>(1);
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        if (!"000000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(),
                    response.getResponseMessage()));
        }
        Element txInfo = root.getChild("TX_INFO");
        // ACC_NO is read once for the whole response, so every record below carries the same
        // account.
        String accNo = ParserUtils.checkUnNullableElement(txInfo, "ACC_NO");
        List<Element> detailInfos = txInfo.getChildren("DETAILINFO");
        if (null == detailInfos || 0 == detailInfos.size()) {
            logger.error(String.format(ResManager.loadKDString("查询历史余额[%1$s-%2$s]失败,获得余额的BODY节点为空,无法获得上日余额信息:%3$s %4$s",
                    "HisBalanceParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]),
                    rqst.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), rqst.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), response.getResponseCode(),
                    response.getResponseMessage()));
            // Nothing is thrown here, so callers must accept an empty list as a valid outcome.
            return hisBalanceList;
        }
        HisBalanceImpl hisBalance = new HisBalanceImpl();
        for (int i = 0; i < detailInfos.size(); i++) {
            Element detailinfo = detailInfos.get(i);
            BalanceInfo balanceInfo = new BalanceInfo();
            // The record is added before its fields are set, so a setter that throws leaves a
            // partly filled entry already in the list.
            hisBalanceList.add(balanceInfo);
            String balance = detailinfo.getChildText("BALANCE");
            String aval_balance = detailinfo.getChildText("AVAL_BALANCE");
            String date = detailinfo.getChildText("DATE");
            hisBalance.setBankAcnt(balanceInfo, rqst.getBankAcntList(), accNo);
            hisBalance.setBankCurrency(balanceInfo, rqst.getBankCurrency());
            hisBalance.setCurrentBalance(balanceInfo, balance);
            hisBalance.setAvailableBalance(balanceInfo, aval_balance);
            // DATE is expected in yyyyMMdd form; appending "235959" makes a 14-character
            // yyyyMMddHHmmss value that marks the end of that day.
            hisBalance.setBalanceDateTime(balanceInfo, date + "235959", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        }
        return hisBalanceList;
    }
}
