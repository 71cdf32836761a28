/*
 * Parses one 6WD401 reply page into the balance strings of the fixed-term sub-accounts that count
 * toward the total. After checking the response code, it stores the reply's LOCSTR1 in the context
 * running parameters for the next request. It then walks each DETAILINFO and skips empty balances,
 * sub-accounts in another currency, and sub-accounts already due before the query start date.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.banks.ccb.dc.util.BankCurrencyMapping;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 定期余额解析
 */
public class FixedBalanceParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(FixedBalanceParser.class);

    public List<String> parse(BankBalanceRequest rqst, String rspStr) throws EBServiceException {
        // 用于存储余额
        List<String> balanceList = new ArrayList<>(16);
        // 解析报错
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        // Any code other than 000000 aborts the whole query with the bank's code and message.
        if (!"000000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(
                    response.getResponseCode(), response.getResponseMessage()));
        }
        Element txInfo = root.getChild("TX_INFO");
        // 校验银行账号
        String accNo = ParserUtils.checkUnNullableElement(txInfo, "ACCT_NO");
        Element detailList = txInfo.getChild("DETAILLIST");
        List<Element> detailInfos = detailList.getChildren("DETAILINFO");
        // A page with no DETAILINFO entries is treated as an error rather than an empty result, so
        // FixedBalanceImpl stops paging with an exception.
        if (null == detailInfos || 0 == detailInfos.size()) {
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("定期户查询失败，银行返回定期户的子账户余额的记录为空。",
                            "FixedBalanceParser_0", "ebg-aqap-banks-ccb-dc", new Object[0]));
        }
        // 保存翻页定位串，供下一页请求使用
        EBContext.getContext().getRunningParams().put("LOCSTR1", txInfo.getChildText("LOCSTR1"));
        // 定期户子账号
        for (int i = 0; i < detailInfos.size(); i++) {
            // The i + 1 used in the logs is the sub-account's position within this page, counting
            // from 1.
            boolean isExpired = false;
            Element detailinfo = detailInfos.get(i);
            String balance = detailinfo.getChildText("OPAC_AMT");
            if (StringUtils.isEmpty(balance)) {
                // 余额为空的子账户跳过
                log.warn("定期户{}的子账户{}的余额为空。", accNo, i + 1);
                continue;
            }
            // 币种小类过滤
            String currencyID = detailinfo.getChildText("CURR_COD");

            String dueDt = detailinfo.getChildText("DUE_DT");
            // 判断定期户有没有到期
            if (StringUtils.isNotEmpty(dueDt)) {
                LocalDate DUE_DT = LocalDate.parse(dueDt,
                        DateTimeFormatter.ofPattern("yyyyMMdd"));

                // A sub-account counts as expired only when its due date is strictly before the
                // request start date; a sub-account due on the start date itself is still
                // included.
                if (DUE_DT.isBefore(rqst.getStartDate())) {
                    isExpired = true;
                }
            }
            String newBankCurrency = BankCurrencyMapping.getInstance()
                    .getNewBankCurrency(rqst.getBankCurrency());
            // A sub-account is kept when it has no currency code, or when its code equals either
            // the mapped bank currency or the request's own code, compared ignoring case.
            if (StringUtils.isEmpty(currencyID) ||
                    newBankCurrency.equalsIgnoreCase(currencyID) || rqst.getBankCurrency().equalsIgnoreCase(currencyID)) {
                if (!isExpired) {
                    balanceList.add(balance);
                } else {
                    log.info("定期户{}的子账户{}已到期，到期日期为{}", accNo, i + 1, dueDt);
                }
            }
            // This is logged for every sub-account that has a balance, including those filtered
            // out above by currency or expiry.
            log.info("定期户{}的子账户{}的余额为{}", accNo, i + 1, balance);
        }
        return balanceList;
    }
}
