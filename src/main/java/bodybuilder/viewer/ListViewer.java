/*
 * Prints a List as a braced block in which each element gets an index label line and is then
 * dumped through Viewer.dump, one level deeper than the header.
 */
package bodybuilder.viewer;

import bodybuilder.util.ObjectUtils;
import bodybuilder.viewer.handler.OutputHandler;

import java.util.List;

public class ListViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        List list = (List) object;
        handler.print(ObjectUtils.getInfo(object) + " {");
        handler.indent();

        // An empty list prints only the header line and the closing brace.
        for (int i = 0; i < list.size(); i++) {
            handler.print("[" + i + "]=>");
            Viewer.dump(list.get(i), handler);
        }

        handler.unindent();
        handler.print("}");
    }
}
