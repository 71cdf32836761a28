// Stand-in for the Kingdee EBG host (base of payment result queries): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractQueryPayImpl extends AbstractBankServiceImpl {

    public abstract int getBatchSize();

    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String response);

    public EBBankPayResponse doBiz(BankPayRequest request) {
        return parse(request, sendAndRecv(pack(request)));
    }
}
