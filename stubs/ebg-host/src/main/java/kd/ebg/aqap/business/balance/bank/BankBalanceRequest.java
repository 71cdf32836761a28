// Stand-in for the Kingdee EBG host (balance request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.balance.bank;

import kd.ebg.egf.common.model.bank.BankAcntRequest;

public class BankBalanceRequest extends BankAcntRequest {
}
