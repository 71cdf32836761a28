/*
 * Builds the XML request for the 6W1101 account-and-name match check, with a transaction header
 * and a TX_INFO body that carries the two values.
 */
package kd.ebg.aqap.banks.ccb.dc.services.acntcheck;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class AcntcheckPacker {

    public String packAcntCheck(String accNo, String accName) throws EBServiceException {
        // Both values are required, so an empty account number or name fails here before any
        // serial number is generated or any XML is built.
        if (StringUtils.isEmpty(accNo) || StringUtils.isEmpty(accName)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("同行付款的收款账号和收款账号名不能为空.",
                    "AcntcheckPacker_0", "ebg-aqap-banks-ccb-dc",
                    new Object[0]));
        }

        // A fresh 16-digit sequence number serves as the request serial in the header.
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("6W1101", request_sn);

        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "ACC_NO", accNo);
        JDomUtils.addChild(txInfo, "ACC_NAME", accName);

        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }
}
