/*
 * Builds the 6W1303 request for a single payroll-style payment from one PaymentInfo. The bill code
 * depends on whether the payee is in the same bank, and FLOW_FLAG follows the payment-confirm
 * setting. REM1 holds the explanation cut to 32 characters by getFixedExplanation. Two optional
 * steps run on configuration: setting a flag ID on the payments and, for same-bank payees, an
 * account check. Both happen before the header and TX_INFO are serialised with the context
 * charset.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.acntcheck.AcntcheckHelper;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 单笔代发代扣交易
 */
public class PayPacker {

    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        if (paymentInfos.length > 1)
            throw EBExceiptionUtil
                    .serviceException(ResManager.loadKDString("建行外联单笔代发代扣交易业务不支持批量。", "PayPacker_4", "ebg-aqap-banks-ccb-dc"));

        Element header = CCB_DC_Packer.createTransactionHeader("6W1303", paymentInfos[0].getBankBatchSeqId());

        Element TX_INFO = new Element("TX_INFO");
        JDomUtils.addChild(TX_INFO, "ACC_NO1", paymentInfos[0].getAccNo());


        String billCode = "";
        // is2SameBank selects between the inner and outer salary bill codes configured for the
        // payer account. Both lookups share the single empty check below.
        if (paymentInfos[0].is2SameBank()) {//建行内
            billCode = BankBusinessConfig.getInnerSalaryBillCode(paymentInfos[0].getAccNo());
        } else {//非建行
            billCode = BankBusinessConfig.getOutterSalaryBillCode(paymentInfos[0].getAccNo());
        }
        if (StringUtils.isEmpty(billCode) && !EBContext.getContext().isUnitTest()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("代发业务的'代发编号'不能为空，请到\"查询与支付\"的银企账户附加属性中维护账号[%s]的'全国/跨行代发BillCode'。", "PayPacker_7", "ebg-aqap-banks-ccb-dc"), paymentInfos[0].getAccNo()));
        }
        JDomUtils.addChild(TX_INFO, "BILL_CODE", billCode);//代发编号
        JDomUtils.addChild(TX_INFO, "ACC_NO2", paymentInfos[0].getIncomeAccNo());
        JDomUtils.addChild(TX_INFO, "OTHER_NAME", paymentInfos[0].getIncomeAccName());
        JDomUtils.addChild(TX_INFO, "AMOUNT", paymentInfos[0].getAmount().toString());
        JDomUtils.addChild(TX_INFO, "USEOF_CODE", BankBusinessConfig.getSalaryUseofCode(paymentInfos[0].getAccNo()));
        // Sends "1" when BankBusinessConfig.needPaymentConfirm() is true, otherwise "0".
        JDomUtils.addChild(TX_INFO, "FLOW_FLAG", BankBusinessConfig.needPaymentConfirm() ? "1" : "0");
        JDomUtils.addChild(TX_INFO, "UBANK_NO", paymentInfos[0].getIncomeCnaps());
        String exp = CCB_DC_Packer.getExplain(paymentInfos[0]);
        if (BankBusinessConfig.isAddKDFlagToPay()) {
            PaymentUtil.setKdFlagIDByBankDetailSeqID(paymentInfos);
        }
        JDomUtils.addChild(TX_INFO, "REM1", getFixedExplanation(exp, 32)); //长度限制 32
        JDomUtils.addChild(TX_INFO, "REM2");

        // The account check runs only when validation is enabled and the payee is in the same
        // bank. It comes after TX_INFO is filled but before serialisation, so if it throws, no
        // request text is returned.
        if (BankBusinessConfig.needAcntValidate() && paymentInfos[0].is2SameBank()) {
            AcntcheckHelper.acntCheck(paymentInfos[0].getIncomeAccNo(), paymentInfos[0].getIncomeAccName());
        }

        JDomUtils.addChild(header, TX_INFO);
        JDomUtils.addChild(header, "SIGN_INFO", "");
        JDomUtils.addChild(header, "SIGNCERT", "");

        String encoding = EBContext.getContext().getCharsetName();
        return JDomUtils.root2String(header, encoding);
    }

    /**
     * Cuts by Java chars, not bytes. A 40-char explanation yields its first 32 chars, a 20-char
     * one comes back unchanged, and null or empty gives "".
     */
    public static String getFixedExplanation(String exp, int formatLength) {
        if (StringUtils.isEmpty(exp)) {
            return "";
        }
        if (exp.length() > formatLength) {
            return exp.substring(0, formatLength);
        }
        return exp;
    }

}
