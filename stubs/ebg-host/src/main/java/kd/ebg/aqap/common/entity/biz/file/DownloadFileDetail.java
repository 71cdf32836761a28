// Stand-in for the Kingdee EBG host (file to download): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.file;

public class DownloadFileDetail {
    private String fileId;
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
