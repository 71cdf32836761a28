// Stand-in for the Kingdee EBG host (a bank's batch number creator): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator extends IBankService {
    String getBankDesc();

    String getDesc();

    String getBankBatchSeqID();
}
