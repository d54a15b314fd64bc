/*
 * Prints a Set like a list: a braced block of index-labelled elements, each dumped recursively
 * through Viewer.dump.
 */
package bodybuilder.viewer;

import bodybuilder.util.ObjectUtils;
import bodybuilder.viewer.handler.OutputHandler;

import java.util.Iterator;
import java.util.Set;

public class SetViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        Set set = (Set) object;
        handler.print(ObjectUtils.getInfo(object) + " {");
        handler.indent();

        Iterator ite = set.iterator();
        // The index only counts iteration steps and is not stored in the set, so the numbering
        // follows whatever order the iterator yields.
        for (int i = 0; ite.hasNext(); i++) {
            handler.print("[" + i + "]=>");
            Viewer.dump(ite.next(), handler);
        }

        handler.unindent();
        handler.print("}");
    }
}
