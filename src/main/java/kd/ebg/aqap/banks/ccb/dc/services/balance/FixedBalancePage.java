/*
 * Supplies numeric page tags for fixed-deposit balance paging. It decides where paging ends from
 * how many sub-account records the current response holds.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.egf.common.exception.EBServiceException;

import org.jdom2.Element;

/**
 * 定期余额分页(6WD401)，翻页定位串LOCSTR1由解析类保存
 */
public class FixedBalancePage {

    public int getFirstPageTag() {
        return 1;
    }

    public int getNextPageTag(int pageTag) {
        return pageTag + 1;
    }

    /**
     * 本页返回的子账户记录数少于每页最大记录数时为最后一页
     */
    public boolean isLastPage(String rspStr, int maxRow) throws EBServiceException {
        Element txInfo = CCB_DC_Parser.parseString2Root(rspStr).getChild("TX_INFO");
        Element detailList = txInfo == null ? null : txInfo.getChild("DETAILLIST");
        // For example, with maxRow 10 a page holding 7 DETAILINFO rows is the last, while 10 rows
        // asks for another page. A missing TX_INFO or DETAILLIST also ends paging.
        return detailList == null || detailList.getChildren("DETAILINFO").size() < maxRow;
    }
}
