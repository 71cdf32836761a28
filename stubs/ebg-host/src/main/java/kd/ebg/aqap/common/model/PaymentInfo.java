// Stand-in for the Kingdee EBG host (one payment): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import com.alibaba.fastjson.annotation.JSONField;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String accNo;
    private String accName;
    private String currency;
    private BigDecimal amount;
    private String explanation;
    private String useCn;
    private String bizType;
    private String subBizType;
    private boolean merge;
    private boolean sameBank;
    private boolean individual;
    private boolean diffCurrency;
    private boolean urgent;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeCnaps;
    private String incomeSwiftCode;
    private String incomeBankAddress;
    private String incomeAddress;
    private String incomeCountry;
    private String payerAddress;
    private String proxyAccNo;
    private String proxyBankName;
    private String proxyBankAddress;
    private String proxyBankSwiftCode;
    private String payProperty;
    private boolean bondGoodsFlag;
    private String payerFeeType;
    private String txCode;
    private String txAmount;
    private String txPostscript;
    private String applyName;
    private String applyPhone;
    private String bankBatchSeqId;
    private String bankDetailSeqId;
    private String kdFlagId;
    private String implClassName;
    private String routeTrace;
    private PaymentState paymentState;
    private String bankMsg;
    private String responseCode;
    private String responseMessage;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getUseCn() { return useCn; }
    public void setUseCn(String useCn) { this.useCn = useCn; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public boolean isMerge() { return merge; }
    public void setMerge(boolean merge) { this.merge = merge; }
    public boolean isSameBank() { return sameBank; }
    public void setSameBank(boolean sameBank) { this.sameBank = sameBank; }
    public boolean isIndividual() { return individual; }
    public void setIndividual(boolean individual) { this.individual = individual; }
    public boolean isDiffCurrency() { return diffCurrency; }
    public void setDiffCurrency(boolean diffCurrency) { this.diffCurrency = diffCurrency; }
    public boolean getUrgent() { return urgent; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getIncomeBankAddress() { return incomeBankAddress; }
    public void setIncomeBankAddress(String incomeBankAddress) { this.incomeBankAddress = incomeBankAddress; }
    public String getIncomeAddress() { return incomeAddress; }
    public void setIncomeAddress(String incomeAddress) { this.incomeAddress = incomeAddress; }
    public String getIncomeCountry() { return incomeCountry; }
    public void setIncomeCountry(String incomeCountry) { this.incomeCountry = incomeCountry; }
    public String getPayerAddress() { return payerAddress; }
    public void setPayerAddress(String payerAddress) { this.payerAddress = payerAddress; }
    public String getProxyAccNo() { return proxyAccNo; }
    public void setProxyAccNo(String proxyAccNo) { this.proxyAccNo = proxyAccNo; }
    public String getProxyBankName() { return proxyBankName; }
    public void setProxyBankName(String proxyBankName) { this.proxyBankName = proxyBankName; }
    public String getProxyBankAddress() { return proxyBankAddress; }
    public void setProxyBankAddress(String proxyBankAddress) { this.proxyBankAddress = proxyBankAddress; }
    public String getProxyBankSwiftCode() { return proxyBankSwiftCode; }
    public void setProxyBankSwiftCode(String proxyBankSwiftCode) { this.proxyBankSwiftCode = proxyBankSwiftCode; }
    public String getPayProperty() { return payProperty; }
    public void setPayProperty(String payProperty) { this.payProperty = payProperty; }
    public boolean isBondGoodsFlag() { return bondGoodsFlag; }
    public void setBondGoodsFlag(boolean bondGoodsFlag) { this.bondGoodsFlag = bondGoodsFlag; }
    public String getPayerFeeType() { return payerFeeType; }
    public void setPayerFeeType(String payerFeeType) { this.payerFeeType = payerFeeType; }
    public String getTxCode() { return txCode; }
    public void setTxCode(String txCode) { this.txCode = txCode; }
    public String getTxAmount() { return txAmount; }
    public void setTxAmount(String txAmount) { this.txAmount = txAmount; }
    public String getTxPostscript() { return txPostscript; }
    public void setTxPostscript(String txPostscript) { this.txPostscript = txPostscript; }
    public String getApplyName() { return applyName; }
    public void setApplyName(String applyName) { this.applyName = applyName; }
    public String getApplyPhone() { return applyPhone; }
    public void setApplyPhone(String applyPhone) { this.applyPhone = applyPhone; }
    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public void setBankDetailSeqId(String bankDetailSeqId) { this.bankDetailSeqId = bankDetailSeqId; }
    public String getKdFlagId() { return kdFlagId; }
    public void setKdFlagId(String kdFlagId) { this.kdFlagId = kdFlagId; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public String getRouteTrace() { return routeTrace; }
    public void setRouteTrace(String routeTrace) { this.routeTrace = routeTrace; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }

    @JSONField(serialize = false, deserialize = false)
    public boolean is2SameBank() { return sameBank; }

    @JSONField(serialize = false, deserialize = false)
    public boolean is2Individual() { return individual; }
}
