// Stand-in for the Kingdee EBG host (one transaction detail): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public class DetailInfo {
    private String accNo;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private String currency;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private BigDecimal balance;
    private String explanation;
    private String reversed1;
    private String bankDetailNo;
    private LocalDate transDate;
    private LocalDateTime transTime;
    private String transType;
    private String kdFlag;
    private String payBankDetailSeqID;
    private String jsonMap;
    private String receiptNo;
    /** The host's system fields (DetailSysFiled). */
    private Map<String, String> sysFiled = new LinkedHashMap<>();

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getOppAccNo() { return oppAccNo; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public String getOppBankName() { return oppBankName; }
    public void setOppBankName(String oppBankName) { this.oppBankName = oppBankName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getReversed1() { return reversed1; }
    public void setReversed1(String reversed1) { this.reversed1 = reversed1; }
    public String getBankDetailNo() { return bankDetailNo; }
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public LocalDate getTransDate() { return transDate; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public LocalDateTime getTransTime() { return transTime; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public String getTransType() { return transType; }
    public void setTransType(String transType) { this.transType = transType; }
    public String getKdFlag() { return kdFlag; }
    public void setKdFlag(String kdFlag) { this.kdFlag = kdFlag; }
    public String getPayBankDetailSeqID() { return payBankDetailSeqID; }
    public void setPayBankDetailSeqID(String payBankDetailSeqID) { this.payBankDetailSeqID = payBankDetailSeqID; }
    public String getJsonMap() { return jsonMap; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
    public String getReceiptNo() { return receiptNo; }
    public void setReceiptNo(String receiptNo) { this.receiptNo = receiptNo; }
    public Map<String, String> getSysFiled() { return sysFiled; }
    public void setSysFiled(Map<String, String> sysFiled) { this.sysFiled = sysFiled; }
}
