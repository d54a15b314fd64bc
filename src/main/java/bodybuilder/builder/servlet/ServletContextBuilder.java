/*
 * Fills a fresh MockServletContext with one attribute per attribute child, in document order, and
 * returns it; no other child is read.
 */
package bodybuilder.builder.servlet;

import bodybuilder.builder.Builder;
import bodybuilder.builder.argument.Argument;

import java.util.List;

import org.jdom.Element;
import org.springframework.mock.web.MockServletContext;

/**
 * Builds a servlet context from its attribute children.
 */
public class ServletContextBuilder extends Builder {

  public ServletContextBuilder() {
    this.hasConstructor = false;
  }

  protected Object getMuscle(Element element, Argument argument) {
    MockServletContext context = new MockServletContext();

    List attributes = element.getChildren("attribute");
    for (int i = 0; i < attributes.size(); i++) {
      Element attribute = (Element) attributes.get(i);
      // setAttribute replaces, so with a repeated name the last child wins; getValue lets a value
      // be any built object, not only a string.
      context.setAttribute(getRequiredName(attribute), getValue(attribute));
    }
    return context;
  }
}
