// Stand-in for the Kingdee EBG host (a multi-language text, Chinese only): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String text, String id, String project) {
        this.description = ResManager.loadKDString(text, id, project);
    }

    public String getDescription() { return description; }
}
