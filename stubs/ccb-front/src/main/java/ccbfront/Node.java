// Stands in for China Construction Bank's front machine (外联平台): a minimal XML writer for its answers.
package ccbfront;

import java.util.ArrayList;
import java.util.List;

final class Node {
    final String name;
    final List<Node> kids = new ArrayList<>();
    String text;
    boolean raw;

    Node(String name) {
        this.name = name;
    }

    // adds a text child and returns this node
    Node add(String n, Object v) {
        Node c = child(n);
        c.text = v == null ? "" : v.toString();
        return this;
    }

    // adds a text child written without escaping '<' and '>' (the bank writes DET so)
    Node raw(String n, String v) {
        add(n, v);
        kids.get(kids.size() - 1).raw = true;
        return this;
    }

    Node child(String n) {
        Node c = new Node(n);
        kids.add(c);
        return c;
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name).append('>');
        if (text != null) {
            String t = text.replace("&", "&amp;");
            sb.append(raw ? t : t.replace("<", "&lt;").replace(">", "&gt;"));
        }
        for (Node k : kids) {
            k.write(sb);
        }
        sb.append("</").append(name).append('>');
    }
}
