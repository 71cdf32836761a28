/*
 * Routes received-document queries to CreditReceivedImpl: match accepts every request, and
 * getReplyClass returns that class's name. doBiz returns null, and the business code and
 * description are null, so this class passes each query on rather than calling the bank itself.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.received;

import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedPretreatImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceivedPretreat;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;

public class CreditReceivedPretreatImpl extends AbstractCreditReceivedPretreatImpl implements ICreditReceivedPretreat {

    /**
     * The handler is named as a class-name string, so it is looked up by name.
     */
    @Override
    protected String getReplyClass() {
        return CreditReceivedImpl.class.getName();
    }

    @Override
    public BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    /**
     * Accepts every QueryCreditReceivedRequest without checking it.
     */
    @Override
    public boolean match(QueryCreditReceivedRequest queryCreditReceivedRequest) {
        return true;
    }
}
