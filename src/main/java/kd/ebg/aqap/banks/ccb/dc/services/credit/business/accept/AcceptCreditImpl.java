/*
 * Sends an acceptance for letter-of-credit details as an NWL900 request and maps the reply onto
 * their payment states. packerUtil takes the JSON the base class builds from the "acceptDetail"
 * structure, adds an empty FileList, and passes it to CommonUtil.packer with step "ACP". parse
 * then reads the reply and marks every detail in the request. Result queries go through
 * QueryOpenCreditImpl.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.business.accept;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CommonUtil;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.QueryOpenCreditImpl;
import kd.ebg.aqap.business.credit.EBGCreditUtils;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.atomic.IQueryOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

public class AcceptCreditImpl extends AbstractOpenCreditImpl implements IOpenCredit {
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
                    bankResponse.getResponseCode(),message);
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
        return ResManager.loadKDString("业务接收服务-承兑", "AcceptCreditImpl_0", "ebg-aqap-banks-ccb-dc",new Object[0]);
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
        return "acceptDetail";
    }
    @Override
    public String packerUtil(BankOpenCreditDetailRequest bankRequest, String pageTag) {
        String jsonStr = super.packerUtil(bankRequest, pageTag);
        JSONObject object = JSONObject.parseObject(jsonStr);
        JSONArray FileList = new JSONArray();
        object.put("FileList",FileList);
        return CommonUtil.packer("IL","ACP",object.toJSONString());
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }
}
