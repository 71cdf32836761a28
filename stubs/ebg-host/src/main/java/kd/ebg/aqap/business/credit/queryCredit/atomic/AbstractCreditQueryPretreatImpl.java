// Stand-in for the Kingdee EBG host (LC query routing base): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCredit.atomic;

import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractCreditQueryPretreatImpl extends AbstractBankServiceImpl {
    protected abstract String getReplyClass();

    protected abstract String getHoldClass();

    protected abstract String getInfoClass();

    public abstract BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest request);

    public abstract boolean match(QueryCreditRequest request);

    public String holdClassName() {
        return getHoldClass();
    }
}
