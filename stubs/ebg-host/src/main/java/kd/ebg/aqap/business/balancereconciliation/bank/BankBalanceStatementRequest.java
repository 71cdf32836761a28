// Stand-in for the Kingdee EBG host (statement list request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balancereconciliation.bank;

public class BankBalanceStatementRequest {
    private String accNo;
    private String startMonth;
    private String endMonth;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }

    /** yyyyMM */
    public String getStartMonth() { return startMonth; }
    public void setStartMonth(String startMonth) { this.startMonth = startMonth; }

    /** yyyyMM */
    public String getEndMonth() { return endMonth; }
    public void setEndMonth(String endMonth) { this.endMonth = endMonth; }
}
