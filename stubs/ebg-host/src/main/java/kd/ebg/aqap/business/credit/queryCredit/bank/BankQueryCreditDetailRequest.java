// Stand-in for the Kingdee EBG host (LC query request, one page a day): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCredit.bank;

import java.time.LocalDate;

public class BankQueryCreditDetailRequest {
    private LocalDate startDate;
    private LocalDate endDate;
    private int pageNum = 1;
    private String reserved1;
    private String reserved2;

    public BankQueryCreditDetailRequest(LocalDate startDate, LocalDate endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BankQueryCreditDetailRequest copy(int page) {
        BankQueryCreditDetailRequest c = new BankQueryCreditDetailRequest(startDate, endDate);
        c.pageNum = page;
        c.reserved1 = reserved1;
        c.reserved2 = reserved2;
        return c;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }
}
