/*
 * Reads the 6W1101 reply and turns it into a boolean: a non-success response code raises an error
 * with the bank's code and message, and otherwise the IS_RIGHT flag in TX_INFO decides the result.
 */
package kd.ebg.aqap.banks.ccb.dc.services.acntcheck;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

public class AcntcheckParser {

    public boolean parseAcntCheck(String accNo, String accName, String rspStr) throws EBServiceException {
        // 解析返回根节点
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        // Only 000000 counts as success, and any other code aborts the check instead of returning
        // false.
        if (!"000000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("账号、户名是否匹配校验交易(6W1101)异常：%1$s，%2$s。",
                    "AcntcheckParser_2", "ebg-aqap-banks-ccb-dc",
                    new Object[0]),
                    response.getResponseCode(), response.getResponseMessage()));
        }
        // 核心返回消息区
        Element txInfo = root.getChild("TX_INFO");
        // IS_RIGHT must be present; 0 means the account and name match and gives true, and 1 means
        // they do not and gives false.
        String isRight = ParserUtils.checkUnNullableElement(txInfo, "IS_RIGHT");
        if ("0".equalsIgnoreCase(isRight)) {
            return true;
        } else if ("1".equalsIgnoreCase(isRight)) {
            return false;
        }
        // Any other value, for example 2, is neither a match nor a mismatch, so it is reported as
        // an error that shows the value received.
        throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回的<IS_RIGHT>字段值未知.期待值是0或1.当前值=%s",
                "AcntcheckParser_3", "ebg-aqap-banks-ccb-dc",
                new Object[0]),
                isRight));
    }
}
