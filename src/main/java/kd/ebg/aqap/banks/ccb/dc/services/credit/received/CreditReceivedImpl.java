/*
 * Runs the received-document summary query (business code NWL904) one day per page across the
 * request's date range and expands each row into its details. packerUtil moves the start date
 * forward for the current page and records in the isLastPage field whether that day is the end
 * date. isLastPage(String, String) returns that field, so packerUtil must run first on each page.
 * parserUtil sends each summary row that has both reserved1 and reserved2 through
 * CreditReceivedDetailImpl.doBiz and merges all results into one list.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.received;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CreditReceivedImpl extends AbstractCreditReceivedImpl implements ICreditReceived {
    @Override
    public String pack(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest, Object o) {
        return null;
    }

    private EBGLogger logger = EBGLogger.getInstance().getLogger(CreditReceivedImpl.class);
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
        return "NWL904";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("国结通知查询服务(到单概要查询)", "CreditReceivedImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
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
    public String getStructIdPacker() {
        return "NWL904";
    }

    /**
     * Returns an empty list, never null, when no row produces any details.
     */
    @Override
    public List<CreditReceived> parserUtil(BankQueryCreditReceivedDetailRequest request, String responStr) {
        List<CreditReceived> creditReceiveds = super.parserUtil(request, responStr);
        List<CreditReceived> result = new ArrayList<>(1);
        if (creditReceiveds != null && creditReceiveds.size() > 0) {
            // One detail instance is reused for every row.
            CreditReceivedDetailImpl receivedDetail = new CreditReceivedDetailImpl();
            BankQueryCreditReceivedDetailResponse response = null;
            for (CreditReceived creditReceived : creditReceiveds) {
                String reserved1 = creditReceived.getReserved1();
                String reserved2 = creditReceived.getReserved2();
                if (StringUtils.isNotEmpty(reserved1) && StringUtils.isNotEmpty(reserved2)) {
                    // The shared request carries each row's keys into the detail query. Its
                    // reserved fields end up holding the last queried row's values.
                    request.setReserved1(reserved1);
                    request.setReserved2(reserved2);
                    // Any exception from one row's detail query, including one raised while
                    // reading the response, is logged with that row's keys and the row is skipped.
                    // The other rows still contribute.
                    try {
                        response = receivedDetail.doBiz(request);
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
     * Set by packerUtil for the current page and read by isLastPage. It holds the most recent
     * page's outcome.
     */
    boolean isLastPage = true;

    @Override
    public String packerUtil(BankQueryCreditReceivedDetailRequest request, String pageTag) {
        // The start date becomes the current start date plus pageNum − 1 days and is stored back,
        // so on later pages the offset counts from the already-moved date. Page 1 leaves the date
        // unchanged.
        LocalDate before = request.getStartDate().plusDays(request.getPageNum() - 1);
        request.setStartDate(before);
        // Only an exact match with the end date marks the last page.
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
