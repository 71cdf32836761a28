// Stand-in for the Kingdee EBG host (a bank account): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo;
    private String accName;
    private String currency;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
}
