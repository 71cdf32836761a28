/*
 * Plugs the current-day balance query into the balance framework under business code 6W0100. It
 * checks the request's currency, then packs the request with TodayBalancePacker. It parses the
 * reply with TodayBalanceParser. It only offers itself for accounts that BankPropertyConfig does
 * not mark as fixed.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {

    /**
     * packRequest
     */
    @Override
    public String pack(BankBalanceRequest request) {
        // The currency check runs before any packing, so a request that fails it never produces a
        // request string.
        CCB_DC_Packer.checkCurrency(request, true);
        TodayBalancePacker todayBalancePacker = new TodayBalancePacker();
        return todayBalancePacker.packTodayBalance(request);
    }

    /**
     * parse response
     */
    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        TodayBalanceParser todayBalanceParser = new TodayBalanceParser();
        return todayBalanceParser.parseTodayBalance(request, responseStr);
    }

    /**
     * Does this api match the context
     */
    @Override
    public boolean match(BankBalanceRequest request) {
        // True only for accounts not configured as fixed; fixed accounts are left to another
        // balance implementation.
        return !BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo());
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "6W0100";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("外联平台余额查询(6W0100)|(NW0100)。", "TodayBalanceImpl_0", "ebg-aqap-banks-ccb-dc",
                new Object[0]);
    }
}
