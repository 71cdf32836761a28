// Stand-in for the Kingdee EBG host (reconciliation feedback service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceReconciliationResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalanceReconciliation extends IBankService {
    boolean match(BankBalanceReconciliationRequest request);

    EBBankBalanceReconciliationResponse doBiz(BankBalanceReconciliationRequest request);
}
