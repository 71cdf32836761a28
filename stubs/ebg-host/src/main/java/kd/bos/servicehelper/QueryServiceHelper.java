// Stand-in for the Kingdee EBG host (entity query service; answers aqap_pay_attachment from the job's in-memory attachments): only the members the CCB_DC plugin calls.
package kd.bos.servicehelper;

import kd.bos.orm.query.QFilter;
import kd.ebg.aqap.common.framework.services.PayAttachmentService;

public class QueryServiceHelper {
    public static boolean exists(String entityName, QFilter[] filters) {
        if (!"aqap_pay_attachment".equals(entityName)) {
            return false;
        }
        for (QFilter f : filters) {
            if (!"bank_batch_seq_id".equals(f.getProperty())
                    || new PayAttachmentService().findByBankBatchSeqId(String.valueOf(f.getValue())).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
