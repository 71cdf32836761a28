// Stand-in for the Kingdee EBG host (LC received-documents routing): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ICreditReceivedPretreat extends IBankService {
}
