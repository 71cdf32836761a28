// Stand-in for the Kingdee EBG host (balance setters): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.util;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BalanceUtil {

    public static void setCurrentBalance(BalanceInfo info, String balance) {
        info.setCurrentBalance(amount(balance));
    }

    public static void setAvailableBalance(BalanceInfo info, String balance) {
        info.setAvailableBalance(amount(balance));
    }

    private static BigDecimal amount(String s) {
        try {
            return StringUtils.isEmpty(s) ? null : new BigDecimal(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            throw new EBServiceException(String.format(ResManager.loadKDString("银行返回的余额格式错误：%s。", "BalanceUtil_0", "ebg-host"), s));
        }
    }
}
