/*
 * Routes credit queries: match accepts every QueryCreditRequest, and getHoldClass names
 * QuryCreditImpl as the class that handles them. getReplyClass and getInfoClass name no class,
 * doBiz returns null, and the business code is empty, so this class sends work on to other classes
 * rather than querying the bank itself.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.query;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryPretreatImpl;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;

public class QuryCreditPretreatImpl extends AbstractCreditQueryPretreatImpl {

    @Override
    protected String getReplyClass() {
        return null;
    }

    /**
     * The class name is returned as a string, so the target is looked up by name rather than
     * referenced directly.
     */
    @Override
    protected String getHoldClass() {
        return QuryCreditImpl.class.getName();
    }

    @Override
    protected String getInfoClass() {
        return null;
    }

    @Override
    public BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest bankQueryCreditDetailRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("信用证查询路由", "QuryCreditPretreatImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    /**
     * Accepts every request, so this router applies to all credit queries.
     */
    @Override
    public boolean match(QueryCreditRequest queryCreditRequest) {
        return true;
    }
}
