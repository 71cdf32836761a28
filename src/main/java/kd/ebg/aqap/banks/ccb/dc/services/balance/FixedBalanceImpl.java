/*
 * Queries the total balance of a fixed-term account by paging through the 6WD401 transaction. For
 * each page, doBiz packs a request with FixedBalancePacker, sends it over a newly opened
 * connection, collects sub-account balance strings from FixedBalanceParser, and asks
 * FixedBalancePage for the next page tag until it reports the last page. The collected strings are
 * summed into one BalanceInfo stamped with the current time. The paging position also travels
 * through the context running parameter LOCSTR1, which the parser writes and the packer reads, so
 * packing and parsing must alternate in that order.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.collect.CollectionUtil;

/**
 * 定期余额打包业务处理
 */
public class FixedBalanceImpl extends AbstractBalanceImpl implements IBalance {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(FixedBalanceImpl.class);

    /**
     * The currency is checked before any network call, and every failure inside the try, including
     * a service exception, is rewrapped by serviceException at the end.
     */
    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest rqst) throws EBServiceException {
        // 校验币种
        CCB_DC_Packer.checkCurrency(rqst, false);
        List<BalanceInfo> hisBalanceList = new ArrayList<>(1);
        List<String> balanceStrList = new ArrayList<>(1);
        FixedBalancePage balancePage = new FixedBalancePage();
        FixedBalancePacker packer = new FixedBalancePacker();
        FixedBalanceParser balanceParser = new FixedBalanceParser();
        try {
            String rqstStr;
            String rspStr = null;
            // 第一页分页标识
            int pageTag = balancePage.getFirstPageTag();
            // Each page uses its own connection and streams, and try-with-resources closes them
            // before the next page starts.
            do {
                // 打包
                rqstStr = packer.pack(rqst, pageTag);
                // 发送
                ConnectionFactory factory = getConnectionFactory();
                IConnection conn = getConnection(factory);
                openConnection(conn);
                try (
                        OutputStream os = getOutputStream(conn)
                ) {
                    send(os, rqstStr);
                    try (
                            InputStream is = getInputStream(conn)
                    ) {
                        rspStr = recv(is);
                        // 解析
                        balanceStrList.addAll(balanceParser.parse(rqst, rspStr));
                        // 赋值下一次请求分页标识
                        pageTag = balancePage.getNextPageTag(pageTag);
                    }
                }
            } while (!balancePage.isLastPage(rspStr, CCB_DC_Constants.PAGERECORDNUM));

            // Sums the balances from all pages: for example, the strings "100.50" and "200" give
            // 300.50, and if no strings were collected the total stays zero.
            BigDecimal balance = new BigDecimal("0.0");
            if (CollectionUtil.isNotEmpty(balanceStrList)) {
                for (String balanceStr : balanceStrList) {
                    balance = balance.add(new BigDecimal(balanceStr));
                }
            }
            logger.info("定期户{}总余额为{}", rqst.getAcnt()
                    .getAccNo(), balance);
            // 创建余额对象
            BalanceInfo balanceInfo = new BalanceInfo();
            // 币种
            balanceInfo.setBankCurrency(rqst.getBankCurrency());

            balanceInfo.setCurrentBalance(balance);
            // The balance time is the moment of the query, not a date taken from the bank reply.
            balanceInfo.setBalanceDateTime(LocalDateTime.now());
            // 银行账号
            BankAcnt bankAcnt = rqst.getAcnt();
            balanceInfo.setBankAcnt(bankAcnt);

            hisBalanceList.add(balanceInfo);
            return new EBBankBalanceResponse(hisBalanceList);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }


    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String s) {
        return null;
    }

    /**
     * Selects this implementation only for accounts configured as fixed-term; HisBalanceImpl.match
     * takes the opposite case, so each account goes to exactly one of the two.
     */
    @Override
    public boolean match(BankBalanceRequest request) {
        return BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo());
    }

    @Override
    public String getDeveloper() {
        return "ht";
    }

    /**
     * 6WD401 matches the transaction code that FixedBalancePacker puts in the request header.
     */
    @Override
    public String getBizCode() {
        return "6WD401";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("定期户余额", "FixedBalanceImpl_0", "ebg-aqap-banks-ccb-dc",
                new Object[0]);
    }
}
