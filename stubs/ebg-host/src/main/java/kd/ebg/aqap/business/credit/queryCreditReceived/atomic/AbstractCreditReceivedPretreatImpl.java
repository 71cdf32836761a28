// Stand-in for the Kingdee EBG host (LC received-documents routing base): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractCreditReceivedPretreatImpl extends AbstractBankServiceImpl {
    protected abstract String getReplyClass();

    public abstract BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest request);

    public abstract boolean match(QueryCreditReceivedRequest request);

    public String replyClassName() {
        return getReplyClass();
    }
}
