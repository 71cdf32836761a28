// Stand-in for the Kingdee EBG host (attachment upload over the bank's SFTP directory, a local folder here): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.file;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import kd.ebg.aqap.business.payment.bank.BankAttachmentRequest;
import kd.ebg.aqap.business.payment.bank.BankAttachmentResponse;
import kd.ebg.aqap.common.entity.biz.status.AttachmentState;
import kd.ebg.aqap.common.model.PayAttachment;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;
import kd.ebg.egf.common.log.EBGLogger;

public abstract class AbstractAttachmentSftpImpl extends AbstractBankServiceImpl {
    private static final EBGLogger LOG = EBGLogger.getInstance().getLogger(AbstractAttachmentSftpImpl.class);

    public abstract String pack(PayAttachment payAttachment);

    public abstract void parse(PayAttachment payAttachment, String rspStr);

    public BankAttachmentResponse doBiz(BankAttachmentRequest request) {
        for (PayAttachment a : request.getPayAttachments()) {
            try {
                Path local = Paths.get(a.getFilePath());
                if (!Files.isRegularFile(local)) {
                    throw new java.io.FileNotFoundException(local.toString());
                }
                Path dir = Paths.get(EBContext.getContext().getSettings().getProperty("sftp.root"),
                        RequestContextUtils.getBankParameterValue("upload_sftp_path"));
                Files.createDirectories(dir);
                Files.copy(local, dir.resolve(a.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                parse(a, sendAndRecv(pack(a)));
            } catch (Exception e) {
                setUploadStatus(a, AttachmentState.FAIL, "", e.toString());
            }
        }
        return new BankAttachmentResponse(request.getPayAttachments());
    }

    protected void setUploadStatus(PayAttachment attachment, AttachmentState state, String code, String msg) {
        attachment.setStatus(state.getId());
        LOG.info("attachment {}: {} {} {}", attachment.getFileName(), state, code, msg);
    }
}
