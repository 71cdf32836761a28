// Stand-in for the Kingdee EBG host (attachment service; an in-memory store the runner fills from the job input): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.services;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.PayAttachment;

public class PayAttachmentService {
    private static final Map<String, List<PayAttachment>> STORE = new ConcurrentHashMap<>();

    public static void put(String bankBatchSeqId, List<PayAttachment> attachments) {
        STORE.put(bankBatchSeqId, attachments);
    }

    public List<PayAttachment> findByBankBatchSeqId(String bankBatchSeqId) {
        return STORE.getOrDefault(bankBatchSeqId, List.of());
    }
}
