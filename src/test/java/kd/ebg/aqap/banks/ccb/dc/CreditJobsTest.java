/*
 * Tests the letter-of-credit jobs end to end against the shared bank: received notices, queries of
 * issued credits, business submission followed by result polling, and download of a notice's file.
 * Submissions made here open a new credit and change LC1, and later queries in the same class can
 * see those changes. The bank takes about a second to process a submission, so tests sleep just
 * past it before polling. The class as a whole is bounded by a 60-second timeout.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class CreditJobsTest extends BankTestSupport {
    /**
     * Taken once at class load, so every expected date is counted from the same day.
     */
    static final LocalDate T = LocalDate.now();

    static String d(int days) {
        // ISO date offset from T. Negative values are past days; for example, d(-2) is two days
        // ago.
        return T.plusDays(days).toString();
    }

    @Test
    void receivedNoticesOfThreeDaysWithDetails() throws Exception {
        // 每天一次 NWL904：前天 204，昨天 202（203 被银行拒绝，跳过），今天 201
        JSONArray r = runList("credit-received", sample("credit-received.json"));
        // Notices follow the days queried, oldest first.
        assertEquals(List.of("INV-2026-0003", "INV-2026-0101", "INV-2026-0001"),
                r.stream().map(o -> ((JSONObject) o).getString("draftNo")).toList());
        JSONObject a = r.getJSONObject(0), b = r.getJSONObject(1), c = r.getJSONObject(2);
        assertEquals("100000.00", a.getBigDecimal("amount").toPlainString());
        assertEquals(d(-2), a.getString("issueDate"));
        assertEquals(d(90), a.getString("dueDate"));
        // A notice without attachments has a null fileList rather than an empty array.
        assertNull(a.get("fileList"));
        assertEquals("LC2026000002", b.getString("creditNo"));
        assertEquals(d(150), b.getString("expiryDate"));
        assertEquals(d(45), b.getString("dueDate"));
        assertEquals("FILE0003", b.getJSONArray("fileList").getJSONObject(0).getString("fileId"));
        assertEquals("ACME TRADING LIMITED", c.getString("beneficiary"));
        assertEquals("150000.00", c.getBigDecimal("amount").toPlainString());
        assertEquals("商业发票.pdf", c.getJSONArray("fileList").getJSONObject(1).getString("fileName"));
    }

    @Test
    void queryIssuedCreditsOfThreeDays() throws Exception {
        // 前三天至昨天（今天的开证可能由本类其他测试产生；改证只动 LC1 的金额与有效期）
        JSONArray r = runList("credit-query", "{\"startDate\":\"today-3\",\"endDate\":\"today-1\"}");
        assertEquals(2, r.size());
        JSONObject a = r.getJSONObject(0), b = r.getJSONObject(1);
        assertEquals("LC2026000001", a.getString("creditNo"));
        assertEquals(d(-2), a.getString("issueDate"));
        assertEquals("LC2026000002", b.getString("creditNo"));
        assertEquals("GLOBAL PARTS CO., LTD.", b.getString("beneficiary"));
        assertEquals("USD", b.getString("currency"));
        assertEquals("120000.00", b.getBigDecimal("amount").toPlainString());
        assertEquals(d(-1), b.getString("issueDate"));
        assertEquals(d(150), b.getString("expiryDate"));
    }

    @Test
    void openWithAttachmentsThenResultAssignsLcNo() throws Exception {
        JSONArray open = runList("credit-business", sample("credit-open.json"));
        // A submission is only accepted at this stage, so the state is SUBMITED. Both attachments
        // named in the sample must already sit in the SFTP folder.
        assertEquals("SUBMITED", open.getJSONObject(0).getString("state"));
        assertTrue(Files.isRegularFile(work.resolve("sftp/contract.txt")));
        assertTrue(Files.isRegularFile(work.resolve("sftp/proforma-invoice.txt")));
        // 银行处理需 processingMillis（1000）
        JSONObject pending = runList("credit-result", open.toJSONString()).getJSONObject(0);
        assertEquals("SUBMITED", pending.getString("state"));
        assertNull(pending.getString("creditNo"));
        // 1100 ms exceeds the 1000 ms processing time, so the next poll sees the final state.
        Thread.sleep(1100);
        JSONObject done = runList("credit-result", open.toJSONString()).getJSONObject(0);
        assertEquals("SUCCESS", done.getString("state"));
        String y = "LC" + T.getYear();
        // The suffix depends on whether the current year equals the year in the seeded numbers:
        // 000003 if it does, 000001 if not.
        assertEquals(y + (y.equals("LC2026") ? "000003" : "000001"), done.getString("creditNo"));

        // Pointing one attachment at a missing file aborts the submission with the upload-failure
        // message instead of returning a state.
        String missing = sample("credit-open.json").replace("attachments/contract.txt", "attachments/none.txt");
        Exception e = assertThrows(Exception.class, () -> runList("credit-business", missing));
        assertEquals("文件上传失败，流程终止", e.getMessage());
    }

    @Test
    void modifyAcceptPayRefuseThenResults() throws Exception {
        JSONArray all = new JSONArray();
        // Each operation is sent on its own and must be accepted. implClassName then shows which
        // plugin class handled each one, in submission order.
        for (String op : new String[] {"modify", "accept", "payment", "refuse"}) {
            JSONObject o = runList("credit-business", sample("credit-" + op + ".json")).getJSONObject(0);
            assertEquals("SUBMITED", o.getString("state"), op);
            all.add(o);
        }
        List<String> cls = all.stream().map(o -> ((JSONObject) o).getString("implClassName")).toList();
        assertTrue(cls.get(0).endsWith("ModifyCreditImpl") && cls.get(1).endsWith("AcceptCreditImpl")
                && cls.get(2).endsWith("PaymentCreditImpl") && cls.get(3).endsWith("RefuseCreditImpl"), cls.toString());
        // 未知信用证编号：受理，结果失败
        all.add(runList("credit-business", sample("credit-modify.json").replace("LC2026000001", "LC2026999999")).get(0));
        // One wait covers all five submissions, since all were made before it.
        Thread.sleep(1100);
        // All five are polled in one call and the results keep input order, so index 4 is the
        // modify with the unknown number.
        JSONArray res = runList("credit-result", all.toJSONString());
        for (int i = 0; i < 4; i++) {
            assertEquals("SUCCESS", res.getJSONObject(i).getString("state"));
        }
        assertEquals("FAIL", res.getJSONObject(4).getString("state"));
        assertEquals("信用证编号不存在", res.getJSONObject(4).getString("message"));

        // 银行拒绝受理：UNKNOWN，FalRs_CntDsc
        JSONObject no = JSONArray.parseArray(run(with("bank.PASSWORD", "000000"), "credit-business",
                sample("credit-refuse.json"))).getJSONObject(0);
        assertEquals("UNKNOWN", no.getString("state"));
        assertEquals("用户输入的密码错。", no.getString("message"));
    }

    @Test
    void downloadFileOfReceivedNotice() throws Exception {
        JSONArray r = runList("download", sample("download.json"));
        // The file is saved in the work directory's download folder under the name from the
        // notice, and its text is compared whole.
        assertEquals("提单.pdf", r.getJSONObject(0).getString("fileName"));
        assertEquals("BILL OF LADING for LC2026000001, INV-2026-0001",
                Files.readString(work.resolve("download/提单.pdf")));
    }
}
