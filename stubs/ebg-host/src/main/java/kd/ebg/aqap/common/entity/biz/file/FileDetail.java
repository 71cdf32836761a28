// Stand-in for the Kingdee EBG host (file of a bank notice): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.file;

public class FileDetail {
    private int id;
    private String fileId;
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
