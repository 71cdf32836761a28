// Stand-in for the Kingdee EBG host (answer checks): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.utils;

import org.jdom2.Element;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ParserUtils {

    /** The child's text; a service exception when the child is missing or empty. */
    public static String checkUnNullableElement(Element parent, String name) {
        String text = parent == null ? null : parent.getChildTextTrim(name);
        if (StringUtils.isEmpty(text)) {
            throw new EBServiceException(String.format(ResManager.loadKDString("银行返回的报文中节点<%s>为空。", "ParserUtils_0", "ebg-host"), name));
        }
        return text;
    }

    public static void checkRspCode(BankResponse response, String successCode) {
        if (!successCode.equalsIgnoreCase(response.getResponseCode())) {
            throw new EBServiceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
    }
}
