/*
 * Produces the text of a batch payroll file in one of several line layouts, chosen by per-account
 * configuration. It then sends that text by HTTP POST to a front proxy. The proxy's address,
 * protocol and timeout come from bank parameters. packUploadFileContentStr builds the content, and
 * uploadFile returns the saved-file path that the proxy reports.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay;

import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.CcbDcMetaDataImpl;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 批量代发文件：按配置的文件格式生成文件内容，并上传到金蝶代理服务
 */
public class CCB_DCFileUtil {
    /**
     * Per-instance logger, used here to record the file name and the upload URL.
     */
    private EBGLogger logger = EBGLogger.getInstance().getLogger(CCB_DCFileUtil.class);

    /**
     * Every record line ends with CRLF, including the last one. The blank first line of the
     * shanghai and guangdong layouts is a lone CRLF as well.
     */
    private static final String LINE_END = "\r\n";

    /**
     * 按账号配置的建行批量代发文件格式生成文件内容，一笔付款一行
     */
    public String packUploadFileContentStr(PaymentInfo[] paymentInfos) throws EBServiceException {
        // The layout comes from the first payment's payer account alone. The array therefore must
        // not be empty, and every payment is written in that single layout.
        String fileType = BankBusinessConfig.getBatchPayFileType(paymentInfos[0].getAccNo());
        StringBuilder content = new StringBuilder();
        // 上海、广东（首行空）格式首行为空行
        if ("shanghai".equals(fileType) || "guangdong".equals(fileType)) {
            content.append(LINE_END);
        }
        for (int i = 0; i < paymentInfos.length; i++) {
            PaymentInfo info = paymentInfos[i];
            // Sequence numbers are 1-based array positions: the first payment is "1" and the third
            // is "3".
            String seq = String.valueOf(i + 1);
            // Amounts are rounded half-up to two decimals and printed without an exponent. For
            // example, 12.345 becomes 12.35 and 5 becomes 5.00.
            String amount = info.getAmount().setScale(2, RoundingMode.HALF_UP).toPlainString();
            // Null optional fields become empty strings, so a missing value leaves an empty column
            // rather than the text "null".
            String explain = Strings.nullToEmpty(CCB_DC_Packer.getExplain(info));
            String accNo = Strings.nullToEmpty(info.getIncomeAccNo());
            String accName = Strings.nullToEmpty(info.getIncomeAccName());
            String bankName = Strings.nullToEmpty(info.getIncomeBankName());
            String remark = Strings.nullToEmpty(info.getBankDetailSeqId());
            // A layout name that matches no case falls through to default and throws, so no
            // content is returned for it.
            switch (fileType) {
                case "shanghai":
                    // 金额|付款方账号|收款方账号|收款方名称|收款方开户行名称|摘要
                    content.append(String.join("|", amount, info.getAccNo(), accNo, accName, bankName, explain));
                    break;
                case "sichuan":
                    // 序号|账号|户名|金额|摘要|备注
                    content.append(String.join("|", seq, accNo, accName, amount, explain, remark));
                    break;
                case "guangdong":
                case "guangdong_new":
                    // 序号|账号|户名|金额|跨行标识（建行填0, 他行填1）|行名|联行号|摘要|备注
                    content.append(String.join("|", seq, accNo, accName, amount, info.is2SameBank() ? "0" : "1",
                            bankName, Strings.nullToEmpty(info.getIncomeCnaps()), explain, remark));
                    break;
                case "old":
                    // 付款账号,金额,收款账号,收款户名,行别,摘要
                    String bankType = info.is2SameBank()
                            ? ResManager.loadKDString("建设银行", "CCB_DCFileUtil_0", "ebg-aqap-banks-ccb-dc", new Object[0]) : bankName;
                    content.append(String.join(",", info.getAccNo(), amount, accNo, accName, bankType, explain));
                    break;
                default:
                    throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("不支持的建行批量代发文件格式：%s。",
                            "CCB_DCFileUtil_1", "ebg-aqap-banks-ccb-dc", new Object[0]), fileType));
            }
            content.append(LINE_END);
        }
        return content.toString();
    }

    /**
     * 通过金蝶代理服务上传文件
     *
     * @return 代理服务保存文件的绝对路径
     */
    public String uploadFile(String fileName, String fileContent) throws EBServiceException {
        String ip = RequestContextUtils.getBankParameterValue(CcbDcMetaDataImpl.frontProxy_ip);
        String port = RequestContextUtils.getBankParameterValue(CcbDcMetaDataImpl.frontProxy_port);
        // The protocol is lowercased, so a configured value such as HTTPS yields an https URL
        // scheme.
        String protocol = RequestContextUtils.getBankParameterValue(CcbDcMetaDataImpl.frontProxy_protocol).toLowerCase();
        // 超时设置单位为分钟
        int timeOut = Integer.parseInt(RequestContextUtils.getBankParameterValue(CcbDcMetaDataImpl.frontProxy_timeOut)) * 60 * 1000;
        HttpURLConnection conn = null;
        try {
            // Only the file name is URL-encoded, as UTF-8. The ip and port are inserted exactly as
            // configured.
            String url = protocol + "://" + ip + ":" + port + "/upload?fileName=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8);
            logger.info("批量代发文件{}上传到{}", fileName, url);
            conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            // The body is encoded in the context charset. Fixed-length streaming then sends
            // exactly that byte count and declares it up front.
            byte[] body = fileContent.getBytes(EBContext.getContext().getCharsetName());
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            int httpCode = conn.getResponseCode();
            // Any status other than 200 fails the upload, including other 2xx codes.
            if (httpCode != HttpURLConnection.HTTP_OK) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("批量代发文件上传金蝶代理服务失败，HTTP状态码：%s。",
                        "CCB_DCFileUtil_2", "ebg-aqap-banks-ccb-dc", new Object[0]), httpCode));
            }
            try (InputStream is = conn.getInputStream()) {
                // The reply is decoded as UTF-8 and trimmed, so surrounding whitespace such as a
                // trailing newline is removed from the returned path.
                return new String(is.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("批量代发文件上传金蝶代理服务异常：%s。",
                    "CCB_DCFileUtil_3", "ebg-aqap-banks-ccb-dc", new Object[0]), e.getMessage()));
        } finally {
            // The connection is disconnected on success and on failure alike, including the
            // non-200 exception path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
