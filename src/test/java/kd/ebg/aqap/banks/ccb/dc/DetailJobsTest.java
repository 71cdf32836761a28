/*
 * Tests the today and history detail jobs end to end on the shared ledger. Covered are the KD flag
 * that ties a payment to its detail line, reading both pages of a range, numbering of repeated
 * receipt numbers, the caizi form with its optional link lines, and the error paths. Helpers turn
 * rows into compact strings and check that each row's balance follows from the one before it.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class DetailJobsTest extends BankTestSupport {
    /**
     * Request for account 11001000100001 in CNY. The two %d values fill startDate and endDate as
     * days before today.
     */
    static final String ACC1 = "{\"accNo\":\"11001000100001\",\"currency\":\"CNY\",\"startDate\":\"today-%d\",\"endDate\":\"today-%d\"}";
    /**
     * Today as yyyyMMdd, the prefix that voucher and sequence numbers start with.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** 借|贷|余额|摘要|transType */
    static String line(JSONArray d, int i) {
        JSONObject x = d.getJSONObject(i);
        return x.getString("debitAmount") + "|" + x.getString("creditAmount") + "|" + x.getString("balance") + "|"
                + x.getString("explanation") + "|" + x.getString("transType");
    }

    /** 每笔余额 = 上笔余额 + 贷 - 借，末笔余额为 last */
    static void chain(JSONArray d, String last) {
        for (int i = 1; i < d.size(); i++) {
            JSONObject b = d.getJSONObject(i);
            // compareTo is used instead of equals so that scale differences such as 1200 versus
            // 1200.00 do not fail the check.
            assertEquals(0, d.getJSONObject(i - 1).getBigDecimal("balance").add(b.getBigDecimal("creditAmount"))
                    .subtract(b.getBigDecimal("debitAmount")).compareTo(b.getBigDecimal("balance")), b.toJSONString());
        }
        assertEquals(new BigDecimal(last), d.getJSONObject(d.size() - 1).getBigDecimal("balance"));
    }

    static JSONObject find(JSONArray d, String key, String value) {
        // Returns the first row whose key equals value. If none matches it throws
        // NoSuchElementException, which fails the test.
        return d.stream().map(JSONObject.class::cast).filter(x -> value.equals(x.getString(key))).findFirst().orElseThrow();
    }

    @Test
    void todayDetailShowsTodaysMovementsAndTheKdFlagOfEarlierPayments() throws Exception {
        // Paying with addKDFlag enabled puts each payment's bank detail sequence id into its
        // explanation, so the detail job can link the line back to the payment.
        JSONArray paid = JSON.parseArray(run(with("config.ccb_dc_isAddKDFlagToPay", "addKDFlag"), "pay", sample("pay-company.json")));
        JSONArray d = runList("detail", sample("detail.json"));
        assertEquals(4, d.size());
        chain(d, "998449.50"); // 1000000 - 1200 - 350.50
        // Every line has its own receipt number.
        assertEquals(4, d.stream().map(x -> ((JSONObject) x).getString("receiptNo")).distinct().count());
        JSONObject r = find(d, "bankDetailNo", "1");
        assertEquals("0|12000.00|转账,退货款", r.getString("debitAmount") + "|" + r.getString("creditAmount") + "|" + r.getString("explanation"));
        assertEquals(day(0) + " 09:12:30", r.getString("transTime"));
        assertEquals("11001000200001|深圳供应商有限公司|中国建设银行深圳分行",
                r.getString("oppAccNo") + "|" + r.getString("oppAccName") + "|" + r.getString("oppBankName"));
        JSONObject f = r.getJSONObject("sysFiled");
        // For this line, VouhNo is 1- followed by BankSeqNo, which is TODAY plus an eight-digit
        // counter.
        assertEquals("1-" + TODAY + "00000001|CR0000000001|" + TODAY + "00000001",
                f.getString("VouhNo") + "|" + f.getString("bizRefNo") + "|" + f.getString("BankSeqNo"));
        for (Object o : paid) {
            JSONObject p = (JSONObject) o;
            String id = p.getString("bankDetailSeqId");
            // Each payment's bankDetailSeqId reappears on a detail as both payBankDetailSeqID and
            // KDRetFlag. The debit equals the paid amount, and the explanation has the form
            // 转账,<id>_KD_<payment explanation>.
            JSONObject m = find(d, "payBankDetailSeqID", id);
            assertEquals(id, m.getJSONObject("sysFiled").getString("KDRetFlag"));
            assertEquals(0, p.getBigDecimal("amount").compareTo(m.getBigDecimal("debitAmount")));
            assertEquals("转账," + id + "_KD_" + p.getString("explanation"), m.getString("explanation"));
        }
    }

    @Test
    void hisDetailReadsEveryPageOfTheRange() throws Exception {
        JSONArray d = runList("his-detail", String.format(ACC1, 30, 1));
        assertEquals(24, d.size()); // 20 + 4，两页
        chain(d, "991500.00");
        // Rows come oldest first, with row 0 dated 29 days ago. Ordinary lines have a null
        // transType.
        assertEquals("0|52000.00|602460.00|跨行汇入,服务款|null", line(d, 0));
        assertEquals(day(29), d.getJSONObject(0).getString("transDate"));
        // DET 含尖括号的一笔完整到达
        assertEquals("56800.00|0|884000.00|跨行转账,货款(合同HT-2024-001)|null", line(d, 18));
        assertEquals(day(5) + " 14:08:00", d.getJSONObject(18).getString("transTime"));
        // 同页重复的一笔流水号加 -0001
        assertEquals(d.getJSONObject(15).getString("receiptNo") + "-0001", d.getJSONObject(16).getString("receiptNo"));
    }

    @Test
    void caiziDetailSplitsDebitAndCreditAndShowsLinkLinesOnlyWhenChosen() throws Exception {
        String in = sample("detail-caizi.json");
        // The caizi sample goes through the same his-detail job. Each row lands in exactly one of
        // the debit or credit columns.
        JSONArray d = runList("his-detail", in);
        assertEquals(4, d.size());
        assertEquals("0|300000.00|571200.00|资金下拨|null", line(d, 0));
        assertEquals("1200.00|0|570000.00|跨行转账,服务费|null", line(d, 1));
        // An outgoing sweep is marked autotransdown, and its receipt number gains the _CASH_SWEEP
        // suffix.
        assertEquals("200000.00|0|420000.00|资金归集|autotransdown", line(d, 2));
        assertTrue(d.getJSONObject(2).getString("receiptNo").endsWith("_CASH_SWEEP"));
        assertEquals("0|80000.00|500000.00|转账,货款|null", line(d, 3));
        assertEquals(TODAY + "00000039", d.getJSONObject(3).getJSONObject("sysFiled").getString("VouhNo"));
        assertEquals(day(0) + " 11:00:00", d.getJSONObject(3).getString("transTime"));
        // Turning on ccb_dc_isShowLinkDetail adds one group-link line, which appears third, for
        // five rows in all.
        JSONArray link = JSON.parseArray(run(with("config.ccb_dc_isShowLinkDetail", "true"), "his-detail", in));
        assertEquals(5, link.size());
        assertEquals("0|50000.00|620000.00|集团联动,集团联动下拨|null", line(link, 2));
        // The today job on the same input returns only today's line, identical to the last history
        // row.
        JSONArray today = runList("detail", in);
        assertEquals(1, today.size());
        assertEquals(line(d, 3), line(today, 0));
    }

    @Test
    void harmlessMistakesEndInAnEmptyListOrTheBanksMessage() throws Exception {
        // A range 380 to 360 days back returns an empty list rather than an error.
        assertEquals(0, runList("his-detail", String.format(ACC1, 380, 360)).size());
        Exception e = assertThrows(Exception.class, () -> runList("detail", "{\"accNo\":\"11001000109999\",\"currency\":\"CNY\"}"));
        assertEquals("银行返回错误，错误码：0010ZXXESA01，错误信息：帐号未识别，请确认是否为旧帐号。", e.getMessage());
    }
}
