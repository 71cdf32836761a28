// Stand-in for the Kingdee EBG host (attachment upload request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PayAttachment;

public class BankAttachmentRequest {
    private List<PayAttachment> payAttachments;

    public List<PayAttachment> getPayAttachments() {
        return payAttachments;
    }

    public void setPayAttachments(List<PayAttachment> payAttachments) {
        this.payAttachments = payAttachments;
    }
}
