/*
 * Runs the balance jobs through the host runner against the class's test bank, and tests the
 * fixed-deposit parser and both pagers on hand-built XML. The job tests share one ledger for the
 * whole class, so a payment made in one test changes balances read by any test that runs later.
 * todayBalanceMovesWithAPay reads the settlement account both before and after paying from it.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.banks.ccb.dc.services.balance.FixedBalanceParser;
import kd.ebg.aqap.banks.ccb.dc.services.balance.FixedBalancePage;
import kd.ebg.aqap.banks.ccb.dc.services.balance.HisBalancePage;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.egf.common.context.EBContext;

import org.junit.jupiter.api.Test;

class BalanceJobsTest extends BankTestSupport {
    /**
     * ACC starts with 1000000.00 available and is never paid from here. CZ starts at 500000.00 and
     * is the account the payment draws on.
     */
    static final String ACC = "11001000100001", CZ = "11001000100002";

    static JSONObject bal(String accNo, String ccy) throws Exception {
        // Runs the balance job for one account and currency and returns the first row of the JSON
        // array the job prints.
        return runList("balance", "{\"accNo\":\"" + accNo + "\",\"currency\":\"" + ccy + "\"}").getJSONObject(0);
    }

    @Test
    void todayBalanceMovesWithAPay() throws Exception {
        assertEquals("1000000.00", bal(ACC, "CNY").getString("availableBalance"));
        assertEquals("500000.00", bal(CZ, "CNY").getString("currentBalance"));
        // A same-bank payment of 1200.00 from CZ. Afterwards both the current and the available
        // balance drop from 500000.00 to 498800.00.
        String pay = "[{\"bizType\":\"pay\",\"accNo\":\"" + CZ + "\",\"accName\":\"金蝶财资结算户\",\"currency\":\"CNY\","
                + "\"amount\":1200.00,\"incomeAccNo\":\"11001000200001\",\"incomeAccName\":\"深圳供应商有限公司\","
                + "\"incomeBankName\":\"中国建设银行\",\"sameBank\":true,\"useCn\":\"货款\",\"explanation\":\"货款\"}]";
        assertEquals("SUCCESS", runList("pay", pay).getJSONObject(0).getString("paymentState"));
        JSONObject after = bal(CZ, "CNY");
        assertEquals("498800.00", after.getString("currentBalance"));
        assertEquals("498800.00", after.getString("availableBalance"));
    }

    @Test
    void fixedBalanceTakesTwoPagesOfLiveSubAccounts() throws Exception {
        // 23 笔共 3680000，减已到期 50000+60000+70000 与美元 90000+160000+230000；第二页 780000
        assertEquals("3020000.00", bal("11001000100003", "CNY").getString("currentBalance"));
    }

    @Test
    void hisBalanceGivesEachDaysClosingOverTwoPages() throws Exception {
        // The sample asks for thirty days ending yesterday. One closing balance per day is
        // expected, oldest first.
        JSONArray got = runList("his-balance", sample("his-balance.json")); // today-30 .. today-1
        JSONArray tx = JSON.parseObject(sample("seed.json")).getJSONArray("transactions");
        assertEquals(30, got.size());
        for (int i = 0; i < 30; i++) {
            // Row i is the day 30 - i days back, so row 0 is thirty days ago and row 29 is
            // yesterday.
            int ago = 30 - i;
            // The expected closing is rebuilt backwards from today's 1000000.00. Each seeded ACC
            // transaction newer than that day (daysAgo < ago) is undone, with credits subtracted
            // and debits added back. For ago = 1, only transactions with daysAgo 0 are reversed.
            BigDecimal want = new BigDecimal("1000000.00");
            for (int j = 0; j < tx.size(); j++) {
                JSONObject t = tx.getJSONObject(j);
                if (ACC.equals(t.getString("accNo")) && t.getIntValue("daysAgo") < ago) {
                    BigDecimal amt = t.getBigDecimal("amount");
                    want = "C".equals(t.getString("dc")) ? want.subtract(amt) : want.add(amt);
                }
            }
            JSONObject b = got.getJSONObject(i);
            assertEquals(want, b.getBigDecimal("currentBalance"), "day -" + ago);
            // balanceDateTime must start with that day's ISO date.
            assertTrue(b.getString("balanceDateTime").startsWith(LocalDate.now().minusDays(ago).toString()));
        }
    }

    @Test
    void harmlessMistakesEndInTheProjectsMessages() {
        // An unknown account ends in the bank's code and text wrapped in the project's wording. An
        // unmapped currency (JPY) fails with the currency-conversion message.
        assertEquals("银行返回错误，错误码：0010ZXXESA01，错误信息：帐号未识别，请确认是否为旧帐号。",
                assertThrows(Exception.class, () -> bal("11001000999999", "CNY")).getMessage());
        assertEquals("该银行版本币种转化银行币种为空", assertThrows(Exception.class, () -> bal(ACC, "JPY")).getMessage());
    }

    static String rsp(String info) {
        // Wraps TX_INFO content in a success envelope (RETURN_CODE 000000) for the parser and
        // pager tests.
        return "<TX><RETURN_CODE>000000</RETURN_CODE><TX_INFO>" + info + "</TX_INFO></TX>";
    }

    /**
     * Builds a fixed-deposit list: n filler rows carrying only an amount, then one row per triple
     * in r (amount, currency code, due date). r must hold a multiple of three entries, or the loop
     * reads past its end. LOCSTR1 is set to L9 so the parser's copy of it can be checked.
     */
    static String rows(int n, String... r) {
        StringBuilder s = new StringBuilder("<ACCT_NO>1</ACCT_NO><LOCSTR1>L9</LOCSTR1><DETAILLIST>");
        for (int i = 0; i < n; i++) {
            s.append("<DETAILINFO><OPAC_AMT>1</OPAC_AMT></DETAILINFO>");
        }
        for (int i = 0; i < r.length; i += 3) {
            s.append("<DETAILINFO><OPAC_AMT>").append(r[i]).append("</OPAC_AMT><CURR_COD>").append(r[i + 1])
                    .append("</CURR_COD><DUE_DT>").append(r[i + 2]).append("</DUE_DT></DETAILINFO>");
        }
        return rsp(s + "</DETAILLIST>");
    }

    @Test
    void fixedParserKeepsLiveSubAccountsOfTheCurrency() {
        useContext(settings);
        BankBalanceRequest rq = new BankBalanceRequest();
        rq.setStartDate(LocalDate.now());
        rq.setBankCurrency("01");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
        // Due dates yesterday, today and tomorrow, in the yyyyMMdd form the rows carry.
        String ytd = LocalDate.now().minusDays(1).format(f), tod = LocalDate.now().format(f),
                tmr = LocalDate.now().plusDays(1).format(f);
        FixedBalanceParser p = new FixedBalanceParser();
        // Only 2, 8 and 32 are kept. 1 is due yesterday, 4 and 16 carry codes 14 and 840, and the
        // blank-amount row is dropped. Row 2 (code 156, due today) and row 8 (no currency, no due
        // date) survive, so code 156 is accepted with 01 and a due date of today still counts as
        // live.
        assertEquals(List.of("2", "8", "32"), p.parse(rq, rows(0, "1", "01", ytd, "2", "156", tod, "4", "14", tmr,
                "8", "", "", "16", "840", tmr, "32", "01", tmr, "", "01", tmr)));
        // Parsing copies LOCSTR1 from the response into the thread's running params.
        assertEquals("L9", EBContext.getContext().getRunningParams().get("LOCSTR1"));
        // A list with no rows raises an error containing 记录为空 rather than returning an empty list.
        assertTrue(assertThrows(Exception.class, () -> p.parse(rq, rows(0))).getMessage().contains("记录为空"));
    }

    @Test
    void pagersStopAtTheLastPage() {
        // HisBalancePage decides by PAGE_COUNT. With a count of 2, page argument 2 is not last but
        // 3 is. A response without the field is always last.
        HisBalancePage h = new HisBalancePage();
        String two = rsp("<PAGE_COUNT>2</PAGE_COUNT>");
        assertFalse(h.isLastPage(two, 2));
        assertTrue(h.isLastPage(two, 3));
        assertTrue(h.isLastPage(rsp(""), 2));
        // FixedBalancePage decides by row count. A full 20-row page means more may follow, while
        // 19 rows or no list ends paging.
        FixedBalancePage f = new FixedBalancePage();
        assertFalse(f.isLastPage(rows(20), 20));
        assertTrue(f.isLastPage(rows(19), 20));
        assertTrue(f.isLastPage(rsp(""), 20));
    }
}
