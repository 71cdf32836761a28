/*
 * Builds the NWL900 XML request used by the accept, modify and open credit services. It creates a
 * transaction header with a fresh sequence number, then a TX_INFO block. That block holds the
 * caller's function code and step code, the JSON body after JsonUtil encoding, and a fixed mode
 * code.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.business;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.credit.util.JsonUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class CommonUtil {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(CommonUtil.class);

    /**
     * Callers pass "IL" as the code and a step that differs per service. JsonStr must already be
     * the finished business JSON, because it is logged and encoded whole without being inspected.
     */
    public static String packer(String code, String step, String JsonStr) {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("NWL900", request_sn);
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "ItnStl_PD_Fcn_Cd", code);
        JDomUtils.addChild(txInfo, "ItnSt_Mnplt_Step_Cd", step);
        logger.info("json明文：" + JsonStr);
        //Base64编码
        JDomUtils.addChild(txInfo, "Rcv_MsgRp_Cntnt", JsonUtil.getJsonStrBase64(JsonStr));
        JDomUtils.addChild(txInfo, "LglPsn_BIO_Mode_Cd", "C");
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
