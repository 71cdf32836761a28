// Stand-in for the Kingdee EBG host (attachment upload response): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PayAttachment;

public class BankAttachmentResponse {
    private final List<PayAttachment> payAttachments;

    public BankAttachmentResponse(List<PayAttachment> payAttachments) {
        this.payAttachments = payAttachments;
    }

    public List<PayAttachment> getPayAttachments() {
        return payAttachments;
    }
}
