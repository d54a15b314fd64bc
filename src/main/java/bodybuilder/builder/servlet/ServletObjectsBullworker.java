/*
 * Parses an XML description from a file, path, stream or reader. It then builds a servlet context,
 * request and session from the root's children through Builder.build. Each constructor parses and
 * then calls loadObjects once. An object whose element is absent stays null in its getter.
 */
package bodybuilder.builder.servlet;

import bodybuilder.builder.Builder;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.Config;
import bodybuilder.util.jdom.ExtendedSAXBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class ServletObjectsBullworker {

  /**
   * One parser serves all instances and is created at class load, so Config's validation setting
   * is read only once.
   */
  private static final ExtendedSAXBuilder builder =
    new ExtendedSAXBuilder(Config.isValidate());

  private static final String SERVLETCONTEXT_ELEMENT = "servletcontext";
  private static final String REQUEST_ELEMENT = "request";
  private static final String SESSION_ELEMENT = "session";

  private ServletContext servletcontext = null;
  private HttpServletRequest request = null;
  private HttpSession session = null;

  public ServletObjectsBullworker(String filename) {
    this(new File(filename));
  }

  /**
   * Parse and I/O errors both become the unchecked BodyBuilderException, with the original as
   * cause.
   */
  public ServletObjectsBullworker(File file) {
    try {
      loadObjects( builder.build(file) );
    } catch (JDOMException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }

  public ServletObjectsBullworker(InputStream in) {
    try {
      loadObjects( builder.build(in) );
    } catch (JDOMException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }

  public ServletObjectsBullworker(Reader reader) {
    try {
      loadObjects( builder.build(reader) );
    } catch (JDOMException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }

  public ServletContext getServletContext() {
    return servletcontext;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public HttpSession getSession() {
    return session;
  }

  /**
   * Only the first child of each name is used. The built object is cast to its servlet type, so a
   * build of another type fails with ClassCastException.
   */
  private void loadObjects(Document doc) {
    Element root = doc.getRootElement();

    Element servletcontext = root.getChild(SERVLETCONTEXT_ELEMENT);
    if (servletcontext != null) {
      this.servletcontext = (ServletContext) Builder.build(servletcontext);
    }

    Element request = root.getChild(REQUEST_ELEMENT);
    if (request != null) {
      this.request = (HttpServletRequest) Builder.build(request);
    }

    Element session = root.getChild(SESSION_ELEMENT);
    if (session != null) {
      this.session = (HttpSession) Builder.build(session);
    }
  }
}
