/*
 * Base class of the type-specific printers and the entry point for dumping. Each value is matched
 * to a Viewer through ViewerMapping, and viewers call dump again for nested values, sharing one
 * OutputHandler and its indent level.
 */
package bodybuilder.viewer;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;
import bodybuilder.viewer.handler.OutputHandler;
import bodybuilder.viewer.handler.StandardOutputHandler;

public abstract class Viewer {

    public abstract void output(Object object, OutputHandler handler);


    public static void dump(Object object) {
        // A configured handler class name is instantiated through ObjectUtils.getObject. When none
        // is set, output goes to standard out.
        String handlerClassName = Config.getOutputHandler();
        OutputHandler handler = null;

        if (handlerClassName != null) {
            handler = (OutputHandler) ObjectUtils.getObject(handlerClassName);
        } else {
            handler = new StandardOutputHandler();
        }

        dump(object, handler);
    }

    public static void dump(Object object, OutputHandler handler) {
        Viewer viewer = ViewerMapping.getViewer(object);
        // A value with no mapped viewer becomes a single info line, which ends the recursion.
        if (viewer == null) {
            handler.print(ObjectUtils.getInfo(object, true));
            return;
        }

        viewer.output(object, handler);
    }
}
