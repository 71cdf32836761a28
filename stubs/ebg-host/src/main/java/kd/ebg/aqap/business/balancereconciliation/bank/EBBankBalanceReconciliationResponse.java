// Stand-in for the Kingdee EBG host (reconciliation feedback answer): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.bank;

import kd.ebg.aqap.common.model.BalanceReconciliationDetail;

public class EBBankBalanceReconciliationResponse {
    private final BalanceReconciliationDetail detail;

    public EBBankBalanceReconciliationResponse(BalanceReconciliationDetail detail) {
        this.detail = detail;
    }

    public BalanceReconciliationDetail getDetail() { return detail; }
}
