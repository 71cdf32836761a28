/*
 * Sends one corporate transfer per request as 6W8010, optionally checking the payee account and
 * name first. It reads the bank reply with the individual-payment PayParser and names the company
 * QueryPaymentImpl for result queries.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.acntcheck.AcntcheckHelper;
import kd.ebg.aqap.banks.ccb.dc.services.payment.individual.PayParser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.utils.CurrencyUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 对公转账(6W8010)
 */
public class PaymentImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo info = bankPayRequest.getPaymentInfoAsArray()[0];
        // 同行付款先校验收款账号和户名
        if (BankBusinessConfig.needAcntValidate() && info.is2SameBank()) {
            AcntcheckHelper.acntCheck(info.getIncomeAccNo(), info.getIncomeAccName());
        }
        // The payment's bank batch sequence id doubles as the request serial number for this
        // transfer.
        Element header = CCB_DC_Packer.createTransactionHeader("6W8010", info.getBankBatchSeqId());
        Element txInfo = new Element(CCB_DC_Constants.TX_INFO);
        JDomUtils.addChild(txInfo, CCB_DC_Constants.PAY_ACCNO, info.getAccNo());
        JDomUtils.addChild(txInfo, CCB_DC_Constants.RECV_ACCNO, info.getIncomeAccNo());
        JDomUtils.addChild(txInfo, CCB_DC_Constants.RECV_ACC_NAME, info.getIncomeAccName());
        JDomUtils.addChild(txInfo, CCB_DC_Constants.RECV_OPENACC_DEPT, info.getIncomeBankName());
        JDomUtils.addChild(txInfo, CCB_DC_Constants.RECV_UBANKNO, info.getIncomeCnaps());
        // The amount is sent as BigDecimal.toString gives it, with no rounding step. The currency
        // is mapped to the bank's code by CurrencyUtils, and the purpose text comes from
        // CCB_DC_Packer.getExplain.
        JDomUtils.addChild(txInfo, CCB_DC_Constants.AMOUNT, info.getAmount().toString());
        JDomUtils.addChild(txInfo, CCB_DC_Constants.CUR_TYPE, CurrencyUtils.convert2Bank(info.getCurrency()));
        JDomUtils.addChild(txInfo, CCB_DC_Constants.USEOF, CCB_DC_Packer.getExplain(info));
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    /**
     * The shared PayParser writes the states onto the payment objects themselves. The response
     * then wraps that same payment list.
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        // 与对私付款的返回码处理一致
        new PayParser().parsePay(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "6W8010";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("对公转账(6W8010)", "PaymentImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo info) {
        return false;
    }
}
