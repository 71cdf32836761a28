// Stand-in for the Kingdee EBG host (LC received-documents service base: the host's page loop and the codeless pack/parse): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractCreditReceivedImpl extends AbstractBankServiceImpl {
    public abstract String pack(BankQueryCreditReceivedDetailRequest request, Object pageTag);

    public abstract List<CreditReceived> parse(BankQueryCreditReceivedDetailRequest request, String rspStr);

    public abstract boolean match(QueryCreditReceivedRequest request);

    public abstract boolean isPackerAuto();

    public abstract boolean isParserAuto();

    public abstract String getStructIdPacker();

    public String packerUtil(BankQueryCreditReceivedDetailRequest request, String pageTag) {
        return PackerCommon.pack(getStructIdPacker(), request, "yyyyMMdd");
    }

    public List<CreditReceived> parserUtil(BankQueryCreditReceivedDetailRequest request, String rspStr) {
        return PackerCommon.parseRows(getStructIdPacker(), rspStr, CreditReceived.class);
    }

    public abstract boolean isLastPage(String rspStr, String pageTag);

    public BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest request) {
        List<CreditReceived> credits = new ArrayList<>();
        for (int page = 1; ; page++) {
            BankQueryCreditReceivedDetailRequest copy = request.copy(page);
            String pageTag = String.valueOf(page);
            String rspStr = sendAndRecv(isPackerAuto() ? packerUtil(copy, pageTag) : pack(copy, pageTag));
            List<CreditReceived> got = isParserAuto() ? parserUtil(copy, rspStr) : parse(copy, rspStr);
            if (got != null) {
                credits.addAll(got);
            }
            if (isLastPage(rspStr, pageTag)) {
                return new BankQueryCreditReceivedDetailResponse(credits);
            }
        }
    }
}
