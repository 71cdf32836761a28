// Stand-in for the Kingdee EBG host (a bank's payment detail number creator): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator extends IBankService {
    String getBankDetailSeqID();
}
