/*
 * Maps the "xml" formatter type to ExtendedXMLJUnitResultFormatter and gives that class the ".xml"
 * extension. Every other type or class goes to FormatterElement unchanged.
 */
package bodybuilder.ant.xmltest;

import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;

public class ExtendedFormatterElement extends FormatterElement {
    public void setType(TypeAttribute type) {
        if ("xml".equals(type.getValue())) {
            setClassname(ExtendedXMLJUnitResultFormatter.class.getName());
        } else {
            super.setType(type);
        }
    }

    public void setClassname(String classname) {
        if (ExtendedXMLJUnitResultFormatter.class.getName().equals(classname)) {
            setExtension(".xml");
        }
        super.setClassname(classname);
    }
}
