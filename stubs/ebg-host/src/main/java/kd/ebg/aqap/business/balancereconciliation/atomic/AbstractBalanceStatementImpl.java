// Stand-in for the Kingdee EBG host (base of statement list services): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceStatementResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractBalanceStatementImpl extends AbstractBankServiceImpl {

    /** The most months one request may span. */
    public abstract int getMonthSpan();

    public abstract String pack(BankBalanceStatementRequest request);

    public abstract EBBankBalanceStatementResponse parse(BankBalanceStatementRequest request, String response);

    public abstract boolean match(BankBalanceStatementRequest request);

    public EBBankBalanceStatementResponse doBiz(BankBalanceStatementRequest request) {
        return parse(request, sendAndRecv(pack(request)));
    }
}
