package bodybuilder.util;

import bodybuilder.exception.BodyBuilderException;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Bean property utilities whose checked exceptions become BodyBuilderException.
 * 
 */
public class ExtendedPropertyUtils {

  /**
   * プロパティを設定.
   * 
   * @param bean Bean
   * @param name プロパティ名
   * @param value 値
   */
  public static void setProperty(Object bean, String name, Object value) {
    // Each reflective failure is wrapped with the property name and the bean, and keeps its cause;
    // runtime exceptions from PropertyUtils are not caught.
    try {
      PropertyUtils.setProperty(bean, name, value);
    } catch (IllegalAccessException e) {
      throw new BodyBuilderException("cannot set property '" + name + "' as '" + bean + "'.", e);
    } catch (InvocationTargetException e) {
      // Here the setter itself threw, and its exception is the cause's target.
      throw new BodyBuilderException("cannot set property '" + name + "' as '" + bean + "'.", e);
    } catch (NoSuchMethodException e) {
      throw new BodyBuilderException("cannot set property '" + name + "' as '" + bean + "'.", e);
    }
  }
}
