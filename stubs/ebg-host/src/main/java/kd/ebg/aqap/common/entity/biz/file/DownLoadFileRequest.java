// Stand-in for the Kingdee EBG host (file download request): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.file;

import java.util.List;

public class DownLoadFileRequest {
    private List<DownloadFileDetail> details;

    public List<DownloadFileDetail> getDetails() {
        return details;
    }

    public void setDetails(List<DownloadFileDetail> details) {
        this.details = details;
    }
}
