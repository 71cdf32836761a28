// Stand-in for the Kingdee EBG host (LC received-documents record): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.credit;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.file.FileDetail;

public class CreditReceived extends Credit {
    private List<FileDetail> fileList;
    private String draftNo;
    private String dueDate;

    public List<FileDetail> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileDetail> fileList) {
        this.fileList = fileList;
    }

    public String getDraftNo() {
        return draftNo;
    }

    public void setDraftNo(String draftNo) {
        this.draftNo = draftNo;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}
