// Stand-in for the Kingdee EBG host (today's balance service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {
    boolean match(BankBalanceRequest request);

    EBBankBalanceResponse doBiz(BankBalanceRequest request);
}
