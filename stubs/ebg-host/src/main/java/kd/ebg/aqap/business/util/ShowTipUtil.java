// Stand-in for the Kingdee EBG host (user messages): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.util;

import kd.bos.dataentity.resource.ResManager;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String msg) {
        return ResManager.loadKDString("银行返回错误，错误码：%s，错误信息：%s", "ShowTipUtil_0", "ebg-host", code, msg);
    }

    public static String getDetailCurrencyEmptyTips() {
        return ResManager.loadKDString("银行返回的明细币种为空。", "ShowTipUtil_1", "ebg-host");
    }

    public static String getDetailAmountEmptyErrorTips() {
        return ResManager.loadKDString("银行返回的明细交易金额为空。", "ShowTipUtil_2", "ebg-host");
    }

    public static String getDetailAmountErrorTips() {
        return ResManager.loadKDString("银行返回的明细借方金额和贷方金额同时有值。", "ShowTipUtil_3", "ebg-host");
    }

    public static String getDetailCDFlagErrorTips(String flag) {
        return ResManager.loadKDString("银行返回的明细借贷标识未知：%s。", "ShowTipUtil_4", "ebg-host", flag);
    }

    public static String getDetailTransDateParseErrorTips(String date) {
        return ResManager.loadKDString("银行返回的明细交易日期无法解析：%s。", "ShowTipUtil_5", "ebg-host", date);
    }
}
