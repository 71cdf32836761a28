// Stand-in for the Kingdee EBG host (the runner's letters-of-credit and download jobs, routed as the host does): only the members the CCB_DC plugin calls.
package ebghost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditPretreatImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryPretreatImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedPretreatImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceivedPretreat;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.file.atomic.IDownload;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.aqap.common.framework.services.PayAttachmentService;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.aqap.common.model.PayAttachment;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public class CreditJobs {
    public static Object run(String job, String inputJson, List<Class<? extends IBankService>> bizImplClasses) throws Exception {
        if ("credit-result".equals(job)) {
            List<OpenCreditDetail> details = JSON.parseArray(inputJson, OpenCreditDetail.class);
            for (OpenCreditDetail d : details) {
                AbstractOpenCreditImpl impl = create(d.getImplClassName());
                impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(new BankOpenCreditDetailRequest(List.of(d)));
            }
            return details;
        }
        JSONObject in = inputJson == null || inputJson.isBlank() ? new JSONObject() : JSON.parseObject(inputJson);
        switch (job) {
            case "credit-received": {
                AbstractCreditReceivedPretreatImpl p = registered(bizImplClasses, ICreditReceivedPretreat.class).stream()
                        .map(AbstractCreditReceivedPretreatImpl.class::cast).filter(x -> x.match(new QueryCreditReceivedRequest()))
                        .findFirst().orElseThrow();
                ICreditReceived impl = create(p.replyClassName());
                LocalDate[] r = range(in);
                return impl.doBiz(new BankQueryCreditReceivedDetailRequest(r[0], r[1])).getCredits();
            }
            case "credit-query": {
                AbstractCreditQueryPretreatImpl p = registered(bizImplClasses, AbstractCreditQueryPretreatImpl.class).stream()
                        .filter(x -> x.match(new QueryCreditRequest())).findFirst().orElseThrow();
                ICreditDetail impl = create(p.holdClassName());
                LocalDate[] r = range(in);
                return impl.doBiz(new BankQueryCreditDetailRequest(r[0], r[1])).getCredits();
            }
            case "credit-business": {
                JSONObject detail = in.getJSONObject("detail");
                for (String key : new ArrayList<>(detail.keySet())) {
                    if (key.endsWith("Date")) {
                        detail.put(key, date(detail, key).toString());
                    }
                }
                OpenCreditDetail d = detail.toJavaObject(OpenCreditDetail.class);
                d.setBankBatchSeqId(batchSeqIdCreator().getBankBatchSeqID());
                d.setBankDetailSeqId(String.valueOf(Sequence.gen16NumSequence()));
                JSONArray attachments = in.getJSONArray("attachments");
                if (attachments != null) {
                    PayAttachmentService.put(d.getBankBatchSeqId(), attachments.toJavaList(PayAttachment.class));
                }
                d.setImplClassName(registered(bizImplClasses, AbstractOpenCreditPretreatImpl.class).get(0).implClassName(in.getString("operation")));
                IOpenCredit impl = create(d.getImplClassName());
                return impl.doBiz(new BankOpenCreditDetailRequest(List.of(d))).getDetails();
            }
            case "download": {
                DownloadFileDetail f = new DownloadFileDetail();
                f.setFileId(in.getString("fileId"));
                DownLoadFileRequest request = new DownLoadFileRequest();
                request.setDetails(List.of(f));
                List<IDownload> all = registered(bizImplClasses, IDownload.class);
                return all.stream().filter(x -> x.match(request)).findFirst().orElse(all.get(0)).doBiz(request);
            }
            default:
                throw new EBServiceException("未知的作业：" + job);
        }
    }

    private static LocalDate[] range(JSONObject in) {
        LocalDate start = date(in, "startDate");
        LocalDate end = date(in, "endDate");
        if (start.isAfter(end)) {
            throw new EBServiceException(String.format("开始日期%s晚于结束日期%s。", start, end));
        }
        return new LocalDate[] {start, end};
    }

    private static LocalDate date(JSONObject in, String key) {
        String s = in.getString(key);
        if (s == null) {
            throw new EBServiceException("输入缺少日期：" + key);
        }
        return s.startsWith("today") ? LocalDate.now().plusDays(s.length() > 5 ? Integer.parseInt(s.substring(5)) : 0) : LocalDate.parse(s);
    }

    private static <T> List<T> registered(List<Class<? extends IBankService>> classes, Class<T> type) throws Exception {
        List<T> out = new ArrayList<>();
        for (Class<? extends IBankService> c : classes) {
            if (type.isAssignableFrom(c)) {
                out.add(type.cast(c.getDeclaredConstructor().newInstance()));
            }
        }
        if (out.isEmpty()) {
            throw new EBServiceException("银行版本没有注册" + type.getSimpleName() + "实现类。");
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className) throws Exception {
        return (T) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static IBankBatchSeqIDCreator batchSeqIdCreator() throws Exception {
        return EBContext.getContext().getMetaData().getBatchSeqIDClasses().get(0).getDeclaredConstructor().newInstance();
    }
}
