package kd.ebg.aqap.banks.ccb.dc.services.credit.business.payment;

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

/**
 * 业务接收服务-付款
 */
public class PaymentCreditImpl extends AbstractOpenCreditImpl implements IOpenCredit
{
    @Override
    public int getBatchSize()
    {
        return 0;
    }

    @Override
    public Class<? extends IQueryOpenCredit> defaultQueryClass()
    {
        return QueryOpenCreditImpl.class;
    }

    @Override
    public String getDeveloper()
    {
        return "simon";
    }

    @Override
    public String getBizCode()
    {
        return "NWL900";
    }

    @Override
    public String getBizDesc()
    {
        return ResManager.loadKDString("业务接收服务-付款", "PaymentCreditImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(OpenCreditDetail openCreditDetail)
    {
        return true;
    }

    @Override
    public String pack(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String pageTag)
    {
        return null;
    }

    @Override
    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String responseStr)
    {
        Element root = CCB_DC_Parser.parseString2Root(responseStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        Element txInfo = root.getChild("TX_INFO");
        //直接提示错误内容
        String message = txInfo.getChildTextTrim("FalRs_CntDsc");
        if ("000000".equals(response.getResponseCode())) {
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.SUBMITED, response.getResponseCode(), "");
        } else {
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.UNKNOWN, response.getResponseCode(), message);
        }
        return request.getDetails();
    }

    @Override
    public boolean isPackerAuto()
    {
        return true;
    }

    @Override
    public boolean isParserAuto()
    {
        return false;
    }

    @Override
    public String getStructIdPacker()
    {
        return "paymentDetail";
    }

    @Override
    public String packerUtil(BankOpenCreditDetailRequest request, String pageTag)
    {
        String jsonStr = super.packerUtil(request, pageTag);
        JSONObject object = JSONObject.parseObject(jsonStr);
        JSONArray FileList = new JSONArray();
        object.put("FileList", FileList);
        return CommonUtil.packer("IL", "PAY", object.toJSONString());
    }

    @Override
    public String getDateStr()
    {
        return "yyyy-MM-dd";
    }
}
