// Stand-in for the Kingdee EBG host (LC query service base: the host's page loop and the codeless pack/parse): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCredit.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractCreditQueryImpl extends AbstractBankServiceImpl {
    public abstract String pack(BankQueryCreditDetailRequest request, Object pageTag);

    public abstract List<Credit> parse(BankQueryCreditDetailRequest request, String rspStr);

    public abstract boolean match(QueryCreditRequest request);

    public abstract boolean isPackerAuto();

    public abstract boolean isParserAuto();

    public abstract String getStructIdPacker();

    public String packerUtil(BankQueryCreditDetailRequest request, String pageTag) {
        return PackerCommon.pack(getStructIdPacker(), request, "yyyyMMdd");
    }

    public List<Credit> parserUtil(BankQueryCreditDetailRequest request, String rspStr) {
        return PackerCommon.parseRows(getStructIdPacker(), rspStr, Credit.class);
    }

    public boolean isLastPage(String rspStr, String pageTag) {
        return true;
    }

    public BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest request) {
        List<Credit> credits = new ArrayList<>();
        for (int page = 1; ; page++) {
            BankQueryCreditDetailRequest copy = request.copy(page);
            String pageTag = String.valueOf(page);
            String rspStr = sendAndRecv(isPackerAuto() ? packerUtil(copy, pageTag) : pack(copy, pageTag));
            List<Credit> got = isParserAuto() ? parserUtil(copy, rspStr) : parse(copy, rspStr);
            if (got != null) {
                credits.addAll(got);
            }
            if (isLastPage(rspStr, pageTag)) {
                return new BankQueryCreditDetailResponse(credits);
            }
        }
    }
}
