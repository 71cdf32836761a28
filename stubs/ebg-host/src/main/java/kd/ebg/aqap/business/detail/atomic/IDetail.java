// Stand-in for the Kingdee EBG host (today's detail service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {
    EBBankDetailResponse doBiz(BankDetailRequest request);
}
