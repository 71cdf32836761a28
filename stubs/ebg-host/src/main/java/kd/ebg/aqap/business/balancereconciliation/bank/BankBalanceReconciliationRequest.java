// Stand-in for the Kingdee EBG host (reconciliation feedback request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.bank;

import kd.ebg.aqap.common.model.BalanceReconciliationDetail;

public class BankBalanceReconciliationRequest {
    private BalanceReconciliationDetail detail;

    public BalanceReconciliationDetail getDetail() { return detail; }
    public void setDetail(BalanceReconciliationDetail detail) { this.detail = detail; }
}
