/*
 * Queries the outcome of a submitted batch payroll with 6W2104 and writes a state onto every
 * payment in the request. pack identifies the batch by the first payment's bank batch sequence id
 * and asks for the success, failure and uncertain lists. parse first checks the return code and
 * then the batch status F_STATUS. Only for a finished batch does it match each payment to a result
 * row by payee account and amount.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 批量代发结果查询(6W2104)
 */
public class QueryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 500;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // A fresh sequence is this query's own serial. The submitted batch is named in REQUEST_SN1
        // below, which is taken from the first payment only, so all payments in one request are
        // expected to share a batch.
        Element header = CCB_DC_Packer.createTransactionHeader("6W2104", String.valueOf(Sequence.gen16NumSequence()));
        Element txInfo = new Element(CCB_DC_Constants.TX_INFO);
        // 6W2100提交时的请求序列号
        JDomUtils.addChild(txInfo, CCB_DC_Constants.REQUEST_SN1, bankPayRequest.getPaymentInfoAsArray()[0].getBankBatchSeqId());
        // 返回成功、失败、不确定的明细
        JDomUtils.addChild(txInfo, CCB_DC_Constants.FILE_S, "1");
        JDomUtils.addChild(txInfo, CCB_DC_Constants.FILE_F, "1");
        JDomUtils.addChild(txInfo, CCB_DC_Constants.FILE_A, "1");
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        PaymentInfo[] paymentInfos = bankPayRequest.getPaymentInfoAsArray();
        Element root = CCB_DC_Parser.parseString2Root(bankReturnedString);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        // Any return code other than 000000, compared ignoring case, marks every payment UNKNOWN
        // rather than failed, because no batch result was read. In that case TX_INFO is not
        // touched.
        if (!"000000".equalsIgnoreCase(rspCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易未知，银行响应码：%s。", "QueryPaymentImpl_3", "ebg-aqap-banks-ccb-dc", new Object[0]), rspCode),
                    rspCode, response.getResponseMessage());
            return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
        }
        Element txInfo = root.getChild(CCB_DC_Constants.TX_INFO);
        // F_STATUS is read through ParserUtils.checkUnNullableElement, which treats it as a
        // mandatory element.
        String fStatus = ParserUtils.checkUnNullableElement(txInfo, CCB_DC_Constants.F_STATUS);
        String fMsg = txInfo.getChildTextTrim(CCB_DC_Constants.F_MSG);
        // When the bank sends no message text, a description is looked up in the 6W2104 status map
        // by status code. It stays null for a code the map lacks.
        if (StringUtils.isEmpty(fMsg)) {
            fMsg = CCB_DC_Constants.Status_OF_6W2104.get(fStatus);
        }
        if ("1".equals(fStatus)) {
            // 处理完成：按收款账号和金额找到每笔付款所在的结果列表，每条记录只用一次
            List<Element> rows = new ArrayList<>(paymentInfos.length);
            rows.addAll(txInfo.getChildren(CCB_DC_Constants.SUCCESS_LIST));
            rows.addAll(txInfo.getChildren(CCB_DC_Constants.FAIL_LIST));
            rows.addAll(txInfo.getChildren(CCB_DC_Constants.UNCERTAIN_LIST));
            for (PaymentInfo paymentInfo : paymentInfos) {
                Element row = takeRow(rows, paymentInfo);
                // A payment with no matching row is marked UNKNOWN, with the batch status and
                // message attached. This happens, for example, when the bank returns fewer rows
                // than there are payments.
                if (row == null) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                            ResManager.loadKDString("银行未返回该笔付款的处理结果。", "QueryPaymentImpl_4", "ebg-aqap-banks-ccb-dc", new Object[0]), fStatus, fMsg);
                } else if (CCB_DC_Constants.SUCCESS_LIST.equals(row.getName())) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS,
                            ResManager.loadKDString("交易成功", "QueryPaymentImpl_5", "ebg-aqap-banks-ccb-dc", new Object[0]),
                            row.getChildTextTrim(CCB_DC_Constants.STATUS), row.getChildTextTrim(CCB_DC_Constants.REMARK));
                } else if (CCB_DC_Constants.FAIL_LIST.equals(row.getName())) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                            ResManager.loadKDString("交易失败", "QueryPaymentImpl_6", "ebg-aqap-banks-ccb-dc", new Object[0]),
                            row.getChildTextTrim(CCB_DC_Constants.STATUS), row.getChildTextTrim(CCB_DC_Constants.REMARK));
                } else {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                            ResManager.loadKDString("交易结果不确定", "QueryPaymentImpl_7", "ebg-aqap-banks-ccb-dc", new Object[0]),
                            row.getChildTextTrim(CCB_DC_Constants.STATUS), row.getChildTextTrim(CCB_DC_Constants.REMARK));
                }
            }
        } else if ("0".equals(fStatus)) {
            // Status 0 fails the whole batch. Statuses 2 and 3 leave every payment SUBMITED for a
            // later query. Any other value marks every payment UNKNOWN, with the status quoted in
            // the message.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPaymentImpl_6", "ebg-aqap-banks-ccb-dc", new Object[0]), fStatus, fMsg);
        } else if ("2".equals(fStatus) || "3".equals(fStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                    ResManager.loadKDString("银行处理中", "QueryPaymentImpl_8", "ebg-aqap-banks-ccb-dc", new Object[0]), fStatus, fMsg);
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易未知，银行状态码：%s。", "QueryPaymentImpl_9", "ebg-aqap-banks-ccb-dc", new Object[0]), fStatus), fStatus, fMsg);
        }
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    /**
     * 取出并移除与付款收款账号、金额一致的第一条结果记录
     */
    private Element takeRow(List<Element> rows, PaymentInfo paymentInfo) {
        // A match needs the same payee account text and an amount equal by compareTo, so 100
        // matches 100.00. Rows with an empty amount are skipped. For example, two payments of
        // 100.00 to one account, against two such rows, each take a different row.
        for (Element row : rows) {
            String amount = row.getChildTextTrim(CCB_DC_Constants.AMOUNT);
            if (paymentInfo.getIncomeAccNo().equals(row.getChildTextTrim(CCB_DC_Constants.RECV_ACCNO))
                    && StringUtils.isNotEmpty(amount) && paymentInfo.getAmount().compareTo(new BigDecimal(amount)) == 0) {
                // Removing the matched row keeps one result from serving two payments. The method
                // returns immediately afterwards, so the loop never continues over the changed
                // list.
                rows.remove(row);
                return row;
            }
        }
        return null;
    }

    @Override
    public String getDeveloper() {
        return "dev_alpha";
    }

    @Override
    public String getBizCode() {
        return "6W2104";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("批量代发结果查询(6W2104)", "QueryPaymentImpl_10", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }
}
