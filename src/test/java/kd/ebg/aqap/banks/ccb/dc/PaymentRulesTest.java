/*
 * Calls the payment building blocks directly instead of through the jobs. PretreatmentImpl routes
 * a PaymentInfo to an implementation package, QueryPaymentParser turns bank return and deal codes
 * into payment states, the pay parsers classify refusals, and CCB_DCFileUtil writes the batch
 * upload file for a configured format. useContext installs the configuration in force, and each
 * group of calls depends on the useContext call before it. The parsers are fed hand-built XML and
 * BankResponse objects.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;

import kd.ebg.aqap.banks.ccb.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccb.dc.services.payment.QueryPaymentParser;
import kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay.CCB_DCFileUtil;
import kd.ebg.aqap.banks.ccb.dc.services.payment.individual.PayParser;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.junit.jupiter.api.Test;

/** 付款所依赖的规则：路由、查询状态表、失败码、批量代发文件格式。 */
class PaymentRulesTest extends BankTestSupport {
    /**
     * Prefix stripped by route so assertions compare only the subpackage and class.
     */
    static final String IMPL = "kd.ebg.aqap.banks.ccb.dc.services.payment.";

    /**
     * The explanation is always the short "摘要", so the length rule is hit only when a test
     * overrides it.
     */
    static PaymentInfo info(String biz, boolean individual, String use) {
        PaymentInfo p = new PaymentInfo();
        p.setBizType(biz);
        p.setIndividual(individual);
        p.setUseCn(use);
        p.setExplanation("摘要");
        return p;
    }

    /**
     * appendData fills in implClassName and may change the individual flag in place. Exceptions
     * from it reach the callers' assertThrows unchanged.
     */
    static String route(PaymentInfo p) {
        new PretreatmentImpl().appendData(p);
        return p.getImplClassName().substring(IMPL.length());
    }

    @Test
    void pretreatmentRoutesEachBusinessType() {
        useContext(settings);
        assertEquals("income.PaymentImpl", route(info("income", true, "代扣")));
        // Salary marked non-individual is still routed to individual, and the check after it shows
        // appendData sets the flag to true.
        PaymentInfo salary = info("pay_for_salary", false, "工资");
        assertEquals("individual.PaymentImpl", route(salary));
        assertTrue(salary.isIndividual());
        // Setting merge sends the same salary payment to the batch implementation.
        PaymentInfo merged = info("pay_for_salary", true, "工资");
        merged.setMerge(true);
        assertEquals("batchindividualpay.PaymentImpl", route(merged));
        // Capital allocation goes to company even when flagged individual, and the flag is
        // cleared.
        PaymentInfo cap = info("pay_for_capital_allocation", true, "货款");
        assertEquals("company.PaymentImpl", route(cap));
        assertFalse(cap.isIndividual());
        // For plain pay the use decides, not the flag: 奖金 with individual false goes individual,
        // and 资金调拨 with individual true goes company.
        assertEquals("individual.PaymentImpl", route(info("pay", false, "奖金")));
        assertEquals("company.PaymentImpl", route(info("pay", true, "资金调拨")));
        assertEquals("individual.PaymentImpl", route(info("pay", true, "报销")));
        assertEquals("company.PaymentImpl", route(info("pay", false, "货款")));
        assertEquals("oversea.PaymentImpl", route(info("pay_for_overseaPay", false, "货款")));
        PaymentInfo longExp = info("pay", false, "货款");
        // 101 characters is one over the limit named in the message.
        longExp.setExplanation("摘".repeat(101));
        assertEquals("摘要长度不能超过100个字符。", assertThrows(RuntimeException.class, () -> route(longExp)).getMessage());
        PaymentInfo diff = info("pay_for_overseaPay", false, "货款");
        // A cross-currency overseas payment has no implementation and is refused with a message
        // starting 未实现该种业务类型.
        diff.setDiffCurrency(true);
        assertTrue(assertThrows(RuntimeException.class, () -> route(diff)).getMessage().startsWith("未实现该种业务类型"));
        assertThrows(RuntimeException.class, () -> route(info("refund", false, "货款")));
        // With isBatchIndividualPay on, individual payments go to batch even without merge.
        useContext(with("config.ccb_dc_isBatchIndividualPay", "true"));
        assertEquals("batchindividualpay.PaymentImpl", route(info("pay_for_salary", true, "工资")));
        assertEquals("batchindividualpay.PaymentImpl", route(info("pay", true, "报销")));
        // With isIndividualToCompany on, a 报销 payment that would otherwise go individual goes
        // company.
        useContext(with("config.ccb_dc_isIndividualToCompany", "true"));
        assertEquals("company.PaymentImpl", route(info("pay", true, "报销")));
    }

    /**
     * RETURN_MSG is always "m", so only the code, the deal result and MESSAGE change between
     * cases.
     */
    static String xml(String code, String deal, String msg) {
        return "<TX><RETURN_CODE>" + code + "</RETURN_CODE><RETURN_MSG>m</RETURN_MSG><TX_INFO><DEAL_RESULT>" + deal
                + "</DEAL_RESULT><MESSAGE>" + msg + "</MESSAGE></TX_INFO></TX>";
    }

    @Test
    void queryParsersMapTheBankStates() {
        useContext(settings);
        // Each row is "transaction returnCode dealResult expectedState". "-" is sent literally as
        // DEAL_RESULT when the return code is not 000000. The same deal code can mean different
        // things: 3 is SUCCESS for 6W0600 but FAIL for 6W0500 and 6W1503.
        String[] table = {"6W0500 BB22 - FAIL", "6W0500 000000 4 SUCCESS", "6W0500 000000 3 FAIL", "6W0500 000000 5 UNKNOWN",
                "6W0500 E1 - UNKNOWN", "6W0600 BB22 - FAIL", "6W0600 0130Z110BF34 - FAIL", "6W0600 000000 2 SUCCESS",
                "6W0600 000000 3 SUCCESS", "6W0600 000000 4 SUCCESS", "6W0600 000000 5 FAIL", "6W0600 000000 A FAIL",
                "6W0600 000000 0 SUBMITED", "6W0600 000000 1 SUBMITED", "6W0600 000000 9 SUBMITED", "6W0600 000000 6 UNKNOWN",
                "6W0600 E1 - UNKNOWN", "6W1503 BB22 - FAIL", "6W1503 000000 4 SUCCESS", "6W1503 000000 3 FAIL",
                "6W1503 000000 A FAIL", "6W1503 000000 1 UNKNOWN", "6W1503 000000 2 UNKNOWN", "6W1503 000000 6 UNKNOWN",
                "6W1503 E1 - UNKNOWN"};
        for (String row : table) {
            String[] r = row.split(" ");
            PaymentInfo p = new PaymentInfo();
            String x = xml(r[1], r[2], "");
            // 6W0500 and 6W1503 take an array of payments; 6W0600 takes a single payment.
            switch (r[0]) {
                case "6W0500" -> QueryPaymentParser.parseQueryPay_6W0500(new PaymentInfo[]{p}, x);
                case "6W0600" -> QueryPaymentParser.parseReQueryPay_6W0600(p, x);
                default -> QueryPaymentParser.parseQueryPay_6W1503(new PaymentInfo[]{p}, x);
            }
            // The row text is the failure message, so a broken mapping names its case.
            assertEquals(r[3], p.getPaymentState().name(), row);
        }
        // MESSAGE 为空时取状态码的说明
        PaymentInfo p = new PaymentInfo();
        QueryPaymentParser.parseReQueryPay_6W0600(p, xml("000000", "1", ""));
        assertEquals("复核中", p.getResponseMessage());
        QueryPaymentParser.parseQueryPay_6W1503(new PaymentInfo[]{p}, xml("000000", "A", ""));
        assertEquals("废单", p.getResponseMessage());
        QueryPaymentParser.parseQueryPay_6W0500(new PaymentInfo[]{p}, xml("000000", "4", "ok"));
        assertEquals("ok", p.getResponseMessage());
    }

    static BankResponse rsp(String code, String msg) {
        BankResponse r = new BankResponse();
        r.setResponseCode(code);
        r.setResponseMessage(msg);
        return r;
    }

    @Test
    void payParsersTellFailuresFromUnknownAnswers() {
        useContext(settings);
        PayParser ind = new PayParser();
        var inc = new kd.ebg.aqap.banks.ccb.dc.services.payment.income.PayParser();
        // The explicit type argument lets the two method references be typed as predicates, so
        // both the individual and income parsers run the same cases.
        for (Predicate<BankResponse> failed : List.<Predicate<BankResponse>>of(ind::isFailed, inc::isFailed)) {
            // A failure needs a listed code and a matching message. The same code with another
            // message or a null message is not a failure, and a listed message with an unknown
            // code E0001 is not one either.
            assertTrue(failed.test(rsp("0010ZXXE3158", "可用余额不足")));
            assertTrue(failed.test(rsp("8310ZXMS1111", "检验户名错")));
            assertTrue(failed.test(rsp("01302110B323", "未设置代发代扣模板")));
            assertFalse(failed.test(rsp("0010ZXXE3158", "其他原因")));
            assertFalse(failed.test(rsp("0010ZXXE3158", null)));
            assertFalse(failed.test(rsp("E0001", "可用余额不足")));
        }
        PaymentInfo p = new PaymentInfo();
        // An unlisted return code gives UNKNOWN, and the bank message quotes the code.
        ind.parsePay(new PaymentInfo[]{p}, "<TX><RETURN_CODE>E0001</RETURN_CODE><RETURN_MSG>x</RETURN_MSG></TX>");
        assertEquals("UNKNOWN", p.getPaymentState().name());
        assertEquals("交易未知，返回状态码：E0001。", p.getBankMsg());
        // The same payment goes through the income parser twice: B323 gives FAIL, then E0001 turns
        // it back to UNKNOWN, so each parse overwrites the state.
        inc.parsePay(new PaymentInfo[]{p}, "<TX><RETURN_CODE>01302110B323</RETURN_CODE><RETURN_MSG>未设置代发代扣模板</RETURN_MSG></TX>");
        assertEquals("FAIL", p.getPaymentState().name());
        inc.parsePay(new PaymentInfo[]{p}, "<TX><RETURN_CODE>E0001</RETURN_CODE><RETURN_MSG>x</RETURN_MSG></TX>");
        assertEquals("UNKNOWN", p.getPaymentState().name());
    }

    /**
     * Each row is a salary payment from the same payer, with the explanation overridden to 十一月工资,
     * which appears as a field in every format.
     */
    static PaymentInfo row(String acc, String name, String amount, boolean same, String bank, String cnaps, String seq) {
        PaymentInfo p = info("pay_for_salary", true, "工资");
        p.setAccNo("11001000100001");
        p.setIncomeAccNo(acc);
        p.setIncomeAccName(name);
        p.setAmount(new BigDecimal(amount));
        p.setSameBank(same);
        p.setIncomeBankName(bank);
        p.setIncomeCnaps(cnaps);
        p.setBankDetailSeqId(seq);
        p.setExplanation("十一月工资");
        return p;
    }

    @Test
    void batchFileHasEachConfiguredFormat() {
        // The amounts 8000 and 7500.5 must come out as 8000.00 and 7500.50. The second row is
        // cross-bank with a CNAPS code, and the first row's null CNAPS becomes an empty field.
        PaymentInfo[] rows = {row("6217000010001234567", "张三", "8000", true, "中国建设银行", null, "D1"),
                row("6222020200001234567", "赵六", "7500.5", false, "中国工商银行深圳分行", "102584000002", "D2")};
        // Nine fields per row: sequence, account, name, amount, cross-bank flag (0 same, 1 other),
        // bank, CNAPS, explanation and detail id, each line ended by CRLF.
        String gd = "1|6217000010001234567|张三|8000.00|0|中国建设银行||十一月工资|D1\r\n"
                + "2|6222020200001234567|赵六|7500.50|1|中国工商银行深圳分行|102584000002|十一月工资|D2\r\n";
        // shanghai and guangdong start with an empty line and guangdong_new does not. old writes
        // 建设银行 for the same-bank row, not the payee's bank name 中国建设银行.
        String[][] formats = {
                {"shanghai", "\r\n8000.00|11001000100001|6217000010001234567|张三|中国建设银行|十一月工资\r\n"
                        + "7500.50|11001000100001|6222020200001234567|赵六|中国工商银行深圳分行|十一月工资\r\n"},
                {"sichuan", "1|6217000010001234567|张三|8000.00|十一月工资|D1\r\n2|6222020200001234567|赵六|7500.50|十一月工资|D2\r\n"},
                {"guangdong", "\r\n" + gd},
                {"guangdong_new", gd},
                {"old", "11001000100001,8000.00,6217000010001234567,张三,建设银行,十一月工资\r\n"
                        + "11001000100001,7500.50,6222020200001234567,赵六,中国工商银行深圳分行,十一月工资\r\n"}};
        // The context is switched before each CCB_DCFileUtil is built, and the format name labels
        // a failing assertion.
        for (String[] f : formats) {
            useContext(with("config.ccb_dc_BatchPayFileType", f[0]));
            assertEquals(f[1], new CCB_DCFileUtil().packUploadFileContentStr(rows), f[0]);
        }
        // An unknown format name is refused with a message quoting it.
        useContext(with("config.ccb_dc_BatchPayFileType", "beijing"));
        assertEquals("不支持的建行批量代发文件格式：beijing。",
                assertThrows(RuntimeException.class, () -> new CCB_DCFileUtil().packUploadFileContentStr(rows)).getMessage());
    }
}
