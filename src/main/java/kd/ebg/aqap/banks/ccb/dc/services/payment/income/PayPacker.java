/*
 * Builds the request text for a single direct-debit transaction under code 6W1303 from one
 * PaymentInfo. A transaction header from CCB_DC_Packer receives a TX_INFO block. Its bill code and
 * purpose code are looked up by the payer account in BankBusinessConfig. Empty SIGN_INFO and
 * SIGNCERT elements follow, and the tree is serialised with the charset of the current EBContext.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.income;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 单笔代收付款交易
 */
public class PayPacker {

    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        // The array must hold exactly one payment. More than one is rejected here, and only index
        // 0 is read below.
        if (paymentInfos.length > 1)
            throw EBExceiptionUtil
                    .serviceException(ResManager.loadKDString("建行外联单笔代发代扣交易业务不支持批量。", "PayPacker_4", "ebg-aqap-banks-ccb-dc"));
        Element header = CCB_DC_Packer.createTransactionHeader("6W1303", paymentInfos[0].getBankBatchSeqId());

        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "ACC_NO1", paymentInfos[0].getAccNo());
        String billCode = BankBusinessConfig.getIncomeBillCode(paymentInfos[0].getAccNo());
        // A missing bill code stops packing with a message naming the account. In unit-test
        // context it does not, and an empty BILL_CODE is written instead.
        if (StringUtils.isEmpty(billCode) && !EBContext.getContext().isUnitTest()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("代扣业务的'代扣编号'不能为空，请到\"查询与支付\"的银企账户附加属性中维护账号[%s]的'代扣编号'。", "PayPacker_8", "ebg-aqap-banks-ccb-dc"), paymentInfos[0].getAccNo()));
        }
        JDomUtils.addChild(txInfo, "BILL_CODE", billCode);//代扣编号
        JDomUtils.addChild(txInfo, "ACC_NO2", paymentInfos[0].getIncomeAccNo());
        JDomUtils.addChild(txInfo, "OTHER_NAME", paymentInfos[0].getIncomeAccName());
        JDomUtils.addChild(txInfo, "AMOUNT", paymentInfos[0].getAmount().toString());
        JDomUtils.addChild(txInfo, "USEOF_CODE", BankBusinessConfig.getIncomeUseofCode(paymentInfos[0].getAccNo()));
        // FLOW_FLAG is always sent empty here. USEOF and REM1 both carry the same explanation
        // text, with no length cut.
        JDomUtils.addChild(txInfo, "FLOW_FLAG", "");
        JDomUtils.addChild(txInfo, "UBANK_NO", paymentInfos[0].getIncomeCnaps());
        String exp = CCB_DC_Packer.getExplain(paymentInfos[0]);
        JDomUtils.addChild(txInfo, "USEOF", exp);
        JDomUtils.addChild(txInfo, "REM1", exp);
        JDomUtils.addChild(txInfo, "REM2");


        JDomUtils.addChild(header, txInfo);
        JDomUtils.addChild(header, "SIGN_INFO", "");
        JDomUtils.addChild(header, "SIGNCERT", "");

        String encoding = EBContext.getContext().getCharsetName();
        return JDomUtils.root2String(header, encoding);
    }

}
