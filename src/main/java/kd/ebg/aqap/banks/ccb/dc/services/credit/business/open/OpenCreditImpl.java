/*
 * Opens a letter of credit by sending an NWL900 request with step "ISS". First it uploads the
 * attachments stored for the request's first detail. packerUtil runs that upload through
 * FileUploadUtil and stops if any attachment failed. It then adds each file's ID and name to
 * FileList in the base-class JSON and passes the JSON to CommonUtil.packer. parse sets a payment
 * state on every detail from the reply, and results are queried through QueryOpenCreditImpl.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.business.open;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CommonUtil;
import kd.ebg.aqap.business.credit.EBGCreditUtils;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.atomic.IQueryOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.common.entity.biz.status.AttachmentState;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.aqap.common.model.PayAttachment;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

public class OpenCreditImpl extends AbstractOpenCreditImpl implements IOpenCredit {

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryOpenCredit> defaultQueryClass() {
        return QueryOpenCreditImpl.class;
    }

    @Override
    public String pack(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String pageTag) {
        return null;
    }

    @Override
    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse bankResponse = CCB_DC_Parser.parseResponse(root);
        Element txInfo = root.getChild("TX_INFO");
        String message = txInfo.getChildTextTrim("FalRs_CntDsc");
        if ("000000".equals(bankResponse.getResponseCode())) {
            EBGCreditUtils.setPaymentState(bankOpenCreditDetailRequest.getDetails(),
                    PaymentState.SUBMITED,
                    bankResponse.getResponseCode(), "");
        } else {
            EBGCreditUtils.setPaymentState(bankOpenCreditDetailRequest.getDetails(),
                    PaymentState.UNKNOWN,
                    bankResponse.getResponseCode(), message);
        }
        return bankOpenCreditDetailRequest.getDetails();
    }

    @Override
    public String getDeveloper() {
        return "alex";
    }

    @Override
    public String getBizCode() {
        return "NWL900";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("业务接收服务-开证", "OpenCreditImpl_0", "ebg-aqap-banks-ccb-dc",new Object[0]);
    }

    @Override
    public boolean match(OpenCreditDetail openCreditDetail) {
        return true;
    }

    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return false;
    }

    @Override
    public String getStructIdPacker() {
        return "openDetail";
    }

    @Override
    public String packerUtil(BankOpenCreditDetailRequest bankRequest, String pageTag) {
        /**
         * 先上传附件文件，任一文件上传失败则终止
         * */
        FileUploadUtil fileUploadUtil = new FileUploadUtil();
        // A new FileUploadUtil is made per call, so its fileId starts empty. Only the first
        // detail's bank batch is searched, so the request must hold at least one detail, and files
        // of other batches in the same request are not uploaded here.
        List<PayAttachment> payAttachments = fileUploadUtil.uploadFile(bankRequest.getDetails().get(0));
        if (payAttachments != null) {
            for (PayAttachment attachment : payAttachments) {
                // A single failed attachment aborts the whole open request with a service
                // exception before any JSON is built. Attachments that already uploaded stay
                // uploaded.
                if (AttachmentState.FAIL.getId() == attachment.getStatus()) {
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传失败，流程终止",
                            "OpenCreditImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]));
                }
            }
        }

        /**
         * 将各附件的文件Id和文件名放入Json的FileList
         * */
        String jsonStr = super.packerUtil(bankRequest,pageTag);

        JSONObject object = JSONObject.parseObject(jsonStr);
        // A null from uploadFile means there are no files and gives an empty FileList. Otherwise
        // each attachment adds one entry, so two files give
        // [{"FileId":"f1","FileName":"a.pdf"},{"FileId":"f2","FileName":"b.pdf"}]. In both
        // branches FileList replaces any value the base JSON had.
        if (payAttachments!=null) {
            JSONArray FileList = new JSONArray();
            for(PayAttachment attachment :payAttachments) {
                JSONObject each = new JSONObject();
                each.put("FileId",attachment.getFileID());
                each.put("FileName",attachment.getFileName());
                FileList.add(each);
            }
            object.put("FileList",FileList);
        }else {
            JSONArray FileList = new JSONArray();
            object.put("FileList",FileList);
        }

        return CommonUtil.packer("IL","ISS",object.toJSONString());
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

}
