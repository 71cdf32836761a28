/*
 * Checks, before a same-bank payment, that a payee account number and name match by calling
 * AcntcheckImpl and turning a false result into a service exception that quotes both values.
 */
package kd.ebg.aqap.banks.ccb.dc.services.acntcheck;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;

public class AcntcheckHelper {

    /**
     * 同行付款验证收款银行账号和户名是否匹配
     */
    public static void acntCheck(String accNo, String accName) throws EBServiceException {
        // 业务处理
        boolean isCheckPass = new AcntcheckImpl().acntCheck(accNo, accName);
        // 结果解析
        if (!isCheckPass) {
            // Reached only on a false result; the account number fills %1$s and the name %2$s of
            // the localized message.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("账号[%1$s]和户名[%2$s]不匹配.无法付款。",
                    "AcntcheckHelper_3", "ebg-aqap-banks-ccb-dc",
                    new Object[0]), accNo, accName));
        }
    }
}
