/*
 * Prints an HttpSession as a braced block of its attributes. Each attribute appears as a quoted
 * name label line followed by its recursively dumped value, one level deeper than the header.
 */
package bodybuilder.viewer.servlet;

import bodybuilder.util.ObjectUtils;
import bodybuilder.util.ServletObjectUtils;
import bodybuilder.viewer.Viewer;
import bodybuilder.viewer.handler.OutputHandler;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class SessionViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        HttpSession session = (HttpSession) object;
        handler.print(ObjectUtils.getInfo(object) + " {");
        handler.indent();

        // Only the map's keys are used, and each must be a String for the cast. Each value is
        // fetched from the session by name with getAttribute.
        Map attributes = ServletObjectUtils.getSessionAttributes(session);
        Iterator attrNames = attributes.keySet().iterator();
        while (attrNames.hasNext()) {
            String name = (String) attrNames.next();
            handler.print("[\"" + name + "\"]=>");
            Viewer.dump(session.getAttribute(name), handler);
        }

        handler.unindent();
        handler.print("}");
    }
}
