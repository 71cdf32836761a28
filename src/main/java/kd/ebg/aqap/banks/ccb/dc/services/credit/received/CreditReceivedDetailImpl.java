/*
 * Fetches the details of one received document under business code NWL905 and fills in extra
 * fields from two sources. The base parser produces entries whose first reserved1 holds a JSON
 * payload. That payload is parsed into CreditReceived objects through the "creditDetailJson"
 * context. The raw reply is then read again as XML to attach the file list to the first result,
 * and the JSON is read again to set that result's draft number and due date. isLastPage always
 * returns true, so each detail query is a single page. CreditReceivedImpl calls doBiz on this
 * class once per summary row.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.received;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.banks.ccb.dc.services.credit.util.JsonUtil;
import kd.ebg.aqap.business.codeless.parser.ParseCreditReceivesUtil;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;
import kd.ebg.aqap.common.entity.biz.file.FileDetail;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;

import org.jdom2.Element;

public class CreditReceivedDetailImpl extends AbstractCreditReceivedImpl implements ICreditReceived {
    @Override
    public String pack(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest, Object o) {
        return null;
    }

    @Override
    public List<CreditReceived> parse(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest, String s) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "NWL905";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("国结交易通知单据数据详细查询(到单详情查询)", "CreditReceivedDetailImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(QueryCreditReceivedRequest queryCreditReceivedRequest) {
        return true;
    }

    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public boolean isLastPage(String s, String s1) {
        return true;
    }

    @Override
    public String getStructIdPacker() {
        return "NWL905";
    }

    /**
     * Returns null when the base parse yields null or an empty list. Otherwise it returns the list
     * parsed from the JSON, with only its first element enriched.
     */
    @Override
    public List<CreditReceived> parserUtil(BankQueryCreditReceivedDetailRequest request, String responStr) {
        List<CreditReceived> creditReceiveds = super.parserUtil(request, responStr);
        if (creditReceiveds != null && creditReceiveds.size() > 0) {
            // Only the first base-parsed entry's reserved1 is used as the JSON source.
            String jsonStr = creditReceiveds.get(0).getReserved1();
            // The context must be switched before getInnerResult so the JSON is parsed with the
            // creditDetailJson/queryCreditReceived/CREDIT setting.
            PackerCommon.changeContext("creditDetailJson", "queryCreditReceived", "CREDIT");
            // The list is replaced here, and every get(0) below indexes this new list, so it needs
            // at least one element.
            creditReceiveds = ParseCreditReceivesUtil.getInnerResult(request, JsonUtil.getJsonStr(jsonStr));

            //报文中解析为多个
            Element root = CCB_DC_Parser.parseString2Root(responStr);
            Element txInfo = root.getChild("TX_INFO");
            // Each repeated FileList element under TX_INFO describes one file.
            List<Element> FileList = txInfo.getChildren("FileList");
            if (FileList != null && FileList.size() > 0) {
                List<FileDetail> fileList = new ArrayList<>(1);
                // Ids are assigned from 1 in message order, so three FileList elements get ids 1,
                // 2 and 3.
                int i = 1;
                for (Element file : FileList) {
                    FileDetail fileDetail = new FileDetail();
                    String fileId = file.getChildTextTrim("File_Id_No");
                    String fileName = file.getChildTextTrim("File_Nm");
                    fileDetail.setFileId(fileId);
                    fileDetail.setFileName(fileName);
                    // The object is added before setId runs, which still works because the list
                    // holds the same object reference.
                    fileList.add(fileDetail);
                    fileDetail.setId(i);
                    i++;
                }
                // Only the first result receives the files.
                creditReceiveds.get(0).setFileList(fileList);
            }

            //json文件中解析
            JSONObject jsonStrOri = JSONObject.parseObject(jsonStr);
            JSONArray InvList = jsonStrOri.getJSONArray("InvList");
            if (InvList != null && InvList.size() > 0) {
                // Only the first InvList entry counts: its InvNo becomes the draft number.
                JSONObject object = InvList.getJSONObject(0);
                if (object != null) {
                    creditReceiveds.get(0).setDraftNo(object.getString("InvNo"));
                }

            }
            // Only the first Installment entry counts: its MaturityDate string becomes the due
            // date.
            JSONArray Installment = jsonStrOri.getJSONArray("Installment");
            if (Installment != null && Installment.size() > 0) {
                JSONObject object = Installment.getJSONObject(0);
                if (object != null) {
                    creditReceiveds.get(0).setDueDate(object.getString("MaturityDate"));
                }

            }

            return creditReceiveds;
        }
        return null;
    }
}
