// Stand-in for the Kingdee EBG host (payment result query service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IQueryPay extends IBankService {
    int getBatchSize();

    EBBankPayResponse doBiz(BankPayRequest request);
}
