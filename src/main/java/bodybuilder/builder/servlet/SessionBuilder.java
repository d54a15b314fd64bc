/*
 * Fills a fresh MockHttpSession with one attribute per attribute child, in document order, and
 * returns it.
 */
package bodybuilder.builder.servlet;

import bodybuilder.builder.Builder;
import bodybuilder.builder.argument.Argument;

import java.util.List;

import org.jdom.Element;
import org.springframework.mock.web.MockHttpSession;

/**
 * Builds a session from its attribute children.
 */
public class SessionBuilder extends Builder {

  public SessionBuilder() {
    this.hasConstructor = false;
  }

  protected Object getMuscle(Element element, Argument argument) {
    MockHttpSession session = new MockHttpSession();

    List attributes = element.getChildren("attribute");
    for (int i = 0; i < attributes.size(); i++) {
      Element attribute = (Element) attributes.get(i);
      // setAttribute replaces, so with a repeated name the last child wins; values may be typed
      // objects built by getValue.
      session.setAttribute(getRequiredName(attribute), getValue(attribute));
    }
    return session;
  }
}
