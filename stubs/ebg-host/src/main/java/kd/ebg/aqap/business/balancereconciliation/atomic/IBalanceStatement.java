// Stand-in for the Kingdee EBG host (statement list service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceStatementResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalanceStatement extends IBankService {
    int getMonthSpan();

    boolean match(BankBalanceStatementRequest request);

    EBBankBalanceStatementResponse doBiz(BankBalanceStatementRequest request);
}
