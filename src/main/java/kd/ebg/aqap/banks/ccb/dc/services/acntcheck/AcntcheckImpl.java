/*
 * Checks at the bank whether an account number and an account name belong together. It packs a
 * 6W1101 request, sends it through the inherited sendAndRecv, and lets the parser turn the reply
 * into a boolean.
 */
package kd.ebg.aqap.banks.ccb.dc.services.acntcheck;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

/**
 * 账号户名是否匹配校验(6W1101)
 */
public class AcntcheckImpl extends AbstractBankServiceImpl {

    /**
     * Pack, send and parse run in that order, each on a fresh helper object. An EBServiceException
     * thrown by any step reaches the caller instead of a false result.
     */
    public boolean acntCheck(String accNo, String accName) throws EBServiceException {
        // 打包
        String rqstStr = new AcntcheckPacker().packAcntCheck(accNo, accName);
        // 发送并接收
        String rspStr = sendAndRecv(rqstStr);
        // 解析
        return new AcntcheckParser().parseAcntCheck(accNo, accName, rspStr);
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "6W1101";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账号、户名是否匹配校验(6W1101)", "AcntcheckImpl_0", "ebg-aqap-banks-ccb-dc",
                new Object[0]);
    }
}
