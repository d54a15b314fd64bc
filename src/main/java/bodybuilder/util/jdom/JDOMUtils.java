/*
 * Static helpers that read child elements and attributes from a JDOM Element. When something is
 * absent they either return null or a default, or throw a BodyBuilderException that names both the
 * missing item and the parent element.
 */
package bodybuilder.util.jdom;

import bodybuilder.exception.BodyBuilderException;

import java.util.List;

import org.jdom.Element;

public class JDOMUtils {

    /**
     * Allows at most one child element. No children gives null, and two or more throw, so use this
     * where a single optional child is expected.
     */
    public static Element getChild(Element element) {
        List children = element.getChildren();
        if (children == null || children.size() <= 0) {
            return null;
        } else if (children.size() > 1) {
            throw new BodyBuilderException("too many children as '" + element.getName() + "'.");
        }

        return ((Element) children.get(0));
    }

    /**
     * Only zero children throws. When there are several children, the first is returned without
     * complaint, unlike getChild.
     */
    public static Element getRequiredChild(Element element) {
        List children = element.getChildren();
        if (children == null || children.size() <= 0) {
            throw new BodyBuilderException("undefined child as '" + element.getName() + "'.");
        }

        return ((Element) children.get(0));
    }

    /**
     * Looks up the first child with this name and throws instead of returning null when there is
     * none.
     */
    public static Element getRequiredChild(Element element, String name) {
        Element child = element.getChild(name);
        if (child == null) {
            throw new BodyBuilderException("undefined element '" + name + "' as '" + element.getName() + "'.");
        }

        return child;
    }

    public static List getRequiredChildren(Element element, String name) {
        List children = element.getChildren(name);
        if (children == null || children.size() < 0) {
            throw new BodyBuilderException("undefined elements '" + name + "' as '" + element.getName() + "'.");
        }

        return children;
    }

    public static boolean hasChild(Element element, String name) {
        Element child = element.getChild(name);
        return (child != null);
    }

    /**
     * Falls back to defaultValue only when the attribute is absent, so an attribute present with
     * empty text returns that empty text.
     */
    public static String getAttrValue(Element element, String name, String defaultValue) {
        String value = element.getAttributeValue(name);
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    public static String getRequiredAttrValue(Element element, String name) {
        String value = element.getAttributeValue(name);
        if (value == null) {
            throw new BodyBuilderException("undefined attribute '" + name + "' as '" + element.getName() + "'.");
        }

        return value;
    }

    /**
     * In this form, a missing or unrecognized value counts as true.
     */
    public static boolean getAttrBoolValue(Element element, String name) {
        return getAttrBoolValue(element, name, true);
    }

    /**
     * Compares ignoring case, so TRUE gives true and False gives false. Any other text, such as
     * yes, or a missing attribute returns defaultValue.
     */
    public static boolean getAttrBoolValue(Element element, String name, boolean defaultValue) {
        String value = element.getAttributeValue(name);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        } else if ("false".equalsIgnoreCase(value)) {
            return false;
        }

        return defaultValue;
    }
}
