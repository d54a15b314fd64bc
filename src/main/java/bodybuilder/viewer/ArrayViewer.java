/*
 * Prints any array, primitive or object, as a braced block: a header line, then for each index a
 * label line followed by the recursively dumped element, both one level deeper than the header.
 */
package bodybuilder.viewer;

import bodybuilder.util.ObjectUtils;
import bodybuilder.viewer.handler.OutputHandler;

import java.lang.reflect.Array;

public class ArrayViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        // java.lang.reflect.Array reads int[] and String[] alike.
        int len = Array.getLength(object);
        handler.print(ObjectUtils.getInfo(object) + " {");
        handler.indent();

        for (int i = 0; i < len; i++) {
            handler.print("[" + i + "]=>");
            Viewer.dump(Array.get(object, i), handler);
        }

        handler.unindent();
        handler.print("}");
    }
}
