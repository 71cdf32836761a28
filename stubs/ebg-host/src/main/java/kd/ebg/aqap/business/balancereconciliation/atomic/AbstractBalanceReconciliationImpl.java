// Stand-in for the Kingdee EBG host (base of reconciliation feedback services): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.atomic;

import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceReconciliationResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractBalanceReconciliationImpl extends AbstractBankServiceImpl {

    public abstract String pack(BankBalanceReconciliationRequest request);

    public abstract EBBankBalanceReconciliationResponse parse(BankBalanceReconciliationRequest request, String response);

    public abstract boolean match(BankBalanceReconciliationRequest request);

    public EBBankBalanceReconciliationResponse doBiz(BankBalanceReconciliationRequest request) {
        return parse(request, sendAndRecv(pack(request)));
    }
}
