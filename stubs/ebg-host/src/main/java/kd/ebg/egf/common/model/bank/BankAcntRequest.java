// Stand-in for the Kingdee EBG host (common part of balance and detail requests): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.model.bank;

import java.time.LocalDate;
import java.util.List;

public class BankAcntRequest {
    private BankHeader header = new BankHeader();
    private BankAcnt acnt;
    private List<BankAcnt> bankAcntList;
    private String bankCurrency;
    private LocalDate startDate;
    private LocalDate endDate;

    public BankHeader getHeader() { return header; }
    public void setHeader(BankHeader header) { this.header = header; }
    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public List<BankAcnt> getBankAcntList() { return bankAcntList; }
    public void setBankAcntList(List<BankAcnt> bankAcntList) { this.bankAcntList = bankAcntList; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public LocalDate getStartDate() { return startDate; }
    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }
    public LocalDate getEndDate() { return endDate; }
    public void setEndDate(LocalDate endDate) { this.endDate = endDate; }
}
