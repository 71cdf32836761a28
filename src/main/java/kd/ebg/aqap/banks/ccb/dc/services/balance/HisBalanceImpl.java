/*
 * Queries balance history through the NW0100 transaction for accounts not configured as
 * fixed-term. doBiz loops page by page: HisBalancePacker builds the request for the current page
 * tag, a new connection carries it, HisBalanceParser turns the reply into BalanceInfo records, and
 * HisBalancePage supplies the next tag and decides when to stop. Before each stage it sets a
 * process flag on the context, so a failure can be traced to packing, connecting or parsing.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

/**
 * 历史余额查询(NW0100)
 */
public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
    @Override
    public String pack(BankBalanceRequest request) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "jiashu_xie";
    }

    @Override
    public String getBizCode() {
        return "NW0100";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("外联平台余额查询(NW0100)", "HisBalanceImpl_0", "ebg-aqap-banks-ccb-dc",
                new Object[0]);
    }

    /**
     * Returns today minus 360 days as this implementation's limit date.
     */
    @Override
    public LocalDate limitDate() {
        return LocalDate.now().plusDays(-360);
    }
    /**
     * This is the complement of FixedBalanceImpl.match, so fixed-term accounts never reach this
     * query.
     */
    @Override
    public boolean match(BankBalanceRequest request) {
        return !BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo());
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest rqst) throws EBServiceException {
        // 校验币种
        CCB_DC_Packer.checkCurrency(rqst, false);
        List<BalanceInfo> hisBalanceList = new ArrayList<>(1);
        HisBalancePage hisBalancePage = new HisBalancePage();
        HisBalancePacker hisBalancePacker = new HisBalancePacker();
        HisBalanceParser hisBalanceParser = new HisBalanceParser();
        try {
            String rqstStr;
            String rspStr = null;
            // 第一页分页标识
            int pageTag = hisBalancePage.getFirstPageTag();
            // The do-while always sends at least one request; the stop test receives the latest
            // reply and the tag already advanced for the next page, whereas FixedBalanceImpl
            // passes the page size instead.
            do {
                EBContext.getContext().setProcessFlag(PROCESS_PACK);
                // 打包
                rqstStr = hisBalancePacker.packHisBalance(rqst, pageTag);
                EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
                // 发送
                ConnectionFactory factory = getConnectionFactory();
                IConnection conn = getConnection(factory);
                openConnection(conn);
                // PROCESS_CONNECTED is set only after openConnection returns, so a flag still at
                // PROCESS_CONNECTION marks a failure while connecting.
                EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
                try (
                        OutputStream os = getOutputStream(conn)
                ) {
                    send(os, rqstStr);
                    try (
                            InputStream is = getInputStream(conn)
                    ) {
                        rspStr = recv(is);
                        EBContext.getContext().setProcessFlag(PROCESS_PARSE);
                        // 解析
                        hisBalanceList.addAll(hisBalanceParser.parseHisBalance(rqst, rspStr));
                        // 赋值下一次请求分页标识
                        pageTag = hisBalancePage.getNextPageTag(pageTag);
                    }
                }
            } while (!hisBalancePage.isLastPage(rspStr, pageTag));
            // Records from all pages are returned together in the order the pages were received.
            return new EBBankBalanceResponse(hisBalanceList);
        } catch (Exception e) {
            // The exception is recorded on the context before being rewrapped, next to the process
            // flag of the last stage that was reached.
            EBContext.getContext().setExceptionMsg(e);
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
