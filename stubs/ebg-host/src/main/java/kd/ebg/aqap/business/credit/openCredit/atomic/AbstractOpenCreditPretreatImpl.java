// Stand-in for the Kingdee EBG host (LC business routing base: the implementation class by operation): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.openCredit.atomic;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractOpenCreditPretreatImpl extends AbstractBankServiceImpl {
    protected abstract String getDefautPackageKey(OpenCreditDetail detail);

    protected abstract String getOpenCreditImplClass();

    protected abstract String getOpenCreditPackageKey(OpenCreditDetail detail);

    protected abstract String getModifyCreditImplClass();

    protected abstract String getAceptCreditImplClass();

    protected abstract String getRefuseCreditImplClass();

    protected abstract String getPaymentCreditImplClass();

    protected abstract String getModifyCreditPackageKey(OpenCreditDetail detail);

    public abstract BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request);

    public String implClassName(String operation) {
        return switch (String.valueOf(operation)) {
            case "open" -> getOpenCreditImplClass();
            case "modify" -> getModifyCreditImplClass();
            case "accept" -> getAceptCreditImplClass();
            case "payment" -> getPaymentCreditImplClass();
            case "refuse" -> getRefuseCreditImplClass();
            default -> throw new EBServiceException("未知的信用证业务：" + operation);
        };
    }
}
