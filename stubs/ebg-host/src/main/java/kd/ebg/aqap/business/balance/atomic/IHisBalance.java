// Stand-in for the Kingdee EBG host (history balance service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisBalance extends IBankService {
    boolean match(BankBalanceRequest request);

    EBBankBalanceResponse doBiz(BankBalanceRequest request);

    /** The earliest day the bank answers for; null for no limit. */
    LocalDate limitDate();
}
