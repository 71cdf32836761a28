// Stand-in for the Kingdee EBG host (detail request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.detail.bank;

import kd.ebg.egf.common.model.bank.BankAcntRequest;

public class BankDetailRequest extends BankAcntRequest {
}
