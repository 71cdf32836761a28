/*
 * Calls credit plugin classes directly after useContext, feeding them hand-made bank responses.
 * Covers the open-credit result parser, the packers and pagers of the received-notice and
 * issued-credit queries, and JsonUtil's empty-input checks.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.QueryOpenCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.query.QuryCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.received.CreditReceivedImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.util.JsonUtil;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.common.model.OpenCreditDetail;

import org.junit.jupiter.api.Test;

class CreditRulesTest extends BankTestSupport {

    static OpenCreditDetail result(String creditNo, String rc, String content) {
        // Sets up the context, then feeds QueryOpenCreditImpl one GB18030 response with the given
        // return code and Txn_Cntnt JSON, and returns the detail it updated. RETURN_MSG is always
        // 银行消息, so tests can see when the bank's message is copied.
        useContext(settings);
        OpenCreditDetail d = new OpenCreditDetail();
        d.setCreditNo(creditNo);
        String xml = "<?xml version=\"1.0\" encoding=\"GB18030\"?><TX><RETURN_CODE>" + rc + "</RETURN_CODE><RETURN_MSG>银行消息"
                + "</RETURN_MSG><TX_INFO><Txn_Cntnt>" + content + "</Txn_Cntnt></TX_INFO></TX>";
        new QueryOpenCreditImpl().parserUtil(new BankOpenCreditDetailRequest(List.of(d)), xml);
        return d;
    }

    @Test
    void queryOpenCreditResultBranches() {
        // Result 01 means success. LCNO fills the credit number only when the detail had none; an
        // existing LC1 is kept.
        OpenCreditDetail ok = result(null, "000000", "{\"Result\":\"01\",\"LCNO\":\"LC9\"}");
        assertEquals("SUCCESS", ok.getState().name());
        assertEquals("LC9", ok.getCreditNo());
        assertEquals("LC1", result("LC1", "000000", "{\"Result\":\"01\",\"LCNO\":\"LC9\"}").getCreditNo());
        // Result 02 fails with Reason as the message, 03 stays SUBMITED, and any other code gives
        // UNKNOWN with RETURN_MSG.
        OpenCreditDetail fail = result("LC1", "000000", "{\"Result\":\"02\",\"Reason\":\"不符\"}");
        assertEquals("FAIL", fail.getState().name());
        assertEquals("不符", fail.getMessage());
        assertEquals("SUBMITED", result(null, "000000", "{\"Result\":\"03\"}").getState().name());
        OpenCreditDetail other = result(null, "000000", "{\"Result\":\"09\"}");
        assertEquals("UNKNOWN", other.getState().name());
        assertEquals("银行消息", other.getMessage());
        // A non-success return code throws, and the exception message contains that code.
        Exception e = assertThrows(RuntimeException.class, () -> result(null, "0130Z110L006", "{}"));
        assertTrue(e.getMessage().contains("0130Z110L006"), e.getMessage());
    }

    @Test
    void queryClassesStepOneDayPerPage() {
        useContext(settings);
        // The range runs from two days ago to today, so three pages are expected.
        LocalDate s = LocalDate.now().minusDays(2);
        BankQueryCreditReceivedDetailRequest rr = new BankQueryCreditReceivedDetailRequest(s, s.plusDays(2));
        BankQueryCreditDetailRequest qr = new BankQueryCreditDetailRequest(s, s.plusDays(2));
        CreditReceivedImpl received = new CreditReceivedImpl();
        QuryCreditImpl query = new QuryCreditImpl();
        for (int page = 1; page <= 3; page++) {
            // Page n asks for day s + (n - 1) in basic ISO form, so page 1 is two days ago and
            // page 3 is today.
            String day = "<Qry_Dt>" + s.plusDays(page - 1).format(DateTimeFormatter.BASIC_ISO_DATE) + "</Qry_Dt>";
            String p = String.valueOf(page);
            // Each page packs a copy of the request for that page. Received notices ask for RCV
            // and the issued-credit query for ISS.
            String a = received.packerUtil(rr.copy(page), p), b = query.packerUtil(qr.copy(page), p);
            assertTrue(a.contains(day) && a.contains("<Ntc_TpCd>RCV</Ntc_TpCd>"), a);
            assertTrue(b.contains(day) && b.contains("<Ntc_TpCd>ISS</Ntc_TpCd>"), b);
            // Even with an empty response, isLastPage is true only on page 3, the last day of the
            // range.
            assertEquals(page == 3, received.isLastPage("", p));
            assertEquals(page == 3, query.isLastPage("", p));
        }
    }

    @Test
    void jsonUtilRefusesEmptyInput() {
        // Both null and empty input throw with the same message from both methods.
        for (String s : new String[] {null, ""}) {
            assertEquals("jsonStr is empty", assertThrows(RuntimeException.class, () -> JsonUtil.getJsonStr(s)).getMessage());
            assertEquals("jsonStr is empty",
                    assertThrows(RuntimeException.class, () -> JsonUtil.getJsonStrBase64(s)).getMessage());
        }
        assertEquals("{\"a\":1}", JsonUtil.getJsonStr("{\"a\":1}"));
        // Non-empty input passes through getJsonStr unchanged, while getJsonStrBase64 returns its
        // Base64 encoding.
        assertEquals("e30=", JsonUtil.getJsonStrBase64("{}"));
    }
}
