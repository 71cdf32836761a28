// Stand-in for the Kingdee EBG host (base of balance services): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.BalanceUtil;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractBalanceImpl extends AbstractBankServiceImpl {

    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    public abstract boolean match(BankBalanceRequest request);

    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        return parse(request, sendAndRecv(pack(request)));
    }

    public LocalDate limitDate() {
        return null;
    }

    /** The account of the request list with that number, or a new one. */
    public void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String accNo) {
        BankAcnt acnt = acnts == null ? null : acnts.stream().filter(a -> accNo.equals(a.getAccNo())).findFirst().orElse(null);
        if (acnt == null) {
            acnt = new BankAcnt();
            acnt.setAccNo(accNo);
        }
        info.setBankAcnt(acnt);
    }

    public void setBankCurrency(BalanceInfo info, String bankCurrency) {
        info.setBankCurrency(bankCurrency);
    }

    public void setCurrentBalance(BalanceInfo info, String balance) {
        BalanceUtil.setCurrentBalance(info, balance);
    }

    public void setAvailableBalance(BalanceInfo info, String balance) {
        BalanceUtil.setAvailableBalance(info, balance);
    }

    public void setBalanceDateTime(BalanceInfo info, String dateTime, DateTimeFormatter format) {
        info.setBalanceDateTime(LocalDateTime.parse(dateTime, format));
    }
}
