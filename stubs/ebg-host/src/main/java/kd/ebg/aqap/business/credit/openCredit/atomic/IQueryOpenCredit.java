// Stand-in for the Kingdee EBG host (LC business service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.openCredit.atomic;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IQueryOpenCredit extends IBankService {
    BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request);
}
