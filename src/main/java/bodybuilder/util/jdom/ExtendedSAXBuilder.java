/*
 * A SAXBuilder whose every constructor first passes its arguments to the matching SAXBuilder
 * constructor and then installs a new ExtendedJDOMFactory, so each document it builds is created
 * through that factory.
 */
package bodybuilder.util.jdom;

import org.jdom.input.SAXBuilder;

public class ExtendedSAXBuilder extends SAXBuilder {

    public ExtendedSAXBuilder() {
        setFactory(new ExtendedJDOMFactory());
    }

    public ExtendedSAXBuilder(boolean validate) {
        super(validate);
        setFactory(new ExtendedJDOMFactory());
    }

    public ExtendedSAXBuilder(String saxDriverClass) {
        super(saxDriverClass);
        setFactory(new ExtendedJDOMFactory());
    }

    public ExtendedSAXBuilder(String saxDriverClass, boolean validate) {
        super(saxDriverClass, validate);
        setFactory(new ExtendedJDOMFactory());
    }
}
