package bodybuilder.util.jdom;

import org.jdom.DefaultJDOMFactory;

/**
 * The factory ExtendedSAXBuilder installs; every document the tests and builders read is made by
 * it.
 */
public class ExtendedJDOMFactory extends DefaultJDOMFactory {
}
