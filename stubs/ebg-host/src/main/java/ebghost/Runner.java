// Stand-in for the Kingdee EBG host (the runner: loads the plugin, builds each job's request and calls the class the host picks): only the members the CCB_DC plugin calls.
package ebghost;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balancereconciliation.atomic.IBalanceReconciliation;
import kd.ebg.aqap.business.balancereconciliation.atomic.IBalanceStatement;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.utils.CurrencyUtils;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.BankAcntRequest;

public class Runner {
    private static final DateTimeFormatter YYYYMM = DateTimeFormatter.ofPattern("yyyyMM");
    private final FBEMetaDataTemplate md;
    private final String input;

    private Runner(FBEMetaDataTemplate md, String input) {
        this.md = md;
        this.input = input;
    }

    public static void main(String[] args) {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, UTF_8));
        if (args.length < 2) {
            System.err.println("usage: ebghost.Runner <settings.properties> <job> [input.json]");
            System.exit(2);
        }
        try {
            Properties settings = new Properties();
            try (Reader r = Files.newBufferedReader(Path.of(args[0]), UTF_8)) {
                settings.load(r);
            }
            System.out.println(run(settings, args[1], args.length > 2 ? Files.readString(Path.of(args[2]), UTF_8) : null));
        } catch (Throwable e) {
            System.err.println(message(e));
            System.exit(1);
        }
    }

    /** The job's result as pretty JSON; an error the plugin raises propagates. */
    public static String run(Properties settings, String job, String inputJson) throws Exception {
        EBContext.clear();
        EBContext ctx = EBContext.getContext();
        ctx.setSettings(settings);
        try {
            String name = settings.getProperty("metadata");
            if (name == null) {
                throw new EBServiceException("设置文件缺少 metadata（银行版本的元数据类）。");
            }
            FBEMetaDataTemplate md = (FBEMetaDataTemplate) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
            md.baseConfigInit();
            md.metaDataInit();
            ctx.setMetaData(md);
            ctx.setCharSet(md.getCharSet());
            ctx.setTimeOut(md.getTimeOut());
            Object result = new Runner(md, inputJson).job(job);
            return JSON.toJSONString(result, SerializerFeature.PrettyFormat, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteDateUseDateFormat);
        } finally {
            EBContext.clear();
        }
    }

    /** The innermost EBServiceException's message, else the innermost cause's. */
    static String message(Throwable e) {
        String msg = null;
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof EBServiceException || msg == null && t.getCause() == null) {
                msg = t.getMessage() == null ? t.toString() : t.getMessage();
            }
        }
        return msg;
    }

    private Object job(String job) throws Exception {
        switch (job) {
            case "info":
                return info();
            case "balance":
            case "his-balance":
                return balance("his-balance".equals(job));
            case "detail":
            case "his-detail":
                return detail("his-detail".equals(job));
            case "pay":
                return pay();
            case "query-pay":
                return queryPay();
            case "statement":
                return statement();
            case "reconcile":
                return reconcile();
            case "credit-received":
            case "credit-query":
            case "credit-business":
            case "credit-result":
            case "download":
                return CreditJobs.run(job, input, md.getBizImplClasses());
            default:
                throw new EBServiceException("未知的作业：" + job);
        }
    }

    private Object info() throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("bankName", md.getBankName());
        out.put("bankVersionID", md.getBankVersionID());
        out.put("bankShortName", md.getBankShortName());
        out.put("bankVersionName", md.getBankVersionName());
        out.put("description", md.getDescription());
        out.put("keyNames", md.getKeyNames());
        out.put("charset", md.getCharSet());
        out.put("exchangeProtocol", md.getExchangeProtocol());
        out.put("timeOut", md.getTimeOut());
        out.put("bankLoginConfig", md.getBankLoginBanksConfig());
        out.put("frontProxyConfig", md.getFrontProxyConfig());
        out.put("attachmentSFTPConfig", md.getAttachmentSFTPConfig());
        out.put("propertyConfig", md.getPropertyConfig().getAllPropertyConfigItems());
        out.put("detailNoRule", md.getDetailNoRule());
        out.put("detailUniqueRule", md.getDetailUniqueRule());
        out.put("bankBatchSeqID", batchCreator().getBankBatchSeqID());
        return out;
    }

    private Object balance(boolean his) {
        BankBalanceRequest request = acntRequest(new BankBalanceRequest(), his);
        if (!his) {
            return pick(IBalance.class, b -> b.match(request)).doBiz(request).getBalanceInfos();
        }
        IHisBalance impl = pick(IHisBalance.class, b -> b.match(request));
        if (impl.limitDate() != null && request.getStartDate().isBefore(impl.limitDate())) {
            throw new EBServiceException(String.format("历史余额的查询开始日期不能早于%s。", impl.limitDate()));
        }
        return impl.doBiz(request).getBalanceInfos();
    }

    private Object detail(boolean his) {
        BankDetailRequest request = acntRequest(new BankDetailRequest(), his);
        request.getHeader().setBizSeqID(String.valueOf(Sequence.gen16NumSequence()));
        List<DetailInfo> details = his ? pick(IHisDetail.class, d -> true).doBiz(request).getDetails()
                : pick(IDetail.class, d -> true).doBiz(request).getDetails();
        details.forEach(d -> d.setAccNo(request.getAcnt().getAccNo()));
        return details;
    }

    /** {accNo, accName?, currency (ISO)} and, for history, startDate / endDate; otherwise today. */
    private <T extends BankAcntRequest> T acntRequest(T request, boolean his) {
        JSONObject in = JSON.parseObject(input);
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(in.getString("accNo"));
        acnt.setAccName(in.getString("accName"));
        acnt.setCurrency(in.getString("currency"));
        request.setAcnt(acnt);
        request.getHeader().setAcnt(acnt);
        request.setBankAcntList(List.of(acnt));
        request.setBankCurrency(CurrencyUtils.convert2Bank(acnt.getCurrency()));
        request.setStartDate(his ? date(in.getString("startDate")) : LocalDate.now());
        request.setEndDate(his ? date(in.getString("endDate")) : LocalDate.now());
        return request;
    }

    private Object pay() throws Exception {
        List<PaymentInfo> payments = JSON.parseArray(input, PaymentInfo.class);
        IBankBatchSeqIDCreator batchCreator = batchCreator();
        List<Class<? extends IBankDetailSeqIDCreator>> detailCreators = md.getDetailSeqIDClasses();
        IBankDetailSeqIDCreator detailCreator = detailCreators == null || detailCreators.isEmpty() ? null
                : detailCreators.get(0).getDeclaredConstructor().newInstance();
        Map<String, List<PaymentInfo>> byClass = new LinkedHashMap<>();
        for (PaymentInfo p : payments) {
            if (empty(p.getBankBatchSeqId())) {
                p.setBankBatchSeqId(batchCreator.getBankBatchSeqID());
            }
            if (empty(p.getBankDetailSeqId())) {
                p.setBankDetailSeqId(detailCreator != null ? detailCreator.getBankDetailSeqID() : String.valueOf(Sequence.gen16NumSequence()));
            }
            try {
                pick(IPretreat.class, t -> t.match(p)).appendData(p);
                byClass.computeIfAbsent(p.getImplClassName(), k -> new ArrayList<>()).add(p);
            } catch (Exception e) {
                fail(List.of(p), e);
            }
        }
        for (Map.Entry<String, List<PaymentInfo>> e : byClass.entrySet()) {
            List<PaymentInfo> all = e.getValue();
            int size;
            try {
                size = create(e.getKey(), IPay.class).getBatchSize();
            } catch (EBServiceException ex) {
                fail(all, ex);
                continue;
            }
            size = size <= 0 ? all.size() : size;
            for (int i = 0; i < all.size(); i += size) {
                List<PaymentInfo> pkg = new ArrayList<>(all.subList(i, Math.min(all.size(), i + size)));
                pkg.forEach(p -> p.setBankBatchSeqId(pkg.get(0).getBankBatchSeqId()));
                try {
                    create(e.getKey(), IPay.class).doBiz(new BankPayRequest(pkg));
                } catch (Exception ex) {
                    fail(pkg, ex);
                }
            }
        }
        return payments;
    }

    private static void fail(List<PaymentInfo> payments, Exception e) {
        String msg = message(e);
        EBGBusinessUtils.setPaymentState(payments, PaymentState.FAIL, msg, "", msg);
    }

    /** The payments pay printed, queried by their pay class's defaultQueryClass, per batch number. */
    private Object queryPay() {
        List<PaymentInfo> payments = JSON.parseArray(input, PaymentInfo.class);
        Map<String, List<PaymentInfo>> groups = new LinkedHashMap<>();
        for (PaymentInfo p : payments) {
            if (!empty(p.getImplClassName())) {
                String query = create(p.getImplClassName(), IPay.class).defaultQueryClass().getName();
                groups.computeIfAbsent(query + "|" + p.getBankBatchSeqId(), k -> new ArrayList<>()).add(p);
            }
        }
        for (Map.Entry<String, List<PaymentInfo>> e : groups.entrySet()) {
            try {
                create(e.getKey().substring(0, e.getKey().indexOf('|')), IQueryPay.class).doBiz(new BankPayRequest(e.getValue()));
            } catch (Exception ex) {
                e.getValue().forEach(p -> p.setBankMsg(message(ex)));
            }
        }
        return payments;
    }

    /** {accNo, startDate, endDate}: months (yyyy-MM or a date). */
    private Object statement() {
        JSONObject in = JSON.parseObject(input);
        return statements(in.getString("accNo"), month(in.getString("startDate")), month(in.getString("endDate")));
    }

    /** The statements of the months, asked in parts of at most getMonthSpan() months. */
    private List<BalanceReconciliationDetail> statements(String accNo, YearMonth start, YearMonth end) {
        BankBalanceStatementRequest first = new BankBalanceStatementRequest();
        first.setAccNo(accNo);
        IBalanceStatement impl = pick(IBalanceStatement.class, s -> s.match(first));
        List<BalanceReconciliationDetail> details = new ArrayList<>();
        int span = Math.max(1, impl.getMonthSpan());
        for (YearMonth m = start; !m.isAfter(end); m = m.plusMonths(span)) {
            YearMonth last = m.plusMonths(span - 1L).isAfter(end) ? end : m.plusMonths(span - 1L);
            BankBalanceStatementRequest request = new BankBalanceStatementRequest();
            request.setAccNo(accNo);
            request.setStartMonth(m.format(YYYYMM));
            request.setEndMonth(last.format(YYYYMM));
            details.addAll(impl.doBiz(request).getDetails());
        }
        return details;
    }

    /** {accNo, statementNo, month, balance, currency, checkStatus}; without statementNo, the month's statement is looked up first. */
    private Object reconcile() {
        BalanceReconciliationDetail in = JSON.parseObject(input, BalanceReconciliationDetail.class);
        BalanceReconciliationDetail detail = in;
        if (empty(in.getStatementNo())) {
            YearMonth m = month(in.getMonth());
            detail = statements(in.getAccNo(), m, m).stream().filter(d -> m.format(YYYYMM).equals(d.getMonth())).findFirst()
                    .orElseThrow(() -> new EBServiceException(String.format("没有找到账号%s在%s的待确认对账单。", in.getAccNo(), m)));
            detail.setCheckStatus(in.getCheckStatus());
        }
        BankBalanceReconciliationRequest request = new BankBalanceReconciliationRequest();
        request.setDetail(detail);
        return pick(IBalanceReconciliation.class, r -> r.match(request)).doBiz(request).getDetail();
    }

    private IBankBatchSeqIDCreator batchCreator() throws Exception {
        if (md.getBatchSeqIDClasses() == null || md.getBatchSeqIDClasses().isEmpty()) {
            throw new EBServiceException("银行版本没有注册批次号生成类。");
        }
        return md.getBatchSeqIDClasses().get(0).getDeclaredConstructor().newInstance();
    }

    /** The first registered class of that kind whose test is true. */
    private <T> T pick(Class<T> kind, Predicate<T> test) {
        for (Class<?> c : md.getBizImplClasses()) {
            if (kind.isAssignableFrom(c)) {
                T impl = kind.cast(newInstance(c));
                if (test.test(impl)) {
                    return impl;
                }
            }
        }
        throw new EBServiceException(String.format("银行版本%s没有匹配的%s实现类。", md.getBankVersionID(), kind.getSimpleName()));
    }

    /** A new instance of the registered class of that name. */
    private <T> T create(String className, Class<T> kind) {
        for (Class<?> c : md.getBizImplClasses()) {
            if (c.getName().equals(className) && kind.isAssignableFrom(c)) {
                return kind.cast(newInstance(c));
            }
        }
        throw new EBServiceException(String.format("实现类%s未在银行版本%s中注册为%s。", className, md.getBankVersionID(), kind.getSimpleName()));
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new EBServiceException("无法创建实现类" + c.getName() + "：" + e, e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** yyyy-MM-dd, "today" or "today-N" (N days before today). */
    static LocalDate date(String s) {
        if (s == null) {
            throw new EBServiceException("输入缺少日期。");
        }
        s = s.trim();
        if (s.startsWith("today")) {
            return LocalDate.now().minusDays(s.length() > 5 ? Long.parseLong(s.substring(6)) : 0);
        }
        return LocalDate.parse(s);
    }

    /** yyyy-MM, yyyyMM or a date as above. */
    private static YearMonth month(String s) {
        String t = s == null ? "" : s.trim().replace("-", "");
        return t.matches("\\d{6}") ? YearMonth.parse(t, YYYYMM) : YearMonth.from(date(s));
    }
}
