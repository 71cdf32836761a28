// Stand-in for the Kingdee EBG host (reconciliation state setter): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.utils;

import kd.ebg.aqap.common.model.BalanceReconciliationDetail;

public class ReconciliationBusinessUtil {

    public static void setBalanceReconciliationState(BalanceReconciliationDetail detail, BalanceReconciliationState state, String responseCode, String responseMessage) {
        detail.setState(state);
        detail.setResponseCode(responseCode);
        detail.setResponseMessage(responseMessage);
    }
}
