// Stand-in for the Kingdee EBG host (LC query response): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.credit.queryCredit.bank;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.credit.Credit;

public class BankQueryCreditDetailResponse {
    private final List<Credit> credits;

    public BankQueryCreditDetailResponse(List<Credit> credits) {
        this.credits = credits;
    }

    public List<Credit> getCredits() {
        return credits;
    }
}
