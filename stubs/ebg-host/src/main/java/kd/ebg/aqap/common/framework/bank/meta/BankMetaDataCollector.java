// Stand-in for the Kingdee EBG host (what a bank plugin's metadata tells the host): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.bank.meta;

import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();

    List<BankLoginConfig> getFrontProxyConfig();

    List<BankLoginConfig> getBankLoginBanksConfig();

    List<BankLoginConfig> getAttachmentSFTPConfig();

    boolean isSupportExclusiveBankLogin();

    List<Class<? extends IBankService>> getBizImplClasses();

    List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    BankPropertyConfig getPropertyConfig();

    Map<String, Map<String, String>> getDetailNoRule();

    Map<String, String> getDetailUniqueRule();
}
