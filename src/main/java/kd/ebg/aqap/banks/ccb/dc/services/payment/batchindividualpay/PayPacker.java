/*
 * Builds the request XML for a batch salary payment to the bank. The payment itself takes two
 * steps in order. packPay writes the payment details to a file, uploads it and builds a 6W2102
 * request naming the file. packPay6W2100 then takes the bank's 6W2102 reply and builds the 6W2100
 * payment request from the SEND_FILE and ORI_FILE it returns. packPay6W1301 builds a separate
 * request carrying the account's bill and use codes. Account, bill code and batch id always come
 * from the first payment, so a batch is assumed to share one payer account.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayPacker {

    /**
     * The transaction id is the batch sequence id, so it ties the message to the batch.
     */
    public String packPay6W1301(PaymentInfo[] paymentInfos) throws EBServiceException {
        Element header = CCB_DC_Packer.createTransactionHeader("6W1301", paymentInfos[0].getBankBatchSeqId());
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "ACCNO", paymentInfos[0].getAccNo());
        String billCode = BankBusinessConfig.getInnerSalaryBillCode(paymentInfos[0].getAccNo());
        // A missing bill code is a hard error outside unit tests. In a unit-test context the empty
        // code is still written to BILL_CODE.
        if (StringUtils.isEmpty(billCode) && !EBContext.getContext().isUnitTest()){
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("代发业务的'代发编号'不能为空，请到\"查询与支付\"的银企账户附加属性中维护账号[%s]的'全国/跨行代发BillCode'。",
                    "PayPacker_7", "ebg-aqap-banks-ccb-dc", new Object[0]),paymentInfos[0].getAccNo()));
        }
        JDomUtils.addChild(txInfo, "BILL_CODE", billCode);
        JDomUtils.addChild(txInfo, "USEOF_CODE", BankBusinessConfig.getSalaryUseofCode(paymentInfos[0].getAccNo()));
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    /**
     * The 6W2102 header gets a fresh 16-digit sequence, not the batch id. The batch id survives
     * only in the upload file name, e.g. batch "B001" uploads "B001.txt".
     */
    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        CCB_DCFileUtil fileUtil = new CCB_DCFileUtil();
        String fileName = paymentInfos[0].getBankBatchSeqId() + ".txt";
        String fileContent = fileUtil.packUploadFileContentStr(paymentInfos);
        // An empty string tells the caller there is nothing to send. This is checked before any
        // upload, so no empty file reaches the bank.
        if (StringUtils.isEmpty(fileContent)){
            return "";
        }
        // The path returned by the upload, not the local file name, is what goes into SEND_FILE.
        String absoluteFileName = fileUtil.uploadFile(fileName,fileContent);
        Element header = CCB_DC_Packer.createTransactionHeader("6W2102", String.valueOf(Sequence.gen16NumSequence()));
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "SEND_FILE", absoluteFileName);
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    public String packPay6W2100(PaymentInfo[] paymentInfos, String rspStr6W2102) throws EBServiceException {
        // Same-bank payments use the inner bill code, cross-bank ones the outer bill code
        String billCode = "";
        if (paymentInfos[0].is2SameBank()) {
            billCode = BankBusinessConfig.getInnerSalaryBillCode(paymentInfos[0].getAccNo());
        } else {
            billCode = BankBusinessConfig.getOutterSalaryBillCode(paymentInfos[0].getAccNo());
        }
        // Same guard as in 6W1301, but it checks whichever of the inner or outer codes was chosen.
        if (StringUtils.isEmpty(billCode) && !EBContext.getContext().isUnitTest()){
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("代发业务的'代发编号'不能为空，请到\"查询与支付\"的银企账户附加属性中维护账号[%s]的'全国/跨行代发BillCode'。",
                    "PayPacker_7", "ebg-aqap-banks-ccb-dc", new Object[0]),paymentInfos[0].getAccNo()));
        }
        // Both file names must be present in the 6W2102 reply. Passing a reply that was not a
        // successful 6W2102 makes these strict lookups fail before any request is built.
        Element rspRoot = CCB_DC_Parser.parseString2Root(rspStr6W2102);
        Element rspBody = JDomUtils.getChildElementNotNull(rspRoot, "TX_INFO");
        String sendFile = JDomUtils.getChildTextNotNull(rspBody, "SEND_FILE");
        String oriFile = JDomUtils.getChildTextNotNull(rspBody, "ORI_FILE");

        Element header = CCB_DC_Packer.createTransactionHeader("6W2100", paymentInfos[0].getBankBatchSeqId());
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "BILL_CODE", billCode);
        JDomUtils.addChild(txInfo, "BILLDESC", ResManager.loadKDString("代发工资", "PayPacker_2", "ebg-aqap-banks-ccb-dc", new Object[0]));
        JDomUtils.addChild(txInfo, "BILL_FLAG", "0");
        JDomUtils.addChild(txInfo, "USEOF_CODE", BankBusinessConfig.getSalaryUseofCode(paymentInfos[0].getAccNo()));
        // The same explanation text fills both USE and USEOF.
        JDomUtils.addChild(txInfo, "USE", CCB_DC_Packer.getExplain(paymentInfos[0]));
        JDomUtils.addChild(txInfo, "USEOF", CCB_DC_Packer.getExplain(paymentInfos[0]));
        JDomUtils.addChild(txInfo, "SEND_FILE", sendFile);
        JDomUtils.addChild(txInfo, "ORI_FILE", oriFile);
        JDomUtils.addChild(txInfo, "ACC_NO", paymentInfos[0].getAccNo());
        JDomUtils.addChild(txInfo, "AMOUNT", getAmountStr(paymentInfos));
        // COUNT is the number of payments, and AMOUNT is their total, so the two always describe
        // the same array.
        JDomUtils.addChild(txInfo, "COUNT", String.valueOf(paymentInfos.length));
        JDomUtils.addChild(txInfo, "FLOW_FLAG", "");
        JDomUtils.addChild(txInfo, "ASYN_FLAG", "");
        // Unlike the other requests, this one is assembled by hand. TX_INFO, SIGN_INFO and
        // SIGNCERT are appended to the header element, which is then written as the document root
        // in the context charset. This is done instead of calling packAll2XML.
        JDomUtils.addChild(header, txInfo);
        JDomUtils.addChild(header, "SIGN_INFO", "");
        JDomUtils.addChild(header, "SIGNCERT", "");
        return JDomUtils.root2String(header, EBContext.getContext().getCharsetName());
    }

    /**
     * Adds amounts with BigDecimal, so no rounding occurs, and the scale of the total is the
     * largest input scale. For example, 100.50 + 20.5 gives "121.00". An empty array gives "0". A
     * null amount makes add throw a NullPointerException.
     */
    public String getAmountStr(PaymentInfo[] paymentInfos) {
        BigDecimal amount = new BigDecimal(0);
        for (PaymentInfo paymentInfo : paymentInfos) {
            amount = amount.add(paymentInfo.getAmount());
        }
        return amount.toString();
    }
}
