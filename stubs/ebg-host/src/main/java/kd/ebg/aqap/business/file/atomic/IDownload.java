// Stand-in for the Kingdee EBG host (file download service): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.file.atomic;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDownload extends IBankService {
    boolean match(DownLoadFileRequest request);

    List<DownloadFileDetail> doBiz(DownLoadFileRequest request);
}
