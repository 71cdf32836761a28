package kd.ebg.aqap.banks.ccb.dc.services.credit.business.open;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.credit.EBGCreditUtils;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractQueryOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IQueryOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 业务结果查询
 */
public class QueryOpenCreditImpl extends AbstractQueryOpenCreditImpl implements IQueryOpenCredit
{

    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryOpenCreditImpl.class);

    @Override
    public int getBatchSize()
    {
        return 0;
    }

    @Override
    public String getDeveloper()
    {
        return "simon";
    }

    @Override
    public String getBizCode()
    {
        return "NWL901";
    }

    @Override
    public String getBizDesc()
    {
        return ResManager.loadKDString("国结业务结果查询", "QueryOpenCreditImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(OpenCreditDetail openCreditDetail)
    {
        return true;
    }

    @Override
    public String pack(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String pageTag)
    {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("NWL901", request_sn);
        OpenCreditDetail detail = bankOpenCreditDetailRequest.getDetails().get(0);
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "Ovrlsttn_Trck_No", detail.getBankBatchSeqId());
        JDomUtils.addChild(txInfo, "LglPsn_BIO_Mode_Cd", "C");//固定为C
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    @Override
    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String responseStr)
    {
        return null;
    }

    @Override
    public boolean isParserAuto()
    {
        return true;
    }

    @Override
    public String getStructIdPacker()
    {
        return "creditQuery";
    }

    /**
     * 解析银行返回报文，其中Txn_Cntnt为JSON内容，需要再解析
     *
     * @param request
     * @param responStr
     * @return
     */
    @Override
    public List<OpenCreditDetail> parserUtil(BankOpenCreditDetailRequest request, String responStr)
    {
        Element root = CCB_DC_Parser.parseString2Root(responStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        ParserUtils.checkRspCode(response, "000000");
        Element txInfo = root.getChild("TX_INFO");

        String txn_cntnt = ParserUtils.checkUnNullableElement(txInfo, "Txn_Cntnt");
        JSONObject Txn_Cntnt_json = JSONObject.parseObject(txn_cntnt);
        String Result = Txn_Cntnt_json.getString("Result");
        if ("01".equals(Result)) {
            if (StringUtils.isEmpty(request.getDetails().get(0).getCreditNo())) {
                //信用证编号为空时，用银行返回的编号回写，目前只处理单笔
                String LCNO = Txn_Cntnt_json.getString("LCNO");//信用证编号
                request.getDetails().get(0).setCreditNo(LCNO);
            }
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.SUCCESS, response.getResponseCode(), "");
        } else if ("02".equals(Result)) {
            String Reason = Txn_Cntnt_json.getString("Reason");
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.FAIL, response.getResponseCode(), Reason);
        } else if ("03".equals(Result)) {
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.SUBMITED, response.getResponseCode(), "");
        } else {
            EBGCreditUtils.setPaymentState(request.getDetails(), PaymentState.UNKNOWN, response.getResponseCode(), response.getResponseMessage());
        }
        return request.getDetails();
    }

    @Override
    public String getDateStr()
    {
        return "yyyy-MM-dd";
    }
}
