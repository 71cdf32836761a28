// Stand-in for the Kingdee EBG host (file download service base: pack, send, parse): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.file.atomic;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractDownloadImpl extends AbstractBankServiceImpl {
    public abstract String pack(List<DownloadFileDetail> list);

    public abstract List<DownloadFileDetail> parse(List<DownloadFileDetail> list, String rspStr);

    public abstract boolean match(DownLoadFileRequest request);

    public List<DownloadFileDetail> doBiz(DownLoadFileRequest request) {
        doBankBussiness(request.getDetails());
        return request.getDetails();
    }

    public void doBankBussiness(List<DownloadFileDetail> list) {
        parse(list, doBussiness(pack(list)));
    }

    public String doBussiness(String reqStr) {
        return sendAndRecv(reqStr);
    }
}
