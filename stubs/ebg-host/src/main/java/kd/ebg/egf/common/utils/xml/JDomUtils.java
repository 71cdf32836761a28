// Stand-in for the Kingdee EBG host (JDOM2 helpers): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.utils.xml;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBServiceException;

public class JDomUtils {

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        Element child = addChild(parent, name);
        child.setText(text == null ? "" : text);
        return child;
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    /** The element as an XML document text with the declaration of the given encoding. */
    public static String root2String(Element root, String encoding) {
        XMLOutputter out = new XMLOutputter(Format.getRawFormat().setEncoding(encoding));
        return "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + out.outputString(root);
    }

    public static String getChildText(Element parent, String name) {
        return parent == null ? null : parent.getChildText(name);
    }

    public static String getChildTextNotNull(Element parent, String name) {
        return getChildElementNotNull(parent, name).getText();
    }

    public static Element getChildElementNotNull(Element parent, String name) {
        Element child = parent == null ? null : parent.getChild(name);
        if (child == null) {
            throw new EBServiceException(String.format(ResManager.loadKDString("银行返回的报文缺少节点<%s>。", "JDomUtils_0", "ebg-host"), name));
        }
        return child;
    }
}
