/*
 * Prints a ServletContext as a braced block of its attributes. Each attribute name gets a quoted
 * label line, and the attribute's value is then dumped recursively at the same deeper indent.
 */
package bodybuilder.viewer.servlet;

import bodybuilder.util.ObjectUtils;
import bodybuilder.util.ServletObjectUtils;
import bodybuilder.viewer.Viewer;
import bodybuilder.viewer.handler.OutputHandler;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

public class ServletContextViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        ServletContext context = (ServletContext) object;
        handler.print(ObjectUtils.getInfo(object) + " {");
        handler.indent();

        // The map supplies only the names, and each must be a String for the cast. Each value is
        // read again from the context with getAttribute.
        Map attributes = ServletObjectUtils.getServletContextAttributes(context);
        Iterator attrNames = attributes.keySet().iterator();
        while (attrNames.hasNext()) {
            String name = (String) attrNames.next();
            handler.print("[\"" + name + "\"]=>");
            Viewer.dump(context.getAttribute(name), handler);
        }

        handler.unindent();
        handler.print("}");
    }
}
