// Stand-in for the Kingdee EBG host (reconciliation states): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.utils;

public enum BalanceReconciliationState {
    SUCCESS, FAIL, UNKNOWN
}
