/*
 * Checks that a payment's Chinese use text is filled in; it rejects the payment and changes
 * nothing on it.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;

public class CCBUseConvertor {

    /**
     * 对私与代发代扣业务要求用途必须填写，用途为空时抛出异常。
     */
    public static void transformUseCode4Individual(PaymentInfo paymentInfo) throws EBServiceException {
        String useCN = paymentInfo.getUseCn();
        // Text made only of spaces counts as empty, because trim is applied before the check.
        if (useCN == null || useCN.trim().isEmpty()) {
            // 如果用途为空，请先在页面选择用途。
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString(
                            "建行对私与代发代扣业务‘用途’必须填写(报销、差旅费、工资、奖金、劳务费、津贴、补贴)。",
                            "CCBUseConvertor_0", "ebg-aqap-banks-ccb-dc"));
        }
    }
}
