// Stand-in for the Kingdee EBG host (LC business service base: packerUtil/pack, send, parse): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.openCredit.atomic;

import java.util.List;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractOpenCreditImpl extends AbstractBankServiceImpl {
    public abstract int getBatchSize();

    public abstract Class<? extends IQueryOpenCredit> defaultQueryClass();

    public abstract String pack(BankOpenCreditDetailRequest request, String pageTag);

    public abstract List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String rspStr);

    public abstract boolean match(OpenCreditDetail detail);

    public abstract boolean isPackerAuto();

    public abstract boolean isParserAuto();

    public abstract String getStructIdPacker();

    public abstract String getDateStr();

    public String packerUtil(BankOpenCreditDetailRequest request, String pageTag) {
        return PackerCommon.pack(getStructIdPacker(), request.getDetails().get(0), getDateStr());
    }

    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        String rspStr = sendAndRecv(isPackerAuto() ? packerUtil(request, null) : pack(request, null));
        return new BankOpenCreditDetailResponse(parse(request, rspStr));
    }
}
