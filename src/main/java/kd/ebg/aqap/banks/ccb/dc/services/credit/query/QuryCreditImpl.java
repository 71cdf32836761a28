/*
 * Runs the credit summary-list query (business code NWL904) one day per page across the request's
 * date range, and turns each summary row into full details. packerUtil moves the start date
 * forward for the current page and records in the isLastPage field whether that day is the end
 * date. isLastPage(String, String) then reports that field, so packerUtil must run before it on
 * every page. parserUtil sends each summary row that carries both reserved1 and reserved2 through
 * CreditQueryDetailImpl.doBiz and merges all returned details into one list.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.query;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class QuryCreditImpl extends AbstractCreditQueryImpl implements ICreditDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QuryCreditImpl.class);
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
        return "NWL904";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("国结通知查询服务(开征列表概要查询)", "QuryCreditImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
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
        return "NWL904-query";
    }

    /**
     * Returns an empty list, never null, when the summary has no rows or no row yields any
     * details.
     */
    @Override
    public List<Credit> parserUtil(BankQueryCreditDetailRequest request, String responStr) {
        List<Credit> credits = super.parserUtil(request, responStr);
        logger.info("第一接口调用完成");
        List<Credit> result = new ArrayList<>(1);
        if (credits != null && credits.size() > 0) {
            // One detail instance serves every row in the loop.
            CreditQueryDetailImpl implement = new CreditQueryDetailImpl();
            BankQueryCreditDetailResponse response = null;
            for (Credit credit : credits) {
                String reserved1 = credit.getReserved1();
                String reserved2 = credit.getReserved2();
                // Rows missing either key are skipped without a detail query.
                if (StringUtils.isNotEmpty(reserved1) && StringUtils.isNotEmpty(reserved2)) {
                    // The incoming request object itself carries the row keys to the detail query.
                    // Its reserved fields are overwritten on each pass and keep the last queried
                    // row's values afterwards.
                    request.setReserved1(reserved1);
                    request.setReserved2(reserved2);
                    // A failure on one row is logged and that row skipped, so the rows already
                    // collected and those still to come are kept. This also covers an exception
                    // raised while reading the response.
                    try {
                        response = implement.doBiz(request);
                        result.addAll(response.getCredits());
                    } catch (Exception e) {
                        logger.error("查询异常，reserved1={},reserved2={},跳过该笔数据", reserved1, reserved2);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Per-page flag written by packerUtil and read by isLastPage. Because it lives on the
     * instance, it carries the most recent page's result.
     */
    boolean isLastPage = true;

    @Override
    public String packerUtil(BankQueryCreditDetailRequest request, String pageTag) {
        // Adds pageNum − 1 days to the request's current start date and writes the result back, so
        // each later page counts its offset from the already-moved date. On page 1 the offset is 0
        // and the start date stays as it is.
        LocalDate before = request.getStartDate().plusDays(request.getPageNum() - 1);
        request.setStartDate(before);
        // Paging stops only when the computed day exactly equals the end date.
        if (before.isEqual(request.getEndDate())) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        return super.packerUtil(request, pageTag);
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        return isLastPage;
    }
}
