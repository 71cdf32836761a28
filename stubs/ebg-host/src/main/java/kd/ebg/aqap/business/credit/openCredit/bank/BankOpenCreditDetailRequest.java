// Stand-in for the Kingdee EBG host (LC business request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.openCredit.bank;

import java.util.List;

import kd.ebg.aqap.common.model.OpenCreditDetail;

public class BankOpenCreditDetailRequest {
    private final List<OpenCreditDetail> details;

    public BankOpenCreditDetailRequest(List<OpenCreditDetail> details) {
        this.details = details;
    }

    public List<OpenCreditDetail> getDetails() {
        return details;
    }
}
