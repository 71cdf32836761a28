// Stand-in for the Kingdee EBG host (bank service interface): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
