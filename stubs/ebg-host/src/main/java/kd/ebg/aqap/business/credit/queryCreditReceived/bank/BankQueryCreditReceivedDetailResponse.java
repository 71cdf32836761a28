// Stand-in for the Kingdee EBG host (LC received-documents response): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCreditReceived.bank;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;

public class BankQueryCreditReceivedDetailResponse {
    private final List<CreditReceived> credits;

    public BankQueryCreditReceivedDetailResponse(List<CreditReceived> credits) {
        this.credits = credits;
    }

    public List<CreditReceived> getCredits() {
        return credits;
    }
}
