/*
 * Supplies bank batch IDs for this bank's payments, together with the descriptive texts the
 * framework displays. getBankDesc and getBizCode return the same localized pattern text under one
 * key, and getDesc and getBizDesc share another.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;

public class CCB_DC_BankBatchSeqIdCreator implements IBankBatchSeqIDCreator {
    @Override
    public String getBankDesc() {
        return ResManager.loadKDString("批次号=CL(K|F)(wg|bp)yyyyMMddHHmmss6。", "CCB_DC_BankBatchSeqIdCreator_0", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getDesc() {
        return ResManager.loadKDString("生成批次号", "CCB_DC_BankBatchSeqIdCreator_1", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getDeveloper() {
        return ResManager.loadKDString("陈明", "CCB_DC_BankBatchSeqIdCreator_2", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getBizCode() {
        return ResManager.loadKDString("批次号=CL(K|F)(wg|bp)yyyyMMddHHmmss6。", "CCB_DC_BankBatchSeqIdCreator_0", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("生成批次号", "CCB_DC_BankBatchSeqIdCreator_1", "ebg-aqap-banks-ccb-dc");
    }

    @Override
    public String getBankBatchSeqID() {
        // The ID is just the decimal string of Sequence.gen16NumSequence(); the pattern text above
        // is not used to build it.
        return String.valueOf(Sequence.gen16NumSequence());
    }
}
