// Stand-in for the Kingdee EBG host (LC received-documents service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ICreditReceived extends IBankService {
    BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest request);
}
