// Stand-in for the Kingdee EBG host (payment attachment; filePath is the local file the runner was given): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.model;

public class PayAttachment {
    private String fileName;
    private String filePath;
    private String fileID;
    private int status;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
