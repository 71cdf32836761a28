/*
 * Calls DetailParser directly on hand-built responses, with the context reset before each test and
 * the request fixed to one account. Covers taking the KD flag out of DET, numbering repeated
 * receipt numbers and marking cash sweeps, escaping angle brackets inside DET, joining MESSAGE
 * with DET, the no-detail return codes, and the caizi debit/credit split.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import kd.ebg.aqap.banks.ccb.dc.services.detail.DetailParser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DetailParserTest extends BankTestSupport {
    final DetailParser p = new DetailParser();
    /**
     * JUnit builds a new instance for each test method, so the parser and request start fresh each
     * time.
     */
    final BankDetailRequest rq = new BankDetailRequest();

    @BeforeEach
    void context() {
        useContext(settings);
        BankAcnt a = new BankAcnt();
        a.setAccNo("11001000100001");
        rq.setAcnt(a);
    }

    static String rsp(String rows) {
        // Success envelope with currency 01 and one page around the given rows.
        return "<TX><RETURN_CODE>000000</RETURN_CODE><RETURN_MSG/><TX_INFO><CURR_COD>01</CURR_COD><TOTAL_PAGE>1</TOTAL_PAGE>"
                + "<DETAILLIST>" + rows + "</DETAILLIST></TX_INFO></TX>";
    }

    /** 6WY101 一笔 */
    static String row(String amt, String flag, String det, String msg, String flow) {
        // Every row shares one date and time, so only amount, FLAG1, DET, MESSAGE and flow number
        // vary.
        return "<DETAILINFO><AMT>" + amt + "</AMT><FLAG1>" + flag + "</FLAG1><DET>" + det + "</DET><MESSAGE>" + msg
                + "</MESSAGE><TRANDATE>2024/05/06</TRANDATE><REAL_TRANDATE>2024/05/06</REAL_TRANDATE>"
                + "<TRANTIME>08:09:10</TRANTIME><TRAN_FLOW>" + flow + "</TRAN_FLOW></DETAILINFO>";
    }

    /** 6WY108 一笔 */
    static String cz(String dr, String cr, String msg) {
        // Settlement rows carry separate DR_AMT and CR_AMT columns and a TX_LOG_NO, with the date
        // and time in compact form.
        return "<DETAILINFO><CURR_COD>01</CURR_COD><DR_AMT>" + dr + "</DR_AMT><CR_AMT>" + cr + "</CR_AMT><DET>d</DET><MESSAGE>"
                + msg + "</MESSAGE><TX_LOG_NO>L1</TX_LOG_NO><TRANDATE>20240506</TRANDATE><TX_TM>080910</TX_TM></DETAILINFO>";
    }

    @Test
    void kdFlagIsTakenOutOfDetWithAndWithoutNo() {
        // Row 1's flag is the text before _KD_. Row 2's is the text between _KD_ and NO@. B001-KD
        // yields KDRetFlag KD and batchNo B001. The 资金下拨 row and the unmarked row get no flag.
        List<DetailInfo> l = p.parseNormalDetail(rq, rsp(row("1.00", "0", "1796931531049001_KD_货款", "转账", "F1")
                + row("2.00", "0", "付款_KD_2222NO@33", "转账", "F2") + row("3.00", "0", "B001-KD", "转账", "F3")
                + row("4.00", "1", "4444_KD_x", "资金下拨", "F4") + row("5.00", "1", "货款", "转账", "F5")));
        assertEquals(5, l.size());
        assertEquals("1796931531049001", l.get(0).getSysFiled().get("KDRetFlag"));
        assertEquals("1796931531049001", l.get(0).getPayBankDetailSeqID());
        assertEquals("2222|2222|2222", l.get(1).getSysFiled().get("KDRetFlag") + "|" + l.get(1).getKdFlag() + "|"
                + l.get(1).getPayBankDetailSeqID());
        assertEquals("KD|B001", l.get(2).getSysFiled().get("KDRetFlag") + "|" + l.get(2).getSysFiled().get("batchNo"));
        assertNull(l.get(3).getSysFiled().get("KDRetFlag")); // 上收下拨不带 KD
        assertNull(l.get(4).getSysFiled().get("KDRetFlag"));
        assertNull(l.get(4).getPayBankDetailSeqID());
    }

    @Test
    void repeatedReceiptNumbersAreCountedAndCashSweepIsMarked() {
        // All four rows share flow S1. Repeats get -0001 and then -0002, and the 资金归集 row gets
        // _CASH_SWEEP instead of a counter.
        String r = row("8.00", "0", "报销", "转账", "S1");
        List<DetailInfo> l = p.parseNormalDetail(rq, rsp(r + r + r + row("8.00", "0", "资金归集", "转账", "S1")));
        String no = l.get(0).getReceiptNo();
        assertEquals(no + "-0001", l.get(1).getReceiptNo());
        assertEquals(no + "-0002", l.get(2).getReceiptNo());
        assertEquals(no + "_CASH_SWEEP", l.get(3).getReceiptNo());
    }

    @Test
    void preTreatXmlKeepsEveryDetWhole() {
        // Only text inside DET changes: < becomes ( and > becomes ). Other tags and empty elements
        // are kept, and input without DET is returned unchanged.
        assertEquals("<TX><A>1</A><DET>a(b)c</DET><M/><DET>x)y(z</DET><N/></TX>",
                DetailParser.preTreatXML("<TX><A>1</A><DET>a<b>c</DET><M/><DET>x>y<z</DET><N/></TX>"));
        assertEquals("<TX><A>1</A></TX>", DetailParser.preTreatXML("<TX><A>1</A></TX>"));
        assertEquals("转账,货款(合同A)", p.parseNormalDetail(rq, rsp(row("1.00", "0", "货款<合同A>", "转账", "F"))).get(0).getExplanation());
    }

    @Test
    void composeMsgJoinsMessageAndDetOnce() {
        // The result is the second argument, a comma, then the first. When the two match ignoring
        // case and surrounding spaces, only the second is returned. An empty or null side is
        // dropped, and two nulls give empty text.
        assertEquals("转账,货款", p.composeMsg("货款", "转账"));
        assertEquals("pay", p.composeMsg(" Pay ", "pay"));
        assertEquals("货款", p.composeMsg("货款", ""));
        assertEquals("转账", p.composeMsg(null, "转账"));
        assertEquals("", p.composeMsg(null, null));
    }

    @Test
    void noDetailCodesGiveAnEmptyList() {
        // 200001 and 8310ZX880002 count as no-detail codes; the success code and the
        // unknown-account code do not.
        assertTrue(DetailParser.isNoDetilRspCode("200001"));
        assertTrue(DetailParser.isNoDetilRspCode("8310ZX880002"));
        assertFalse(DetailParser.isNoDetilRspCode("000000"));
        assertFalse(DetailParser.isNoDetilRspCode("0010ZXXESA01"));
        String none = "<TX><RETURN_CODE>990000</RETURN_CODE><RETURN_MSG>无</RETURN_MSG></TX>";
        // Return code 990000 also yields an empty list from both parsers rather than an error.
        assertTrue(p.parseNormalDetail(rq, none).isEmpty());
        assertTrue(p.parseCaiZiDetail(rq, none).isEmpty());
    }

    @Test
    void caiziLinesSplitDebitAndCredit() {
        List<DetailInfo> l = p.parseCaiZiDetail(rq, rsp(cz("10.00", "", "转账") + cz("", "20.00", "资金归集")
                + cz("30.00", "", "资金归集") + cz("", "", "转账") + cz("1.00", "2.00", "转账")));
        assertEquals(3, l.size()); // 借贷都空、都有的两笔略过
        // 资金归集 on the credit side gives autotransup and on the debit side autotransdown. The empty
        // side is reported as 0.
        String[] want = {"10.00|0|null", "0|20.00|autotransup", "30.00|0|autotransdown"};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i], l.get(i).getDebitAmount() + "|" + l.get(i).getCreditAmount() + "|" + l.get(i).getTransType());
        }
        // The row date combined with TX_TM makes the transaction time, and VouhNo takes TX_LOG_NO.
        assertEquals("2024-05-06T08:09:10|L1", l.get(0).getTransTime() + "|" + l.get(0).getSysFiled().get("VouhNo"));
    }
}
