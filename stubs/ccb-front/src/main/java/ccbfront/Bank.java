// Stands in for China Construction Bank's front machine (外联平台): the in-memory ledger seeded from a JSON file,
// and every TX code the CCB_DC plugin sends, answered from and applied to that ledger.
package ccbfront;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;
import org.jdom2.filter.Filters;

final class Bank {
    static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DS = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter T6 = DateTimeFormatter.ofPattern("HHmmss");
    static final DateTimeFormatter T8 = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String CCB = "中国建设银行";
    static final String NO_ACC = "帐号未识别，请确认是否为旧帐号。";

    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Acct {
        String no, name, ccy, type, main, cust;
        BigDecimal bal, avail;
        LocalDate opened;
    }

    static final class Mv {
        Acct a;
        LocalDate d;
        LocalTime t;
        BigDecimal amt;
        boolean cr, link;
        String opp, oppName, oppBank, det, msg, serial;
        long no;
    }

    static final class Fixed {
        BigDecimal amt;
        String cur;
        LocalDate due;
    }

    static final class Pay {
        boolean ok;
        String msg;
        List<Row> rows;
    }

    static final class Row {
        int oid;
        String acc, name, bank, det, memo, remark = "";
        BigDecimal amt;
        boolean same, ok;
    }

    static final class Notice {
        String type, ntcNo, bsnId, lcNo;
        LocalDate day;
        JSONObject content;
        JSONArray files;
        boolean refused;
    }

    static final class Sub {
        String step, result, lcNo, reason;
        JSONObject json;
        long at;
    }

    private final Path work;
    private final LocalDate start = LocalDate.now();
    private final long processingMillis;
    private final Map<String, String[]> customers = new HashMap<>();
    private final Map<String, Acct> accts = new LinkedHashMap<>();
    private final List<Mv> mvs = new ArrayList<>();
    private final Map<String, List<Fixed>> fixed = new HashMap<>();
    private final Map<String, JSONObject> projects = new HashMap<>();
    private final Set<String> confirmed = new HashSet<>();
    private final Map<String, Pay> pays = new HashMap<>();
    private final Map<String, JSONObject> lcs = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, JSONObject> files = new LinkedHashMap<>();
    private final Map<String, List<String>> groups = new HashMap<>();
    private final Map<String, Path> batchFiles = new HashMap<>();
    private final Map<String, Sub> subs = new HashMap<>();
    private long seq;
    private String cust;

    Bank(Path seedFile, Path work) {
        this.work = work;
        JSONObject s;
        try {
            s = JSON.parseObject(Files.readString(seedFile, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        processingMillis = s.getLongValue("processingMillis");
        for (JSONObject c : list(s, "customers")) {
            customers.put(c.getString("custId"), new String[] {c.getString("userId"), c.getString("password")});
        }
        for (JSONObject j : list(s, "accounts")) {
            Acct a = new Acct();
            a.no = j.getString("accNo");
            a.name = j.getString("name");
            a.ccy = j.getString("currency");
            a.type = j.getString("type");
            a.main = str(j.getString("mainAccount"));
            a.cust = str(j.getString("cust"));
            a.bal = money(j.getBigDecimal("balance"));
            a.avail = money(j.getBigDecimal("available"));
            a.opened = start.minusDays(j.getIntValue("openDaysAgo"));
            accts.put(a.no, a);
        }
        for (JSONObject j : list(s, "transactions")) {
            Mv m = new Mv();
            m.a = accts.get(j.getString("accNo"));
            m.d = start.minusDays(j.getIntValue("daysAgo"));
            m.t = LocalTime.parse(j.getString("time"));
            m.amt = money(j.getBigDecimal("amount"));
            m.cr = "C".equals(j.getString("dc"));
            m.link = j.getBooleanValue("link");
            m.opp = str(j.getString("oppAccNo"));
            m.oppName = str(j.getString("oppName"));
            m.oppBank = str(j.getString("oppBank"));
            m.det = str(j.getString("det"));
            m.msg = str(j.getString("message"));
            m.no = ++seq;
            m.serial = j.containsKey("serial") ? j.getString("serial") : serial(m);
            mvs.add(m);
        }
        for (JSONObject j : list(s, "fixedDeposits")) {
            Fixed f = new Fixed();
            f.amt = money(j.getBigDecimal("amount"));
            f.cur = j.getString("currency");
            f.due = start.plusDays(j.getIntValue("daysFromNow"));
            fixed.computeIfAbsent(j.getString("accNo"), k -> new ArrayList<>()).add(f);
        }
        for (JSONObject j : list(s, "projects")) {
            projects.put(j.getString("billCode"), j);
        }
        for (JSONObject j : list(s, "confirmedStatements")) {
            confirmed.add(j.getString("accNo") + YearMonth.from(start).minusMonths(j.getIntValue("monthsAgo")).format(YM));
        }
        for (JSONObject j : list(s, "lcs")) {
            JSONObject lc = new JSONObject(true);
            lc.put("LCNO", j.getString("lcNo"));
            lc.put("Ccy", j.getString("currency"));
            lc.put("Amt", money(j.getBigDecimal("amount")).toPlainString());
            lc.put("Applicant", j.getString("applicant"));
            lc.put("Beneficiary", j.getString("beneficiary"));
            lc.put("IssueDate", start.minusDays(j.getIntValue("issueDaysAgo")).toString());
            lc.put("ExpiryDate", start.plusDays(j.getIntValue("expiryDaysFromNow")).toString());
            lc.put("Status", "ISSUED");
            lcs.put(j.getString("lcNo"), lc);
        }
        for (JSONObject j : list(s, "notices")) {
            Notice n = new Notice();
            n.type = j.getString("type");
            n.day = start.minusDays(j.getIntValue("daysAgo"));
            n.ntcNo = j.getString("ntcNo");
            n.bsnId = j.getString("bsnId");
            n.lcNo = j.getString("lcNo");
            n.refused = j.getBooleanValue("refused");
            n.content = j.containsKey("content") ? (JSONObject) dates(j.getJSONObject("content")) : new JSONObject(true);
            n.files = j.containsKey("files") ? j.getJSONArray("files") : new JSONArray();
            notices.add(n);
        }
        for (JSONObject j : list(s, "files")) {
            files.put(j.getString("id"), j);
        }
    }

    private static List<JSONObject> list(JSONObject s, String k) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = s.getJSONArray(k);
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    // "@N" in notice contents = the day N days from the start day (yyyy-MM-dd)
    private Object dates(Object o) {
        if (o instanceof JSONObject) {
            ((JSONObject) o).replaceAll((k, v) -> dates(v));
        } else if (o instanceof JSONArray) {
            ((JSONArray) o).replaceAll(this::dates);
        } else if (o instanceof String && ((String) o).matches("@-?\\d+")) {
            return start.plusDays(Long.parseLong(((String) o).substring(1))).toString();
        }
        return o;
    }

    // ---- request helpers ----

    static String f(Element e, String n) {
        Element c = e == null ? null : e.getChild(n);
        if (c == null && e != null) {
            for (Element d : e.getDescendants(Filters.element(n))) {
                c = d;
                break;
            }
        }
        return c == null ? "" : c.getTextTrim();
    }

    private static String need(Element e, String n) {
        String v = f(e, n);
        if (v.isEmpty()) {
            throw new Err("013021101001", "输入的交易要素不完整，请重新输入。");
        }
        return v;
    }

    private static Err badFormat() {
        return new Err("013021101002", "交易输入要素的格式或输入范围错误。");
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            if (b.signum() > 0) {
                return money(b);
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw badFormat();
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.replaceAll("\\D", ""), D8);
        } catch (RuntimeException e) {
            throw badFormat();
        }
    }

    private static int num(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            throw badFormat();
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static BigDecimal money(BigDecimal b) {
        return (b == null ? BigDecimal.ZERO : b).setScale(2, RoundingMode.HALF_UP);
    }

    private static String m(BigDecimal b) {
        return money(b).toPlainString();
    }

    private static String bankCcy(String iso) {
        return "USD".equals(iso) ? "14" : "01";
    }

    private static boolean isCcb(String bank, String cnaps) {
        return bank.isEmpty() && cnaps.isEmpty() || bank.contains("建设银行") || bank.contains("建行") || cnaps.startsWith("105");
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
    }

    private static int pages(int n, int size) {
        return (n + size - 1) / Math.max(1, size);
    }

    // ---- ledger ----

    private Acct own(String no) {
        Acct a = accts.get(no);
        if (a == null || !a.cust.equals(cust)) {
            throw new Err("0010ZXXESA01", NO_ACC);
        }
        return a;
    }

    private String serial(Mv m) {
        return m.d.format(D8) + String.format("%08d", m.no);
    }

    private static BigDecimal signed(Mv m) {
        return m.cr ? m.amt : m.amt.negate();
    }

    private List<Mv> movements(Acct a) {
        List<Mv> l = new ArrayList<>();
        for (Mv m : mvs) {
            if (m.a == a) {
                l.add(m);
            }
        }
        l.sort(Comparator.comparing((Mv m) -> m.d).thenComparing(m -> m.t).thenComparingLong(m -> m.no));
        return l;
    }

    // balance after each movement of the list (the current balance minus the later movements)
    private static BigDecimal[] after(Acct a, List<Mv> l) {
        BigDecimal[] r = new BigDecimal[l.size()];
        BigDecimal b = a.bal;
        for (int i = l.size() - 1; i >= 0; i--) {
            r[i] = b;
            b = b.subtract(signed(l.get(i)));
        }
        return r;
    }

    private BigDecimal closing(Acct a, LocalDate d) {
        BigDecimal b = a.bal;
        for (Mv m : mvs) {
            if (m.a == a && m.d.isAfter(d)) {
                b = b.subtract(signed(m));
            }
        }
        return b;
    }

    private void book(Acct a, boolean cr, BigDecimal amt, String opp, String oppName, String oppBank, String det, String msg) {
        Mv m = new Mv();
        m.a = a;
        m.d = LocalDate.now();
        m.t = LocalTime.now().withNano(0);
        m.amt = amt;
        m.cr = cr;
        m.opp = opp;
        m.oppName = oppName;
        m.oppBank = oppBank;
        m.det = det;
        m.msg = msg;
        m.no = ++seq;
        m.serial = serial(m);
        mvs.add(m);
        a.bal = cr ? a.bal.add(amt) : a.bal.subtract(amt);
        a.avail = cr ? a.avail.add(amt) : a.avail.subtract(amt);
    }

    // debit on the payer; credit on the payee when the bank keeps it, else the money leaves the bank
    private void transfer(Acct from, String to, String toName, String toBank, BigDecimal amt, String det, String msg) {
        if (amt.compareTo(from.avail) > 0) {
            throw new Err("0010ZXXE3158", "可用余额不足");
        }
        Acct t = accts.get(to);
        book(from, false, amt, to, toName, t != null ? CCB : toBank, det, msg);
        if (t != null) {
            book(t, true, amt, from.no, from.name, CCB, det, msg);
        }
    }

    private void checkName(Acct a, String name) {
        if (a != null && !a.name.equals(name)) {
            throw new Err("013020100005", "户名不符");
        }
    }

    private void fresh(String sn) {
        if (sn.isEmpty()) {
            throw new Err("013021101001", "输入的交易要素不完整，请重新输入。");
        }
        if (pays.containsKey(sn)) {
            throw new Err("0130Z110D001", "交易流水号重复");
        }
    }

    private Pay record(String sn, boolean ok, String msg) {
        Pay p = new Pay();
        p.ok = ok;
        p.msg = msg;
        pays.put(sn, p);
        return p;
    }

    private Pay known(Element in, String field) {
        Pay p = pays.get(need(in, field));
        if (p == null) {
            throw new Err("BB22", "交易不存在");
        }
        return p;
    }

    // ---- dispatch ----

    synchronized void handle(String code, String sn, String[] login, Element tx, Element in, Node root, Node out) {
        String[] c = customers.get(login[0]);
        if (c == null) {
            throw new Err("013021101018", "客户号不存在或客户没有开通外联平台业务。");
        }
        if (!c[0].equals(login[1])) {
            throw new Err("013021101019", "用户号非法");
        }
        if (!c[1].equals(login[2])) {
            throw new Err("013021101021", "用户输入的密码错。");
        }
        cust = login[0];
        switch (code) {
            case "6W0100" -> {
                Acct a = own(need(in, "ACC_NO"));
                out.add("ACC_NO", a.no).add("BALANCE", m(a.bal)).add("BALANCE1", m(a.avail));
            }
            case "NW0100" -> hisBalance(in, out);
            case "6WD401" -> fixedBalance(in, out);
            case "6WY101" -> detail(in, out);
            case "6WY108" -> caiziDetail(in, root, out);
            case "6W1101" -> {
                Acct a = accts.get(f(in, "ACC_NO"));
                out.add("IS_RIGHT", a != null && a.name.equals(f(in, "ACC_NAME")) ? "0" : "1");
            }
            case "6W8010" -> payment(sn, () -> transfer8010(in));
            case "6W1303" -> payment(sn, () -> agency(in));
            case "NW3401" -> {
                String no = need(in, "CstPty_TxnSrlNo");
                payment(no, () -> remit(in));
                out.add("CstPty_TxnSrlNo", no).add("CshMgt_Txn_Rslt_Cd", "3");
            }
            case "6W0500", "6W1503" -> {
                Pay p = known(in, "REQUEST_SN1");
                out.add("REQUEST_SN1", f(in, "REQUEST_SN1")).add("DEAL_RESULT", p.ok ? "4" : "3").add("MESSAGE", p.msg);
            }
            case "6W0600" -> {
                Pay p = known(in, "REQUEST_SN1");
                out.add("REQUEST_SN1", f(in, "REQUEST_SN1")).add("DEAL_RESULT", p.ok ? "2" : "5").add("MESSAGE", p.msg);
            }
            case "NW3402" -> {
                Pay p = known(in, "CstPty_TxnSrlNo");
                out.add("CstPty_TxnSrlNo", f(in, "CstPty_TxnSrlNo")).add("CshMgt_Txn_Rslt_Cd", p.ok ? "1" : "2")
                        .add("Err_Inf", p.msg);
            }
            case "6W1301" -> {
                own(need(in, "ACCNO"));
                JSONObject p = project(need(in, "BILL_CODE"), null);
                out.child("ProjectList").add("BILL_CODE", p.getString("billCode")).add("BILL_DESC", p.getString("desc"))
                        .add("TRAN_TYPE", "代扣".equals(p.getString("type")) ? "1" : "0")
                        .add("USEOF_CODE", p.getString("useofCode")).add("USEOF_DESC", p.getString("useofDesc"));
            }
            case "6W2102" -> {
                Path p = Paths.get(need(in, "SEND_FILE")).toAbsolutePath().normalize();
                if (!p.startsWith(work.resolve("upload")) || !Files.isRegularFile(p)) {
                    throw new Err("0130Z1102102", "上传文件不存在");
                }
                String name = "WLPT" + LocalDate.now().format(D8) + String.format("%06d", ++seq) + "_" + p.getFileName();
                batchFiles.put(name, p);
                out.add("SEND_FILE", name).add("ORI_FILE", p.getFileName().toString());
            }
            case "6W2100" -> batch(sn, in);
            case "6W2104" -> batchResult(in, out);
            case "6WA001" -> statements(in, out);
            case "6WA006" -> {
                Element l = in.getChild("LIST");
                Acct a = own(need(l, "ACCT_NO"));
                String no = need(l, "BILL_NO");
                if (!statementNos(a, YearMonth.from(a.opened), YearMonth.now()).contains(no)) {
                    throw new Err("0130Z110A006", "对账单不存在");
                }
                confirmed.add(no);
                out.add("ACCT_NO", a.no).add("BILL_NO", no);
            }
            case "NWL900" -> lcSubmit(in, out);
            case "NWL901" -> lcResult(in, out);
            case "NWL902" -> lcFile(in, out);
            case "NWL904" -> {
                String type = need(tx, "Ntc_TpCd");
                LocalDate d = date(need(tx, "Qry_Dt"));
                for (Notice n : notices) {
                    if (n.type.equals(type) && n.day.equals(d)) {
                        out.child("LIST").add("Ntc_No", n.ntcNo).add("Bsn_ID", n.bsnId).add("Ntc_Dt", n.day.format(D8));
                    }
                }
            }
            case "NWL905" -> notice(tx, out);
            case "NWL906" -> out.child("LIST").add("FILE_NAME", file(need(in, "File_Id_No")).getString("name"));
            case "6W0111" -> download(in, out);
            default -> throw new Err("013021108010", "请求的交易不存在。");
        }
    }

    // a payment is recorded under its serial with its result, refused or accepted
    private void payment(String sn, Runnable r) {
        fresh(sn);
        try {
            r.run();
            record(sn, true, "交易成功");
        } catch (Err e) {
            record(sn, false, e.getMessage());
            throw e;
        }
    }

    // ---- balances and details ----

    private void hisBalance(Element in, Node out) {
        Acct a = own(need(in, "ACC_NO"));
        LocalDate s = date(need(in, "STARTDATE"));
        LocalDate e = date(need(in, "ENDDATE"));
        LocalDate today = LocalDate.now();
        e = e.isAfter(today) ? today : e;
        s = s.isBefore(a.opened) ? a.opened : s;
        List<LocalDate> days = s.isAfter(e) ? List.of() : s.datesUntil(e.plusDays(1)).toList();
        int size = num(f(in, "RECORDNUM"), 20);
        out.add("ACC_NO", a.no).add("PAGE_COUNT", pages(days.size(), size));
        for (LocalDate d : page(days, num(f(in, "PAGE"), 1), size)) {
            BigDecimal c = closing(a, d);
            out.child("DETAILINFO").add("BALANCE", m(c)).add("AVAL_BALANCE", m(d.equals(today) ? a.avail : c))
                    .add("DATE", d.format(D8));
        }
    }

    private void fixedBalance(Element in, Node out) {
        Acct a = own(need(in, "ACCT_NO"));
        if (!"fixed".equals(a.type)) {
            throw new Err("0010ZXXE1409", "客户帐号类型不正确。");
        }
        List<Fixed> l = fixed.getOrDefault(a.no, List.of());
        int max = num(f(in, "MAXROW"), 20);
        String cur = f(in, "LOCSTR1");
        int from = cur.isEmpty() ? (num(f(in, "LOCSTR2"), 1) - 1) * max : num(cur, 0);
        from = Math.min(Math.max(0, from), l.size());
        int to = Math.min(l.size(), from + max);
        out.add("ACCT_NO", a.no).add("LOCSTR1", String.format("L%06d", to));
        Node dl = out.child("DETAILLIST");
        for (Fixed x : l.subList(from, to)) {
            dl.child("DETAILINFO").add("OPAC_AMT", m(x.amt)).add("CURR_COD", x.cur).add("DUE_DT", x.due.format(D8));
        }
    }

    private List<Integer> inRange(List<Mv> l, Element in, boolean withLink) {
        LocalDate s = date(need(in, "STARTDATE"));
        LocalDate e = date(need(in, "ENDDATE"));
        List<Integer> r = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            Mv m = l.get(i);
            if (!m.d.isBefore(s) && !m.d.isAfter(e) && (withLink || !m.link)) {
                r.add(i);
            }
        }
        return r;
    }

    private List<Integer> pageOf(List<Integer> idx, Element in, Node out) {
        int size = num(f(in, "TOTAL_RECORD"), 20);
        List<Integer> p = page(idx, num(f(in, "PAGE"), 1), size);
        if (p.isEmpty()) {
            throw new Err("200001", "无符合条件的记录");
        }
        out.add("TOTAL_PAGE", pages(idx.size(), size));
        return p;
    }

    private void detail(Element in, Node out) {
        Acct a = own(need(in, "ACCNO1"));
        List<Mv> l = movements(a);
        BigDecimal[] after = after(a, l);
        List<Integer> idx = inRange(l, in, true);
        out.add("CURR_COD", bankCcy(a.ccy));
        Node dl = new Node("DETAILLIST");
        for (int i : pageOf(idx, in, out)) {
            Mv m = l.get(i);
            dl.child("DETAILINFO").add("ACCNO2", m.opp).add("ACC_NAME1", m.oppName).add("AMT", m(m.amt))
                    .add("FLAG1", m.cr ? "1" : "0").add("AMT1", m(after[i])).raw("DET", m.det).add("MESSAGE", m.msg)
                    .add("TRANDATE", m.d.format(DS)).add("REAL_TRANDATE", m.d.format(DS)).add("TRANTIME", m.t.format(T8))
                    .add("RLTV_ACCNO", m.opp).add("DET_NO", m.no).add("TRAN_FLOW", m.serial)
                    .add("CADBank_Nm", m.oppBank).add("CRE_NO", String.format("CR%010d", m.no));
        }
        out.kids.add(dl);
    }

    private void caiziDetail(Element in, Node root, Node out) {
        Acct a = own(need(in, "ACC_NO"));
        if (!f(in, "CZ_ACC_NO").equals(a.main.isEmpty() ? a.no : a.main)) {
            throw new Err("0130Z110Y108", "财资主账户与账号不匹配");
        }
        List<Mv> l = movements(a);
        BigDecimal[] after = after(a, l);
        List<Integer> idx = inRange(l, in, "1".equals(f(in, "LINK_FLAG")));
        Node dl = new Node("DETAILLIST");
        for (int i : pageOf(idx, in, out)) {
            Mv m = l.get(i);
            dl.child("DETAILINFO").add("ACC_NO2", m.opp).add("ACC_NAME2", m.oppName).add("CURR_COD", bankCcy(a.ccy))
                    .add("OPPO_OPAC_BRCH", m.oppBank).add("DR_AMT", m.cr ? "" : m(m.amt)).add("CR_AMT", m.cr ? m(m.amt) : "")
                    .add("BAL_AMT", m(after[i])).add("DET", m.det).add("MESSAGE", m.msg).add("TX_LOG_NO", m.serial)
                    .add("TRANDATE", m.d.format(D8)).add("TX_TM", m.t.format(T6));
        }
        out.kids.add(dl);
        root.add("ACC_NO", a.no);
    }

    private List<String> statementNos(Acct a, YearMonth b, YearMonth e) {
        List<String> r = new ArrayList<>();
        for (YearMonth y = b; !y.isAfter(e); y = y.plusMonths(1)) {
            LocalDate last = y.atEndOfMonth();
            if (last.isBefore(LocalDate.now()) && !last.isBefore(a.opened)) {
                r.add(a.no + y.format(YM));
            }
        }
        return r;
    }

    private void statements(Element in, Node out) {
        Element l = in.getChild("LIST");
        Acct a = own(need(l, "ACCT_NO"));
        YearMonth b;
        YearMonth e;
        try {
            b = YearMonth.parse(need(l, "BEGIN_DATE").replaceAll("\\D", ""), YM);
            e = YearMonth.parse(need(l, "END_DATE").replaceAll("\\D", ""), YM);
        } catch (RuntimeException x) {
            throw x instanceof Err ? (Err) x : badFormat();
        }
        for (String no : statementNos(a, b, e)) {
            LocalDate last = YearMonth.parse(no.substring(a.no.length()), YM).atEndOfMonth();
            out.child("LIST").add("BILL_NO", no).add("BILL_DATE", last.format(D8)).add("COIN_TYPE", bankCcy(a.ccy))
                    .add("CURR_BAL", m(closing(a, last))).add("CHECK_FLAG", confirmed.contains(no) ? "1" : "2");
        }
    }

    // ---- payments ----

    private JSONObject project(String code, String type) {
        JSONObject p = projects.get(code);
        if (p == null || type != null && !type.equals(p.getString("type"))) {
            throw new Err("01302110B323", "未设置代发代扣模板");
        }
        return p;
    }

    private void transfer8010(Element in) {
        Acct p = own(need(in, "PAY_ACCNO"));
        BigDecimal v = amount(need(in, "AMOUNT"));
        String cur = f(in, "CUR_TYPE");
        if (!cur.isEmpty() && !cur.equals(bankCcy(p.ccy))) {
            throw new Err("0010ZXXE3001", "币种或钞汇鉴别不存在。");
        }
        String to = need(in, "RECV_ACCNO");
        String name = need(in, "RECV_ACC_NAME");
        String bank = f(in, "RECV_OPENACC_DEPT");
        Acct r = accts.get(to);
        checkName(r, name);
        if (r == null && isCcb(bank, f(in, "RECV_UBANKNO"))) {
            throw new Err("0010ZXXESA01", NO_ACC);
        }
        transfer(p, to, name, bank, v, f(in, "USEOF"), "转账");
    }

    // 6W1303: 代发 pays ACC_NO1 -> ACC_NO2, 代扣 collects ACC_NO2 -> ACC_NO1, by the project of BILL_CODE
    private void agency(Element in) {
        Acct a = own(need(in, "ACC_NO1"));
        JSONObject p = project(need(in, "BILL_CODE"), null);
        BigDecimal v = amount(need(in, "AMOUNT"));
        String no2 = need(in, "ACC_NO2");
        String name = need(in, "OTHER_NAME");
        String det = f(in, "REM1").isEmpty() ? f(in, "USEOF") : f(in, "REM1");
        Acct o = accts.get(no2);
        checkName(o, name);
        if ("代扣".equals(p.getString("type"))) {
            if (o != null) {
                transfer(o, a.no, a.name, CCB, v, det, "代扣");
            } else {
                book(a, true, v, no2, name, "", det, "代扣");
            }
        } else {
            if (o == null && !p.getBooleanValue("crossBank")) {
                throw new Err("0010ZXXESA01", NO_ACC);
            }
            transfer(a, no2, name, "", v, det, "代发");
        }
    }

    private void remit(Element in) {
        Acct a = own(need(in, "Exg_AccNo"));
        if (!f(in, "Rmt_CcyCd").equalsIgnoreCase(a.ccy)) {
            throw new Err("0010ZXXE3001", "币种或钞汇鉴别不存在。");
        }
        BigDecimal v = amount(need(in, "FrnCy_Py_Rmt_Amt"));
        String bank = f(in, "RPPDBnk").isEmpty() ? f(in, "RPPDBnkSWIFT_Cd") : f(in, "RPPDBnk");
        transfer(a, need(in, "FrnCy_RcvPymtPs_AccNo"), need(in, "RcvPymtPs_Nm"), bank, v, "", "汇出汇款");
    }

    // the five batch file formats: shanghai / guangdong (first line empty, 6 / 9 fields),
    // sichuan / guangdong_new (rows from line 1, 6 / 9 fields with '|'), old (6 fields with ',')
    private static List<Row> parseBatch(String text) {
        List<String> lines = new ArrayList<>(List.of(text.split("\r?\n", -1)));
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) {
            lines.remove(lines.size() - 1);
        }
        boolean firstEmpty = !lines.isEmpty() && lines.get(0).isBlank();
        if (firstEmpty) {
            lines.remove(0);
        }
        if (lines.isEmpty()) {
            throw new Err("01302110B355", "批量代发代扣文件格式错误。");
        }
        boolean comma = !firstEmpty && !lines.get(0).contains("|") && lines.get(0).contains(",");
        List<Row> rows = new ArrayList<>();
        for (String line : lines) {
            List<String> v = new ArrayList<>(List.of(line.split(comma ? "," : "\\|", -1)));
            if ((v.size() == 7 || v.size() == 10) && v.get(v.size() - 1).isEmpty()) {
                v.remove(v.size() - 1);
            }
            Row r = new Row();
            r.oid = rows.size() + 1;
            try {
                if (v.size() == 6 && comma) {
                    r.acc = v.get(2);
                    r.name = v.get(3);
                    r.amt = amount(v.get(1));
                    r.bank = v.get(4);
                    r.same = isCcb(r.bank, "");
                    r.det = v.get(5);
                    r.memo = "";
                } else if (v.size() == 6 && firstEmpty) {
                    r.amt = amount(v.get(0));
                    r.acc = v.get(2);
                    r.name = v.get(3);
                    r.bank = v.get(4);
                    r.same = isCcb(r.bank, "");
                    r.det = v.get(5);
                    r.memo = "";
                } else if (v.size() == 6) {
                    r.acc = v.get(1);
                    r.name = v.get(2);
                    r.amt = amount(v.get(3));
                    r.bank = CCB;
                    r.same = true;
                    r.det = v.get(4);
                    r.memo = v.get(5);
                } else if (v.size() == 9 && !comma) {
                    r.acc = v.get(1);
                    r.name = v.get(2);
                    r.amt = amount(v.get(3));
                    r.same = "0".equals(v.get(4).trim());
                    r.bank = v.get(5);
                    r.det = v.get(7);
                    r.memo = v.get(8);
                } else {
                    throw new Err("01302110B355", "批量代发代扣文件格式错误。");
                }
            } catch (Err e) {
                throw new Err("01302110B355", "批量代发代扣文件格式错误。");
            }
            r.acc = r.acc.trim();
            r.name = r.name.trim();
            rows.add(r);
        }
        return rows;
    }

    private void batch(String sn, Element in) {
        fresh(sn);
        try {
            List<Row> rows = batchRows(in);
            record(sn, true, "处理完成").rows = rows;
        } catch (Err e) {
            record(sn, false, e.getMessage()).rows = List.of();
            throw e;
        }
    }

    private List<Row> batchRows(Element in) {
        Acct a = own(need(in, "ACC_NO"));
        project(need(in, "BILL_CODE"), "代发");
        Path file = batchFiles.get(need(in, "SEND_FILE"));
        if (file == null || !Files.isRegularFile(file)) {
            throw new Err("0130Z1102102", "上传文件不存在");
        }
        List<Row> rows;
        try {
            rows = parseBatch(Files.readString(file, CcbFront.GB));
        } catch (IOException e) {
            throw new Err("01302110B355", "批量代发代扣文件格式错误。");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Row r : rows) {
            sum = sum.add(r.amt);
        }
        if (rows.size() != num(need(in, "COUNT"), 0)) {
            throw new Err("01302110B356", "文件笔数与交易笔数不符");
        }
        if (sum.compareTo(amount(need(in, "AMOUNT"))) != 0) {
            throw new Err("01302110B357", "文件金额与交易金额不符");
        }
        for (Row r : rows) {
            Acct o = accts.get(r.acc);
            try {
                if (o == null && r.same) {
                    throw new Err("", "账户不存在");
                }
                checkName(o, r.name);
                transfer(a, r.acc, r.name, r.bank, r.amt, r.det, "代发");
                r.ok = true;
            } catch (Err e) {
                r.remark = e.getMessage();
            }
        }
        return rows;
    }

    private void batchResult(Element in, Node out) {
        Pay p = known(in, "REQUEST_SN1");
        if (p.rows == null) {
            throw new Err("BB22", "交易不存在");
        }
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        int[] n = new int[2];
        for (Row r : p.rows) {
            int k = r.ok ? 1 : 2;
            sum[0] = sum[0].add(r.amt);
            sum[k] = sum[k].add(r.amt);
            n[k - 1]++;
        }
        out.add("F_STATUS", p.ok ? "1" : "0").add("F_MSG", p.msg).add("TOTAL_AMOUNT", m(sum[0])).add("TOTAL_NUM", p.rows.size());
        out.add("SUCCESS_AMOUNT", m(sum[1])).add("SUCCESS_NUM", n[0]);
        rows(out, p.rows, true, !"0".equals(f(in, "FILE_S")));
        out.add("FAIL_AMOUNT", m(sum[2])).add("FAIL_NUM", n[1]);
        rows(out, p.rows, false, !"0".equals(f(in, "FILE_F")));
        out.add("UNCERTAIN_AMOUNT", "0.00").add("UNCERTAIN_NUM", 0);
    }

    private static void rows(Node out, List<Row> rows, boolean ok, boolean show) {
        for (Row r : rows) {
            if (show && r.ok == ok) {
                out.child(ok ? "SUCCESS_LIST" : "FAIL_LIST").add("OID", r.oid).add("RECV_ACCNO", r.acc)
                        .add("RECV_ACCNAME", r.name).add("AMOUNT", m(r.amt)).add("FILE_MEMO1", r.memo)
                        .add("STATUS", ok ? "成功" : "失败").add("REMARK", r.remark);
            }
        }
    }

    // ---- letters of credit ----

    private void lcSubmit(Element in, Node out) {
        String step = f(in, "ItnSt_Mnplt_Step_Cd");
        JSONObject j;
        try {
            j = JSON.parseObject(new String(Base64.getMimeDecoder().decode(f(in, "Rcv_MsgRp_Cntnt")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            j = null;
        }
        if (j == null) {
            throw new Err("0130Z110L001", "业务报文内容无法解析");
        }
        if (!List.of("ISS", "AMD", "ACP", "PAY", "RFU").contains(step)) {
            throw new Err("0130Z110L004", "不支持的业务操作步骤：" + step);
        }
        String track = str(j.getString("Ovrlsttn_Trck_No"));
        if (track.isEmpty()) {
            throw new Err("0130Z110L002", "业务报文缺少Ovrlsttn_Trck_No");
        }
        if (subs.containsKey(track)) {
            throw new Err("0130Z110L005", "业务跟踪号重复：" + track);
        }
        JSONArray fl = j.getJSONArray("FileList");
        for (int i = 0; fl != null && i < fl.size(); i++) {
            String id = str(fl.getJSONObject(i).getString("FileId"));
            if (!groups.containsKey(id)) {
                throw new Err("0130Z110L003", "附件编号未登记：" + id);
            }
        }
        Sub s = new Sub();
        s.step = step;
        s.json = j;
        s.at = System.currentTimeMillis();
        subs.put(track, s);
        out.add("Ovrlsttn_Trck_No", track);
    }

    private void lcResult(Element in, Node out) {
        Sub s = subs.get(need(in, "Ovrlsttn_Trck_No"));
        if (s == null) {
            throw new Err("0130Z110L006", "业务跟踪号不存在");
        }
        if (s.result == null && System.currentTimeMillis() - s.at >= processingMillis) {
            apply(s);
        }
        JSONObject r = new JSONObject(true);
        r.put("Result", s.result == null ? "03" : s.result);
        r.put("LCNO", str(s.lcNo));
        r.put("Reason", str(s.reason));
        out.add("Txn_Cntnt", r.toJSONString());
    }

    private void apply(Sub s) {
        JSONObject j = s.json;
        String today = LocalDate.now().toString();
        if ("ISS".equals(s.step)) {
            String prefix = "LC" + LocalDate.now().getYear();
            int max = 0;
            for (String k : lcs.keySet()) {
                if (k.startsWith(prefix) && k.length() == prefix.length() + 6) {
                    max = Math.max(max, Integer.parseInt(k.substring(prefix.length())));
                }
            }
            JSONObject lc = new JSONObject(true);
            lc.put("LCNO", prefix + String.format("%06d", max + 1));
            for (String k : new String[] {"Ccy", "Amt", "Applicant", "Beneficiary", "ExpiryDate"}) {
                lc.put(k, str(j.getString(k)));
            }
            lc.put("IssueDate", today);
            lc.put("Status", "ISSUED");
            lcs.put(lc.getString("LCNO"), lc);
            Notice n = new Notice();
            n.type = "ISS";
            n.day = LocalDate.now();
            n.ntcNo = "NTC" + LocalDate.now().format(D8) + String.format("%06d", ++seq);
            n.bsnId = "ILISS" + String.format("%08d", seq);
            n.lcNo = lc.getString("LCNO");
            n.content = new JSONObject(true);
            n.files = new JSONArray();
            notices.add(n);
            s.lcNo = n.lcNo;
            s.result = "01";
            return;
        }
        JSONObject lc = lcs.get(str(j.getString("LCNO")));
        if (lc == null) {
            s.result = "02";
            s.reason = "信用证编号不存在";
            return;
        }
        switch (s.step) {
            case "AMD" -> {
                for (String k : new String[] {"Amt", "ExpiryDate"}) {
                    if (!str(j.getString(k)).isEmpty()) {
                        lc.put(k, j.getString(k));
                    }
                }
                lc.put("Status", "AMENDED");
            }
            case "ACP" -> lc.put("Status", "ACCEPTED");
            case "PAY" -> {
                BigDecimal paid = new BigDecimal(lc.getString("PaidAmt") == null ? "0" : lc.getString("PaidAmt"));
                lc.put("PaidAmt", m(paid.add(j.getBigDecimal("Amt") == null ? BigDecimal.ZERO : j.getBigDecimal("Amt"))));
                lc.put("Status", "PAID");
            }
            default -> {
                lc.put("Status", "REFUSED");
                lc.put("RefuseReason", str(j.getString("Reason")));
            }
        }
        s.lcNo = lc.getString("LCNO");
        s.result = "01";
    }

    private void lcFile(Element in, Node out) {
        String biz = f(in, "bizID");
        String sf = need(in, "SEND_FILE");
        String name = sf.substring(Math.max(sf.lastIndexOf('/'), sf.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || !Files.isRegularFile(work.resolve("sftp").resolve(name))) {
            throw new Err("0130Z110L007", "文件不存在：" + name);
        }
        if (biz.isEmpty()) {
            biz = "BIZ" + LocalDate.now().format(D8) + String.format("%06d", ++seq);
            groups.put(biz, new ArrayList<>());
        } else if (!groups.containsKey(biz)) {
            throw new Err("0130Z110L008", "业务编号不存在：" + biz);
        }
        groups.get(biz).add(name);
        out.add("bizID", biz);
    }

    private void notice(Element tx, Node out) {
        String no = need(tx, "Ntc_No");
        String bsn = f(tx, "Bsn_ID");
        for (Notice n : notices) {
            if (n.ntcNo.equals(no) && (bsn.isEmpty() || bsn.equals(n.bsnId))) {
                if (n.refused) {
                    throw new Err("0130Z110L009", "该通知单据暂不能查询");
                }
                JSONObject c = new JSONObject(true);
                c.putAll(n.content);
                JSONObject lc = lcs.get(n.lcNo == null ? str(c.getString("LCNO")) : n.lcNo);
                if (lc != null && "ISS".equals(n.type)) {
                    c.putAll(lc);
                }
                c.putIfAbsent("InvList", new JSONArray());
                c.putIfAbsent("Installment", new JSONArray());
                out.add("Txn_Cntnt", c.toJSONString());
                for (int i = 0; i < n.files.size(); i++) {
                    JSONObject fl = n.files.getJSONObject(i);
                    out.child("FileList").add("File_Id_No", fl.getString("id")).add("File_Nm", fl.getString("name"));
                }
                return;
            }
        }
        throw new Err("0130Z110L010", "通知单据不存在");
    }

    private JSONObject file(String id) {
        JSONObject fl = files.get(id);
        if (fl == null) {
            throw new Err("0130Z110L011", "文件编号不存在：" + id);
        }
        return fl;
    }

    private void download(Element in, Node out) {
        String src = need(in, "SOURCE");
        for (JSONObject fl : files.values()) {
            if (fl.getString("name").equals(src)) {
                try {
                    Files.writeString(work.resolve("download").resolve(src), str(fl.getString("content")), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                out.add("SOURCE", src);
                return;
            }
        }
        throw new Err("0130Z1100111", "文件不存在：" + src);
    }
}
