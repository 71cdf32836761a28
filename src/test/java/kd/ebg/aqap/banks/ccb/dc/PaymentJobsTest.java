/*
 * Drives the pay and query-pay jobs end to end through run. Each pay result array is fed unchanged
 * into query-pay, and the checks cover each item's paymentState, the implementation class that
 * handled it, the bank codes and messages, and the payer's balance. Payments are built by p with
 * one fixed payer and same-bank defaults, and each test reshapes them to reach one route or one
 * refusal. Every test reads the balance first and asserts only the change from it, so the starting
 * amount does not matter.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.math.BigDecimal;
import java.util.Properties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** 付款作业：pay 后以其输出 query-pay，付款账户余额按受理的付款变化。 */
class PaymentJobsTest extends BankTestSupport {
    /**
     * PAYER is the debit account of every payment p builds. ZHANG, LI and WANG start with "62", so
     * p marks them individual; SUPPLIER does not. IMPL is the package prefix that the
     * implClassName values are checked against.
     */
    static final String PAYER = "11001000100001", SUPPLIER = "11001000200001", ZHANG = "6217000010001234567",
            LI = "6217000010007654321", WANG = "6217000010001111111", IMPL = "kd.ebg.aqap.banks.ccb.dc.services.payment.";

    /**
     * The true argument gives an insertion-ordered JSONObject. The individual flag is derived from
     * the payee account alone: ZHANG gives true and SUPPLIER gives false. Callers remove or
     * override fields afterwards, such as explanation, useCn or sameBank, to reach a rule.
     */
    static JSONObject p(String biz, String amount, String acc, String name) {
        JSONObject o = new JSONObject(true);
        o.put("bizType", biz);
        o.put("accNo", PAYER);
        o.put("accName", "金蝶软件(中国)有限公司");
        o.put("currency", "CNY");
        o.put("amount", new BigDecimal(amount));
        o.put("incomeAccNo", acc);
        o.put("incomeAccName", name);
        o.put("incomeBankName", "中国建设银行");
        o.put("sameBank", true);
        o.put("individual", acc.startsWith("62"));
        o.put("useCn", "报销");
        o.put("explanation", "测试付款");
        return o;
    }

    /**
     * The varargs become one JSON array in argument order, and the result array is indexed in that
     * same order by states and f.
     */
    static JSONArray pay(Properties s, Object... ps) throws Exception {
        return JSON.parseArray(run(s, "pay", JSON.toJSONString(ps)));
    }

    /**
     * The pay output is passed back whole, so query-pay gets every field that pay filled in,
     * including bankBatchSeqId and implClassName.
     */
    static JSONArray query(Properties s, JSONArray paid) throws Exception {
        return JSON.parseArray(run(s, "query-pay", paid.toJSONString()));
    }

    /**
     * Only currentBalance of the first element of the balance list is read.
     */
    static BigDecimal bal(String acc, String ccy) throws Exception {
        return runList("balance", "{\"accNo\":\"" + acc + "\",\"currency\":\"" + ccy + "\"}").getJSONObject(0).getBigDecimal("currentBalance");
    }

    /**
     * Checks only the first st.length items, so a shorter list leaves later items unchecked. The
     * item's own JSON is the failure message.
     */
    static void states(JSONArray a, String... st) {
        for (int i = 0; i < st.length; i++) {
            assertEquals(st[i], a.getJSONObject(i).getString("paymentState"), a.getJSONObject(i).toJSONString());
        }
    }

    static String f(JSONArray a, int i, String k) {
        return a.getJSONObject(i).getString(k);
    }

    /**
     * The two accepted items move 1200.00 + 350.50 = 1550.50. The later confirm round adds 100.00
     * + 350.50, so the total is 2001.00 against the same before.
     */
    @Test
    void companyTransferSucceedsAtOnceOrAfterConfirmation() throws Exception {
        BigDecimal before = bal(PAYER, "CNY");
        JSONObject cap = p("pay_for_capital_allocation", "350.50", SUPPLIER, "深圳供应商有限公司");
        JSONObject noExp = p("pay", "10.00", SUPPLIER, "深圳供应商有限公司");
        noExp.remove("explanation");
        // Four items in one call: two accepted, one without an explanation and one for 5000000.00,
        // larger than the available balance.
        JSONArray paid = pay(settings, p("pay", "1200.00", SUPPLIER, "深圳供应商有限公司"), cap, noExp,
                p("pay", "5000000.00", SUPPLIER, "深圳供应商有限公司"));
        states(paid, "SUCCESS", "SUCCESS", "FAIL", "FAIL");
        assertEquals(IMPL + "company.PaymentImpl", f(paid, 1, "implClassName"));
        // The two accepted company transfers carry different bankBatchSeqId values, so they are
        // not sent as one batch.
        assertNotEquals(f(paid, 0, "bankBatchSeqId"), f(paid, 1, "bankBatchSeqId"));
        assertEquals("摘要不能为空。", f(paid, 2, "bankMsg"));
        assertEquals("0010ZXXE3158", f(paid, 3, "responseCode"));
        JSONArray q = query(settings, paid);
        states(q, "SUCCESS", "SUCCESS", "FAIL", "FAIL");
        // A successful company transfer reports responseCode "4" from the query.
        assertEquals("4", f(q, 0, "responseCode"));
        assertEquals("可用余额不足", f(q, 3, "responseMessage"));
        assertEquals(before.subtract(new BigDecimal("1550.50")), bal(PAYER, "CNY"));
        // 需要网银确认：付款只算已提交，6W0600 查询得最终状态
        Properties confirm = with("config.ccb_dc_needPaymentConfirm", "true");
        paid = pay(confirm, p("pay", "100.00", SUPPLIER, "深圳供应商有限公司"), cap);
        states(paid, "SUBMITED", "SUBMITED");
        q = query(confirm, paid);
        states(q, "SUCCESS", "SUCCESS");
        // Under confirmation the query result code for a success is "2" rather than the "4" seen
        // without it.
        assertEquals("2", f(q, 1, "responseCode"));
        // 1550.50 from the first round plus 100.00 + 350.50 from this one gives 2001.00.
        assertEquals(before.subtract(new BigDecimal("2001.00")), bal(PAYER, "CNY"));
    }

    @Test
    void privatePaymentUsesBillCodesAndChecksSameBankNames() throws Exception {
        BigDecimal before = bal(PAYER, "CNY");
        // 赵六 is the one cross-bank payee, so sameBank is turned off and an ICBC branch name and
        // CNAPS code are supplied.
        JSONObject zhao = p("pay", "500.00", "6222020200001234567", "赵六");
        zhao.put("sameBank", false);
        zhao.put("incomeBankName", "中国工商银行深圳分行");
        zhao.put("incomeCnaps", "102584000002");
        JSONObject noUse = p("pay", "100.00", WANG, "王五");
        noUse.remove("useCn");
        // The mismatched name 李四四 for LI is refused only because needAcntValidate is on; noUse is
        // refused for its missing useCn.
        JSONArray paid = pay(with("config.ccb_dc_needAcntValidate", "true"), p("pay", "800.00", ZHANG, "张三"), zhao,
                p("pay", "260.00", LI, "李四四"), noUse);
        states(paid, "SUCCESS", "SUCCESS", "FAIL", "FAIL");
        assertEquals(IMPL + "individual.PaymentImpl", f(paid, 1, "implClassName"));
        assertEquals("账号[" + LI + "]和户名[李四四]不匹配.无法付款。", f(paid, 2, "bankMsg"));
        assertEquals("建行对私与代发代扣业务‘用途’必须填写(报销、差旅费、工资、奖金、劳务费、津贴、补贴)。", f(paid, 3, "bankMsg"));
        JSONArray q = query(settings, paid);
        // Only three states are checked, so the fourth item, refused by pay, is not asserted after
        // the query.
        states(q, "SUCCESS", "SUCCESS", "FAIL");
        assertEquals("4", f(q, 1, "responseCode"));
        // Only ZHANG's 800.00 and 赵六's 500.00 leave the account: 1300.00.
        assertEquals(before.subtract(new BigDecimal("1300.00")), bal(PAYER, "CNY"));
    }

    @Test
    void privatePaymentGoesAsCompanyTransferWhenConfigured() throws Exception {
        BigDecimal before = bal(PAYER, "CNY");
        // With this flag, payees whose accounts start with "62" still go through
        // company.PaymentImpl.
        Properties toCompany = with("config.ccb_dc_isIndividualToCompany", "true");
        JSONArray paid = pay(toCompany, p("pay", "300.00", ZHANG, "张三"), p("pay", "200.00", LI, "李四"));
        states(paid, "SUCCESS", "SUCCESS");
        assertEquals(IMPL + "company.PaymentImpl", f(paid, 0, "implClassName"));
        JSONArray q = query(toCompany, paid);
        states(q, "SUCCESS", "SUCCESS");
        assertEquals("4", f(q, 0, "responseCode"));
        // 300.00 + 200.00 = 500.00 debited.
        assertEquals(before.subtract(new BigDecimal("500.00")), bal(PAYER, "CNY"));
    }

    @Test
    void batchPayrollGivesEachPayeeItsOwnState() throws Exception {
        BigDecimal before = bal(PAYER, "CNY");
        // The raw sample text is posted as is, and each element of the result is one payee of the
        // batch.
        JSONArray paid = JSON.parseArray(run(settings, "pay", sample("pay-batch.json")));
        states(paid, "SUBMITED", "SUBMITED", "SUBMITED");
        assertEquals(IMPL + "batchindividualpay.PaymentImpl", f(paid, 0, "implClassName"));
        // The first and third payees share one bankBatchSeqId, so all rows go to the bank as one
        // batch.
        assertEquals(f(paid, 0, "bankBatchSeqId"), f(paid, 2, "bankBatchSeqId"));
        JSONArray q = query(settings, paid);
        states(q, "SUCCESS", "SUCCESS", "FAIL");
        assertEquals("账户不存在", f(q, 2, "responseMessage"));
        // The expected drop is a fixed 15500.00, so it is tied to the amounts in pay-batch.json
        // and to the third payee failing.
        assertEquals(before.subtract(new BigDecimal("15500.00")), bal(PAYER, "CNY"));
    }

    @Test
    void collectionBringsMoneyIn() throws Exception {
        // In a collection PAYER is the receiving side, so the balance rises.
        BigDecimal before = bal(PAYER, "CNY");
        JSONObject c = p("income", "150.00", ZHANG, "张三");
        JSONArray paid = pay(settings, c, p("income", "200.00", LI, "李四"));
        states(paid, "SUCCESS", "SUCCESS");
        assertEquals(IMPL + "income.PaymentImpl", f(paid, 1, "implClassName"));
        JSONArray q = query(settings, paid);
        states(q, "SUCCESS", "SUCCESS");
        assertEquals("4", f(q, 0, "responseCode"));
        // 150.00 + 200.00 = 350.00 credited.
        assertEquals(before.add(new BigDecimal("350.00")), bal(PAYER, "CNY"));
        // 未维护代扣编号
        Properties noBill = (Properties) settings.clone();
        // The clone keeps settings intact for the other tests. Only this payer's bill-code key is
        // dropped, and the refusal message names the account.
        noBill.remove("config.ccb_dc_IncomeBillCode." + PAYER);
        paid = pay(noBill, c);
        states(paid, "FAIL");
        assertEquals("代扣业务的'代扣编号'不能为空，请到\"查询与支付\"的银企账户附加属性中维护账号[" + PAYER + "]的'代扣编号'。", f(paid, 0, "bankMsg"));
    }

    @Test
    void overseasRemittanceIsSubmittedThenSucceeds() throws Exception {
        // The overseas sample pays from a separate USD account, so its balance is read in USD.
        BigDecimal before = bal("11001000100004", "USD");
        JSONArray paid = JSON.parseArray(run(settings, "pay", sample("pay-oversea.json")));
        states(paid, "SUBMITED", "SUBMITED");
        assertEquals(IMPL + "oversea.PaymentImpl", f(paid, 0, "implClassName"));
        JSONArray q = query(settings, paid);
        states(q, "SUCCESS", "SUCCESS");
        // A successful remittance gives responseCode "1" on query.
        assertEquals("1", f(q, 1, "responseCode"));
        assertEquals(before.subtract(new BigDecimal("1500.00")), bal("11001000100004", "USD"));
        // 银行处理失败：失败提示与银行的错误信息
        JSONObject big = JSON.parseArray(sample("pay-oversea.json")).getJSONObject(0);
        big.put("amount", new BigDecimal("99999999.00"));
        // Pay and query are chained, so only the final state is asserted, not the immediate pay
        // answer.
        q = query(settings, pay(settings, big));
        states(q, "FAIL");
        assertEquals("交易失败", f(q, 0, "bankMsg"));
        assertEquals("可用余额不足", f(q, 0, "responseMessage"));
    }
}
