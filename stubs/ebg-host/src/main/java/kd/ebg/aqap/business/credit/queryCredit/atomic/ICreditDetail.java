// Stand-in for the Kingdee EBG host (LC query service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCredit.atomic;

import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ICreditDetail extends IBankService {
    BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest request);
}
