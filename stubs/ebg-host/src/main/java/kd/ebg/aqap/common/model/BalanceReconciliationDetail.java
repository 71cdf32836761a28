// Stand-in for the Kingdee EBG host (one balance statement and its reconciliation): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.model;

import kd.ebg.aqap.business.balancereconciliation.utils.BalanceReconciliationState;

public class BalanceReconciliationDetail {
    private String accNo;
    private String currency;
    private String month;
    private String balance;
    private String statementNo;
    private String checkStatus;
    private BalanceReconciliationState state;
    private String responseCode;
    private String responseMessage;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getStatementNo() { return statementNo; }
    public void setStatementNo(String statementNo) { this.statementNo = statementNo; }
    public String getCheckStatus() { return checkStatus; }
    public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
    public BalanceReconciliationState getState() { return state; }
    public void setState(BalanceReconciliationState state) { this.state = state; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
}
