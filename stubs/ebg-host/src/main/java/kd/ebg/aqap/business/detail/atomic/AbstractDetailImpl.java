// Stand-in for the Kingdee EBG host (base of detail services): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractDetailImpl extends AbstractBankServiceImpl {

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        return parse(request, sendAndRecv(pack(request)));
    }

    /** Records the class answering this detail request in the running params (detailImpl). */
    public void setDetailImpl() {
        EBContext.getContext().getRunningParams().put("detailImpl", getClass().getName());
    }
}
