// Stand-in for the Kingdee EBG host (attachment upload state): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.status;

public enum AttachmentState {
    SUBMITED(1), FAIL(2);

    private final int id;

    AttachmentState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
