/*
 * Covers the statement-list and reconcile jobs for the single account ACC. Expected month-end
 * balances are recomputed from seed.json's transactions, starting from a current balance of
 * 1000000.00. The tests use months that do not overlap, so a confirmation made by one test cannot
 * change another test's list. Wrong and unknown inputs are checked through their exact messages
 * and codes.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class StatementJobsTest extends BankTestSupport {
    static final String ACC = "11001000100001";
    /**
     * Statement numbers are ACC followed by the month in this yyyyMM form.
     */
    static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

    static String ym(YearMonth m) {
        return m.format(YM);
    }

    /** 月末余额：当前余额 1000000.00 减去月末之后的种子流水。 */
    static BigDecimal closing(YearMonth m) throws Exception {
        // A transaction whose daysAgo is below the number of days since month end happened after
        // that month closed, so it is backed out: a credit is subtracted and a debit added. For
        // example, with month end 10 days ago, a 100.00 credit 3 days ago gives 999900.00. A
        // transaction on the last day itself has daysAgo equal to days and stays in.
        long days = ChronoUnit.DAYS.between(m.atEndOfMonth(), LocalDate.now());
        BigDecimal b = new BigDecimal("1000000.00");
        for (Object o : JSON.parseObject(sample("seed.json")).getJSONArray("transactions")) {
            JSONObject t = (JSONObject) o;
            if (ACC.equals(t.getString("accNo")) && t.getIntValue("daysAgo") < days) {
                BigDecimal v = t.getBigDecimal("amount");
                b = "C".equals(t.getString("dc")) ? b.subtract(v) : b.add(v);
            }
        }
        return b;
    }

    /**
     * Addresses the statement by number, unlike the test below, which passes a month.
     */
    static JSONObject reconcile(java.util.Properties p, String no, String status) throws Exception {
        return JSON.parseObject(run(p, "reconcile",
                "{\"accNo\":\"" + ACC + "\",\"statementNo\":\"" + no + "\",\"checkStatus\":\"" + status + "\"}"));
    }

    @Test
    void statementListsUnconfirmedMonthsOverMoreThanThreeMonths() throws Exception {
        // 样例区间 today-150 ~ today：五六个整月，分两段 6WA001；种子中三个月前的已确认，本月未结束
        JSONArray list = runList("statement", sample("statement.json"));
        YearMonth now = YearMonth.now();
        List<String> expected = new ArrayList<>();
        // Goes from the month containing today-150 up to, but not including, the current month,
        // and skips the month three months back.
        for (YearMonth m = YearMonth.from(LocalDate.now().minusDays(150)); m.isBefore(now); m = m.plusMonths(1)) {
            if (!m.equals(now.minusMonths(3))) {
                expected.add(ym(m));
            }
        }
        List<String> months = new ArrayList<>();
        for (Object o : list) {
            JSONObject d = (JSONObject) o;
            months.add(d.getString("month"));
            // Each entry's statementNo must be ACC plus its month, and its currency code is "01".
            assertEquals(ACC + d.getString("month"), d.getString("statementNo"));
            assertEquals("01", d.getString("currency"));
            assertEquals(ACC, d.getString("accNo"));
            // compareTo ignores scale, so 1000000.0 and 1000000.00 count as equal.
            assertEquals(0, closing(YearMonth.parse(d.getString("month"), YM)).compareTo(d.getBigDecimal("balance")), d.toString());
        }
        // The list must match the expected months in ascending order, with nothing extra.
        assertEquals(expected, months);
    }

    @Test
    void reconcileConfirmsTheMonthsStatement() throws Exception {
        // 不在上一测试区间内的月份，测试互不影响
        YearMonth m = YearMonth.from(LocalDate.now().minusDays(200));
        // The month is given as the relative date today-200 and resolved to that day's month.
        JSONObject r = runObject("reconcile", "{\"accNo\":\"" + ACC + "\",\"month\":\"today-200\",\"checkStatus\":\"Y\"}");
        assertEquals(ACC + ym(m), r.getString("statementNo"));
        assertEquals("SUCCESS", r.getString("state"));
        assertEquals("000000", r.getString("responseCode"));
        assertEquals("对账完成", r.getString("responseMessage"));
        String range = "{\"accNo\":\"" + ACC + "\",\"startDate\":\"today-200\",\"endDate\":\"today-200\"}";
        // After confirmation, a range covering only that day lists no statement.
        assertEquals(0, runList("statement", range).size());
    }

    @Test
    void reconcileMistakes() throws Exception {
        String no = ACC + ym(YearMonth.now().minusMonths(1));
        // 不相符：插件自己拒绝，不连银行（端口无人监听也得到同一条消息）
        Exception e = assertThrows(Exception.class, () -> reconcile(with("port", "1"), no, "N"));
        assertEquals("当前反馈余额对账结果为不相符，不请求银行", e.getMessage());
        // 未知对账单号：银行的错误码，状态 UNKNOWN
        JSONObject r = reconcile(settings, ACC + "190001", "Y");
        assertEquals("UNKNOWN", r.getString("state"));
        assertEquals("0130Z110A006", r.getString("responseCode"));
        assertEquals("对账单不存在", r.getString("responseMessage"));
    }

    @Test
    void statementErrorAnswerEndsInItsMessage() {
        // A wrong password makes the bank reject the request with 013021101021, and the job raises
        // an exception starting with that code.
        Exception e = assertThrows(Exception.class,
                () -> run(with("bank.PASSWORD", "999999"), "statement", sample("statement.json")));
        assertTrue(e.getMessage().startsWith("查询余额对账记录异常，银行返回错误码:013021101021"), e.getMessage());
    }
}
