// Stand-in for the Kingdee EBG host (LC business result query base: pack, send, parserUtil/parse): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.openCredit.atomic;

import java.util.List;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractQueryOpenCreditImpl extends AbstractBankServiceImpl {
    public abstract int getBatchSize();

    public abstract boolean match(OpenCreditDetail detail);

    public abstract String pack(BankOpenCreditDetailRequest request, String pageTag);

    public abstract List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String rspStr);

    public abstract boolean isParserAuto();

    public abstract String getStructIdPacker();

    public abstract List<OpenCreditDetail> parserUtil(BankOpenCreditDetailRequest request, String rspStr);

    public abstract String getDateStr();

    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        String rspStr = sendAndRecv(pack(request, null));
        return new BankOpenCreditDetailResponse(isParserAuto() ? parserUtil(request, rspStr) : parse(request, rspStr));
    }
}
