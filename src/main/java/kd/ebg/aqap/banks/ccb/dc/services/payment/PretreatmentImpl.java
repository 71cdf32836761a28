/*
 * Chooses which payment implementation handles a payment and checks the fields that implementation
 * needs. appendData runs the routing in getBusiImplInfo and then records the route trace. The
 * routing tests the business type in a fixed order: income, salary, capital allocation, ordinary
 * pay, then overseas. Ordinary pay is sorted further by its use text, then by whether the payee is
 * an individual, then by two business-config switches. Each route calls setImplClassName with
 * paymentInfo and one implementation class name (income, company, individual, batch individual or
 * oversea). A route may first set the individual flag and run checkExplanation or
 * transformUseCode4Individual, and an unsupported type throws.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.payment.income.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {

    @Override
    public void appendData(PaymentInfo paymentInfo) {
        // Only the side effects of getBusiImplInfo are used here; if it throws, the route trace is
        // never set.
        getBusiImplInfo(paymentInfo);
        setPayRouteTrace(paymentInfo);
    }

    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        String subBizType = paymentInfo.getSubBizType();
        // The first matching test wins, so a payment that counts as income never reaches the
        // salary or pay tests.
        if (isIncome(paymentInfo)) {
            setImplClassName(paymentInfo, PaymentImpl.class.getName());
        } else if (isPay_for_salary(paymentInfo)) {
            if (isBatchSalaryPay(paymentInfo)) {
                setSubBizType4BatchSalary(paymentInfo);
            } else {
                setSubBizType4Salary(paymentInfo);
            }
        } else if (isPay_for_capital_allocation(paymentInfo)) {
            setSubBizType4CapitalAllocation(paymentInfo);
        } else if (isPay(paymentInfo)) {
            if (isSalaryUseCN(paymentInfo)) {
                if (isBatchSalaryPay(paymentInfo)) {
                    setSubBizType4BatchSalary(paymentInfo);
                } else {
                    setSubBizType4Salary(paymentInfo);
                }
            } else if (isTransferUseCN(paymentInfo)) {
                setSubBizType4CapitalAllocation(paymentInfo);
            } else {
                if (paymentInfo.is2Individual()) {
                    // When ccb_dc_isIndividualToCompany is "true", an individual payee goes
                    // through the company implementation, and the summary is checked instead of
                    // the use text.
                    if (isIndividualToCompany()) {
                        checkExplanation(paymentInfo);//对私转对公也检查摘要
                        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.company.PaymentImpl.class.getName());
                    } else if (isBatchIndividualPay()) {
                        CCBUseConvertor.transformUseCode4Individual(paymentInfo);
                        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay.PaymentImpl.class.getName());
                    } else {
                        CCBUseConvertor.transformUseCode4Individual(paymentInfo);
                        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.individual.PaymentImpl.class.getName());
                    }
                } else {
                    // For a company payee, the individual flag is cleared and the class set before
                    // the summary check, so a bad summary throws after both changes.
                    paymentInfo.setIndividual(false);
                    setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.company.PaymentImpl.class.getName());
                    checkExplanation(paymentInfo);
                }
            }
        } else if (isPay_for_overseaPay(paymentInfo)) {
            // Overseas payments are supported only in a single currency; a cross-currency payment
            // gets the same message as an unknown type.
            if (paymentInfo.isDiffCurrency()) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查业务类型是否正确。", "PretreatmentImpl_5", "ebg-aqap-banks-ccb-dc"), subBizType));
            } else {
                setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.oversea.PaymentImpl.class.getName());
            }
        } else {
            // subBizType was read at the start only for this message; String.format prints "null"
            // if it is null.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查业务类型是否正确。", "PretreatmentImpl_5", "ebg-aqap-banks-ccb-dc"), subBizType));
        }
        return busiImplInfo;
    }

    /**
     * Single salary payment: the payment is marked as to an individual, a use text is required,
     * and it is routed to the individual implementation.
     */
    public void setSubBizType4Salary(PaymentInfo paymentInfo) throws EBServiceException {
        paymentInfo.setIndividual(true);
        CCBUseConvertor.transformUseCode4Individual(paymentInfo);
        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.individual.PaymentImpl.class.getName());
    }

    /**
     * Same as the single-salary route, except it goes to the batch individual implementation.
     */
    public void setSubBizType4BatchSalary(PaymentInfo paymentInfo) throws EBServiceException {
        paymentInfo.setIndividual(true);
        CCBUseConvertor.transformUseCode4Individual(paymentInfo);
        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay.PaymentImpl.class.getName());
    }

    /**
     * The summary is checked first, so a rejected payment leaves its individual flag and class
     * unchanged.
     */
    public void setSubBizType4CapitalAllocation(PaymentInfo paymentInfo) throws EBServiceException {
        checkExplanation(paymentInfo);//对公需要检查摘要
        paymentInfo.setIndividual(false);
        setImplClassName(paymentInfo, kd.ebg.aqap.banks.ccb.dc.services.payment.company.PaymentImpl.class.getName());
    }

    public void checkExplanation(PaymentInfo paymentInfo) throws EBServiceException {
        if (StringUtils.isEmpty(paymentInfo.getExplanation())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("摘要不能为空。", "PretreatmentImpl_2", "ebg-aqap-banks-ccb-dc"));
        } else {
            // length counts UTF-16 chars: 100 passes and 101 fails.
            if (paymentInfo.getExplanation().length() > 100) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("摘要长度不能超过100个字符。", "PretreatmentImpl_3", "ebg-aqap-banks-ccb-dc"));
            }
        }
    }

    public boolean isBatchSalaryPay(PaymentInfo paymentInfo) {
        // A merged payment takes the batch route even when the config switch is off.
        if (isMerge(paymentInfo)) {//若是合并支付则一定按照批量支付
            return true;
        }
        // This reads the same key as isBatchIndividualPay, so one switch controls salary batching
        // and plain individual batching.
        return assertBusinessConfig("ccb_dc_isBatchIndividualPay", "true");
    }

    /**
     * true，对私转对公
     */
    private boolean isIndividualToCompany() {
        return assertBusinessConfig("ccb_dc_isIndividualToCompany", "true");
    }

    private boolean isBatchIndividualPay() {
        return assertBusinessConfig("ccb_dc_isBatchIndividualPay", "true");
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "lqw";
    }

    @Override
    public String getBizCode() {
        return ResManager.loadKDString("建行直联付款路由", "PretreatmentImpl_4", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("建行直联付款路由", "PretreatmentImpl_4", "ebg-aqap-banks-ccb-dc");
    }

    /**
     * Every payment matches, so this routing runs for all payments of this bank.
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }
}
