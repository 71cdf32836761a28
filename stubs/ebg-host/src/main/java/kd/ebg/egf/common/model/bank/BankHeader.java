// Stand-in for the Kingdee EBG host (header of a bank request): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.model.bank;

public class BankHeader {
    private BankAcnt acnt;
    private String bizSeqID;

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public String getBizSeqID() { return bizSeqID; }
    public void setBizSeqID(String bizSeqID) { this.bizSeqID = bizSeqID; }
}
