/*
 * Queries the bank for the full details of one issued credit under business code NWL905, with the
 * request built and the reply read by the framework's automatic packer and parser using structure
 * id "NWL905-query". parserUtil first lets the base class parse the reply into Credit entries,
 * then treats the first entry's reserved1 as a JSON payload and parses that into the final Credit
 * list. QuryCreditImpl creates this class and calls doBiz on it once for each summary row.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.query;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.credit.util.JsonUtil;
import kd.ebg.aqap.business.codeless.parser.ParseCreditUtil;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;

public class CreditQueryDetailImpl extends AbstractCreditQueryImpl implements ICreditDetail {
    @Override
    public String pack(BankQueryCreditDetailRequest bankQueryCreditDetailRequest, Object o) {
        return null;
    }

    @Override
    public List<Credit> parse(BankQueryCreditDetailRequest bankQueryCreditDetailRequest, String s) {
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
        return ResManager.loadKDString("国结交易通知单据数据详细查询(开证详情查询)", "CreditQueryDetailImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(QueryCreditRequest queryCreditRequest) {
        // Returns false for every request.
        return false;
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
    public String getStructIdPacker() {
        return "NWL905-query";
    }

    /**
     * Parses in two stages: the base parse extracts the JSON text, and the JSON is then parsed
     * into credits. Returns null when the base parse yields null or an empty list.
     */
    @Override
    public List<Credit> parserUtil(BankQueryCreditDetailRequest request, String responStr) {
        List<Credit> credits = super.parserUtil(request, responStr);
        if (credits != null && credits.size() > 0) {
            // Only the first entry is read, so any further entries from the base parse are
            // dropped.
            String jsonStr = credits.get(0).getReserved1();
            // The packer context must be switched to the queryDetailJson/queryCredit/CREDIT
            // setting before getInnerResult runs, so the nested parse uses that setting rather
            // than the one for the outer reply.
            PackerCommon.changeContext("queryDetailJson", "queryCredit", "CREDIT");
            return ParseCreditUtil.getInnerResult(request, JsonUtil.getJsonStr(jsonStr));
        }
        return null;
    }
}
