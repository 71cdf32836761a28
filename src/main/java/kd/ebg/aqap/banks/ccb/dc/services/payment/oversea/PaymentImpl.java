/*
 * Sends a single foreign-exchange remittance application under code NW3401 and reads the bank's
 * immediate reply. pack maps the first PaymentInfo onto a TX_INFO block of payer, payee, receiving
 * bank, agent bank and declaration fields. Along the way it translates urgency, payee country,
 * payment nature and bonded-goods flags into the bank's codes, and leaves many declaration fields
 * empty. parse only ever marks the payments SUBMITED or UNKNOWN, leaving the final outcome to the
 * query class returned by defaultQueryClass.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.oversea;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        // One payment per request, since pack reads only the first entry of the list.
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Resolves to the QueryPaymentImpl of this same package, not the individual-payment one.
        return QueryPaymentImpl.class;
    }

    /**
     * 打包
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> infos = bankPayRequest.getPaymentInfos();
        // Only index 0 is packed; the batch size of 1 asks for one payment per request.
        PaymentInfo info = infos.get(0);
        Element tranInfo = CCB_DC_Packer.createTransactionHeader("NW3401", info.getBankBatchSeqId());
        Element txInfo = JDomUtils.addChild(tranInfo, "TX_INFO");
        // The bank batch sequence id is used both for the header and as the client transaction
        // serial number, so the two always match.
        JDomUtils.addChild(txInfo, "CstPty_TxnSrlNo", info.getBankBatchSeqId());//客户端交易流水号
        JDomUtils.addChild(txInfo, "StlMe_Cd", "08");//汇款方式
        // Urgent payments get priority 02, all others 01.
        JDomUtils.addChild(txInfo, "MsgRp_Prty_Cd", info.getUrgent() ? "02" : "01");//报文优先级
        // An exact, case-sensitive match on "CHN" gives payee type 02. Any other country,
        // including null, gives 03.
        if ("CHN".equals(info.getIncomeCountry())) {
            JDomUtils.addChild(txInfo, "FrnCy_Py_Obj_Cd", "02");//外汇付款对象代码
        } else {
            JDomUtils.addChild(txInfo, "FrnCy_Py_Obj_Cd", "03");
        }
        JDomUtils.addChild(txInfo, "CshEx_Cd", "2");//钞汇标志代码,固定填写2
        JDomUtils.addChild(txInfo, "Rmt_Psn_Nm", info.getAccName());//汇款人名称
        JDomUtils.addChild(txInfo, "Rmt_Psn_Adr", info.getPayerAddress());//汇款人地址
        JDomUtils.addChild(txInfo, "Exg_AccNo", info.getAccNo());//本外币账号
        // The currency is translated through StaticMapUtil.getCurrency, and the same code is sent
        // again as Crspd_CcyCd_1.
        JDomUtils.addChild(txInfo, "Rmt_CcyCd", StaticMapUtil.getCurrency(info.getCurrency()));//汇款币种代码
        JDomUtils.addChild(txInfo, "ValDt", "");//起息日
        JDomUtils.addChild(txInfo, "FrnCy_Py_Rmt_Amt", info.getAmount().toString());//原币汇款金额
        JDomUtils.addChild(txInfo, "RcvPymtPs_Nm", info.getIncomeAccName());//收款人名称
        JDomUtils.addChild(txInfo, "RcvPymtPs_Adr", info.getIncomeAddress());//收款人地址
        JDomUtils.addChild(txInfo, "FrnCy_RcvPymtPs_AccNo", info.getIncomeAccNo());//外汇收款人账号
        JDomUtils.addChild(txInfo, "RPPDBnkSWIFT_Cd", info.getIncomeSwiftCode());//收款人开户行SWIFT代码
        JDomUtils.addChild(txInfo, "RPPDBnk", info.getIncomeBankName());//收款人开户行名称
        JDomUtils.addChild(txInfo, "RPPDBnk_Adr", info.getIncomeBankAddress());//汇入行地址
        JDomUtils.addChild(txInfo, "RPPDBnk_AccNo", info.getIncomeAccNo());//汇入行账号
        JDomUtils.addChild(txInfo, "RPPDBnk_AgncBnk_AccNo", info.getProxyAccNo());//汇入行代理行账号
        JDomUtils.addChild(txInfo, "RcvPymtPs_RtCtyRgn_Cd", info.getIncomeCountry());//收款人所在国别(地区)代码
        JDomUtils.addChild(txInfo, "RPyBk_AgncBnk_Nm", info.getProxyBankName());//汇入行代理行名称
        JDomUtils.addChild(txInfo, "RPyBk_AgncBnk_Adr", info.getProxyBankAddress());//汇入行代理行地址
        JDomUtils.addChild(txInfo, "RPyBk_AgncBnkSWIFT_Cd", info.getProxyBankSwiftCode());//汇入行代理行SWIFT代码
        // Pay property "0", "1" and "2" become 01, 02 and 03. Any other value, null included,
        // falls to 04.
        if ("0".equals(info.getPayProperty())) {
            JDomUtils.addChild(txInfo, "Py_Char_Cd", "01");//付汇性质
        } else if ("1".equals(info.getPayProperty())) {
            JDomUtils.addChild(txInfo, "Py_Char_Cd", "02");
        } else if ("2".equals(info.getPayProperty())) {
            JDomUtils.addChild(txInfo, "Py_Char_Cd", "03");
        } else {
            JDomUtils.addChild(txInfo, "Py_Char_Cd", "04");
        }
        // A true bonded-goods flag gives 1, false gives 0.
        if (info.isBondGoodsFlag()) {
            JDomUtils.addChild(txInfo, "DlTax_GdItm_Py_Ind", "1");//保税货物项下付款标志
        } else {
            JDomUtils.addChild(txInfo, "DlTax_GdItm_Py_Ind", "0");
        }
        // For payer fee types 01, 02 and 03, a further DlTax_GdItm_Py_Ind child is appended
        // carrying 0, 2 or 3. Any other fee type appends nothing, so the block holds one or two
        // elements of that name.
        if ("01".equals(info.getPayerFeeType())) {
            JDomUtils.addChild(txInfo, "DlTax_GdItm_Py_Ind", "0");
        } else if ("02".equals(info.getPayerFeeType())) {
            JDomUtils.addChild(txInfo, "DlTax_GdItm_Py_Ind", "2");
        } else if ("03".equals(info.getPayerFeeType())) {
            JDomUtils.addChild(txInfo, "DlTax_GdItm_Py_Ind", "3");
        }
        // From here most fee and declaration fields are sent as empty elements, so their tags are
        // present without values. Rvl_Rcrd_Num at the end is fixed at 0.
        JDomUtils.addChild(txInfo, "Cmsn_ChrgFee_AccNo", "");//手续费收费账号
        JDomUtils.addChild(txInfo, "Cost_CcyCd", "");//费用币种代码
        JDomUtils.addChild(txInfo, "Rmt_Pstcrpt", "");//汇款附言
        JDomUtils.addChild(txInfo, "Rmt_Rmrk", "");//汇款备注
        JDomUtils.addChild(txInfo, "Itnl_IcmEpd_Txn_ECD_1", info.getTxCode());//国际国内交易代码
        JDomUtils.addChild(txInfo, "Crspd_CcyCd_1", StaticMapUtil.getCurrency(info.getCurrency()));//对应币种代码
        JDomUtils.addChild(txInfo, "Crspd_Amt_1", info.getTxAmount());//对应金额
        JDomUtils.addChild(txInfo, "Txn_Pstcrpt_1", info.getTxPostscript());//交易附言
        JDomUtils.addChild(txInfo, "Itnl_IcmEpd_Txn_ECD_2", "");//国际国内交易代码
        JDomUtils.addChild(txInfo, "Crspd_CcyCd_2", "");//对应币种代码2
        JDomUtils.addChild(txInfo, "Crspd_Amt_2", "");//对应金额2
        JDomUtils.addChild(txInfo, "Txn_Pstcrpt_2", "");//交易附言2
        JDomUtils.addChild(txInfo, "Fil_Psn_Nm", info.getApplyName());//代填人名称
        JDomUtils.addChild(txInfo, "Fil_Psn_Tel", info.getApplyPhone());//代填人电话
        JDomUtils.addChild(txInfo, "Pymt_Char_Cd", "");//付汇用途
        JDomUtils.addChild(txInfo, "Fil_Psn_Tel", info.getApplyPhone());//代填人电话
        JDomUtils.addChild(txInfo, "Pymt_Char_Cd", "");//付汇用途
        JDomUtils.addChild(txInfo, "AtLst_ShDt", "");
        JDomUtils.addChild(txInfo, "Fx_Rmt_Ctr_No", "");//外汇汇款合同编号
        JDomUtils.addChild(txInfo, "Inv_ID", "");//发票号码
        JDomUtils.addChild(txInfo, "ExOff_ADNum", "");//报关单号码
        JDomUtils.addChild(txInfo, "Dcl_Bl_Oprt_UnCd", "");//申报单位代码
        JDomUtils.addChild(txInfo, "PrpyPymFrGsOcpCtrPctg", "");//预付款占货物总价合同额比例(%)
        JDomUtils.addChild(txInfo, "Dcln_Frcst_Dys", "");
        JDomUtils.addChild(txInfo, "Dcln_RcvPy_TpCd", "");//待收付类型代码
        JDomUtils.addChild(txInfo, "Com_Trd_Amt", "");//一般贸易金额
        JDomUtils.addChild(txInfo, "ChgIn_Pcs_Amt", "");//来料加工金额
        JDomUtils.addChild(txInfo, "Othr_Trd_Amt", "");//其他贸易金额
        JDomUtils.addChild(txInfo, "Brdr_Trd_Amt", "");//边境小额交易金额
        JDomUtils.addChild(txInfo, "Dcln_Unit_Nm", "");//申报单位名称
        JDomUtils.addChild(txInfo, "OrCd", "");//机构信用代码
        JDomUtils.addChild(txInfo, "XBdPy_Bsn_ID", "");//货物贸易外汇管理指引业务编号
        JDomUtils.addChild(txInfo, "Rvl_Rcrd_Num", "0");
        // Serialised from the header root with the charset of the current EBContext.
        String encoding = EBContext.getContext().getCharsetName();
        return JDomUtils.root2String(tranInfo, encoding);
    }

    /**
     * 解析
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankReturnedString) {
        List<PaymentInfo> infos = bankPayRequest.getPaymentInfos();
        Element root = CCB_DC_Parser.parseString2Root(bankReturnedString);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        // The response code is compared case-insensitively with 000000. Any other code marks the
        // payment UNKNOWN, with the bank's response message as detail.
        if ("000000".equalsIgnoreCase(response.getResponseCode())) {
            Element txInfo = root.getChild("TX_INFO");
            String CshMgt_Txn_Rslt_Cd = txInfo.getChildTextTrim("CshMgt_Txn_Rslt_Cd");
            String Err_Inf = txInfo.getChildTextTrim("Err_Inf");
            // Result codes 1, 2, 3 and e count as still processing at the bank and mark SUBMITED.
            // Any other code, including a missing one, marks UNKNOWN. Both branches pass Err_Inf
            // as detail, and neither ends in success or failure.
            if ("1".equals(CshMgt_Txn_Rslt_Cd) || "2".equals(CshMgt_Txn_Rslt_Cd) || "3".equals(CshMgt_Txn_Rslt_Cd) || "e".equals(CshMgt_Txn_Rslt_Cd)) {
                EBGBusinessUtils.setPaymentState(infos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中",
                        "PayParser_3", "ebg-aqap-banks-ccb-dc"), response.getResponseCode(), Err_Inf);
            } else {
                EBGBusinessUtils.setPaymentState(infos, PaymentState.UNKNOWN,
                        String.format(ResManager.loadKDString("交易未知，响应码：%s。", "PayParser_95", "ebg-aqap-banks-ccb-dc"), response.getResponseCode()), response.getResponseCode(), Err_Inf);
            }
        } else {
            EBGBusinessUtils.setPaymentState(infos, PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易未知，响应码：%s。", "PayParser_95", "ebg-aqap-banks-ccb-dc"), response.getResponseCode()), response.getResponseCode(), response.getResponseMessage());
        }
        return new EBBankPayResponse(infos);
    }


    @Override
    public String getDeveloper() {
        return "dev_beta";
    }

    @Override
    public String getBizCode() {
        return "NW3401";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("外汇汇款单笔申请", "PaymentImpl_100", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public boolean match(PaymentInfo info) {
        // Returns false for every payment.
        return false;
    }
}
