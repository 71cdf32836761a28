/*
 * Builds the XML request text sent to the bank, plus two helpers for payment and balance requests.
 * A caller first gets the TX root from createTransactionHeader. It then builds its own body
 * element and passes both to packAll2XML, which attaches the body after the header fields and
 * serializes the tree in the context's charset. getExplain produces the explanation text for a
 * payment, and checkCurrency rejects balance requests whose account currency cannot be used with
 * this bank version.
 */
package kd.ebg.aqap.banks.ccb.dc.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.framework.utils.CurrencyUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class CCB_DC_Packer {

    /**
     * @param tx_code	 交易码
     * @return Element   交易中除txInfo外统一的信息
     * @throws EBServiceException
     */
    public static Element createTransactionHeader(String tx_code, String RequestSN) throws EBServiceException {
        // Children are appended in call order, so the serialized header lists the serial number,
        // customer, user, password, transaction code and language in exactly this sequence.
        // Reordering these lines reorders the XML.
        Element tx = new Element(CCB_DC_Constants.TX);
        JDomUtils.addChild(tx, CCB_DC_Constants.REQUEST_SN, RequestSN);
        // The three login values come from the current request context's bank parameters, looked
        // up by the same keys that name the elements.
        String custid = RequestContextUtils.getBankParameterValue(CCB_DC_Constants.CUST_ID);
        String userid = RequestContextUtils.getBankParameterValue(CCB_DC_Constants.USER_ID);
        String password = RequestContextUtils.getBankParameterValue(CCB_DC_Constants.CIPH);
        JDomUtils.addChild(tx, CCB_DC_Constants.CUST_ID, custid);
        JDomUtils.addChild(tx, CCB_DC_Constants.USER_ID, userid);
        JDomUtils.addChild(tx, CCB_DC_Constants.CIPH, password);
        JDomUtils.addChild(tx, CCB_DC_Constants.TX_CODE, tx_code);
        JDomUtils.addChild(tx, CCB_DC_Constants.LANGUAGE, "CN");

        return tx;
    }

    public static String packAll2XML(Element tx, Element txInfo) throws EBServiceException {
        // tx is changed in place: txInfo becomes its last child, after the six header fields.
        JDomUtils.addChild(tx, txInfo);
        String encoding = EBContext.getContext().getCharsetName();
        return JDomUtils.root2String(tx, encoding);
    }

    public static String getExplain(PaymentInfo paymentInfo) throws EBServiceException {
        if (BankBusinessConfig.isAddKDFlagToPay()) {
            // 用途前加上明细流水号和分隔符
            PaymentUtil.setKdFlagIDByBankDetailSeqID(paymentInfo);
            // For example, detail sequence ID 1001 and explanation salary give 1001_KD_salary.
            // When the flag is off, the explanation is returned unchanged.
            return paymentInfo.getBankDetailSeqId() + CCB_DC_Constants.SRC_NUMBER_SPLIT + paymentInfo.getExplanation();
        }
        return paymentInfo.getExplanation();
    }

    public static void checkCurrency(BankBalanceRequest request, boolean isCheckAccountCurrency) {
        String currency = request.getAcnt().getCurrency();
        String bankVersionCurrency = CurrencyUtils.convert2Bank(currency);
        // An account currency that has no bank code is rejected before any comparison is made.
        if (StringUtils.isEmpty(bankVersionCurrency)) {
            throw new EBServiceException(ResManager.loadKDString("该银行版本币种转化银行币种为空","CCB_DC_Packer_1","ebg-aqap-banks-ccb-dc",new Object[0]));

        }
        // The match against the request's bank currency is enforced only when the caller asks for
        // it. Otherwise a currency that converts to any nonempty code passes.
        if (isCheckAccountCurrency && !bankVersionCurrency.equals(request.getBankCurrency())) {
            throw new EBServiceException(ResManager.loadKDString("该银行版本不支持多币种账户。","CCB_DC_Packer_0","ebg-aqap-banks-ccb-dc",new Object[0]));
        }
    }
}
