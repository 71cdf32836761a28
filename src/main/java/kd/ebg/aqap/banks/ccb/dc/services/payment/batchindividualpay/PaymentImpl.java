/*
 * Runs batch payroll as three dependent bank calls in a fixed order. First comes 6W1301, built by
 * pack. Second is the request from PayPacker.packPay, which the class comment describes as the
 * file upload and 6W2102 registration. Last is 6W2100, whose request is built from the 6W2102
 * response. A batch holds up to 500 payments, and results are later read through this package's
 * QueryPaymentImpl.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

/**
 * 批量代发：6W1301查询代发项目 → 上传代发文件并6W2102登记 → 6W2100提交
 */
public class PaymentImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        return 500;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPaymentImpl.class;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) throws EBServiceException {
        PaymentInfo[] paymentInfos = bankPayRequest.getPaymentInfoAsArray();
        PayPacker packer = new PayPacker();
        PayParser parser = new PayParser();
        // 6W1301：查询代发项目，失败时抛出异常
        parser.parsePay6W1301(paymentInfos, sendAndRecv(pack(bankPayRequest)));
        // 上传代发文件并6W2102登记
        String rspStr6W2102 = sendAndRecv(packer.packPay(paymentInfos));
        parser.parsePay(paymentInfos, rspStr6W2102);
        // 6W2100：提交批量代发
        return parse(bankPayRequest, sendAndRecv(packer.packPay6W2100(paymentInfos, rspStr6W2102)));
    }

    /**
     * 打包6W1301
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return new PayPacker().packPay6W1301(bankPayRequest.getPaymentInfoAsArray());
    }

    /**
     * 解析6W2100
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        new PayParser().parsePay6W2100(bankPayRequest.getPaymentInfoAsArray(), bankReturnedString);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "dev_alpha";
    }

    @Override
    public String getBizCode() {
        return "6W1301,6W2102,6W2100";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("批量代发(6W1301、6W2102、6W2100交易)", "PaymentImpl_3", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo info) {
        return false;
    }
}
