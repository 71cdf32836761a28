/*
 * Uploads the attachments stored for a credit detail's bank batch, using request code NWL902
 * through the SFTP attachment base class. uploadFile finds the attachments and passes them to the
 * base doBiz. The pack override builds each request and the parse override reads each reply. parse
 * stores the returned bizID in the fileId field and pack sends that value, so within one instance
 * a later request carries the ID from the last reply.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.business.open;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.file.AbstractAttachmentSftpImpl;
import kd.ebg.aqap.business.payment.bank.BankAttachmentRequest;
import kd.ebg.aqap.business.payment.bank.BankAttachmentResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.AttachmentState;
import kd.ebg.aqap.common.framework.services.PayAttachmentService;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.aqap.common.model.PayAttachment;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FileUploadUtil extends AbstractAttachmentSftpImpl {
    EBGLogger log = EBGLogger.getInstance().getLogger(FileUploadUtil.class);
    @Override
    public String pack(PayAttachment payAttachment) {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("NWL902", request_sn);
        Element txInfo = new Element("TX_INFO");
        // bizID is sent empty until a reply has set fileId, whether fileId is null or an empty
        // string.
        if (StringUtils.isEmpty(fileId)) {
            JDomUtils.addChild(txInfo, "bizID", "");
        } else {
            JDomUtils.addChild(txInfo, "bizID", fileId);
        }
        // The file name is appended to the SFTP_PATH bank parameter without adding a separator, so
        // the parameter must end with one. For example, "/in/" and "a.pdf" give "/in/a.pdf".
        String filePath = RequestContextUtils.getBankParameterValue("SFTP_PATH");
        filePath = filePath + payAttachment.getFileName();
        JDomUtils.addChild(txInfo, "SEND_FILE", filePath);
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    @Override
    public void parse(PayAttachment payAttachment, String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse bankResponse = CCB_DC_Parser.parseResponse(root);
        ParserUtils.checkRspCode(bankResponse, "000000");
        Element txInfo = root.getChild("TX_INFO");
        String bizID = ParserUtils.checkUnNullableElement(txInfo, "bizID");
        fileId = bizID;
        payAttachment.setFileID(bizID);
        setUploadStatus(payAttachment, AttachmentState.SUBMITED, bankResponse.getResponseCode(), bankResponse.getResponseMessage());
    }

    @Override
    public String getDeveloper() {
        return "alex";
    }

    @Override
    public String getBizCode() {
        return "NWL902";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("国结文件上传", "FileUploadUtil_0", "ebg-aqap-banks-ccb-dc",new Object[0]);
    }

    private PayAttachmentService payAttachmentService = SpringContextUtil.getBean(PayAttachmentService.class);

    /**
     * Holds the last bizID parsed by this instance; a new instance starts with none.
     */
    private String fileId;

    /**
     * Returns null, not an empty list, in two cases: no aqap_pay_attachment row carries this bank
     * batch id, or the service finds none. Callers must check for null. Only the detail's bank
     * batch id is used to find files.
     */
    public List<PayAttachment> uploadFile(OpenCreditDetail creditDetail) {
        List<PayAttachment> payAttachments = null;
        /**
         * 查询是否需要上传附件
         * */
        QFilter qFilter = QFilter.of("bank_batch_seq_id = ?", creditDetail.getBankBatchSeqId());
        boolean exists = QueryServiceHelper.exists("aqap_pay_attachment", qFilter.toArray());
        if (!exists){
            log.info("没有文件需要上传");
            return null;
        }

        payAttachments = payAttachmentService.findByBankBatchSeqId(creditDetail.getBankBatchSeqId());

        if (payAttachments == null || payAttachments.isEmpty()) {
            return null;
        }

        BankAttachmentRequest request = new BankAttachmentRequest();
        request.setPayAttachments(payAttachments);

        // The upload outcome is read from the response's attachment list, not from the list passed
        // in.
        BankAttachmentResponse response = super.doBiz(request);

        return response.getPayAttachments();
    }
}
