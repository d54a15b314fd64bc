/*
 * Loads a required defaults resource and an optional override resource from the classpath into one
 * shared static Properties, then overlays JVM system properties, so a system property beats the
 * override file, which beats the defaults. Loading runs once in the static initializer, and any
 * failure there is printed and rethrown wrapped, so the class itself fails to initialize. Typed
 * accessors read keys under a common prefix and trim values. Boolean accessors fall back to a
 * per-key default, and the map helpers either strip a key prefix or group keys by the name before
 * the first dot.
 */
package bodybuilder.util;

import bodybuilder.exception.BodyBuilderException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 設定ファイル読取ユーティリティクラス.
 * 
 */
public class Config {

  /**
   * Shared mutable state read by every accessor; init clears and refills it, so all values reflect
   * the last init.
   */
  private static Properties config = new Properties();
  private static final String DEFAULT_CONFIG_FILE_NAME = "bodybuilder-default.properties";
  private static final String CONFIG_FILE_NAME = "bodybuilder.properties";
  private static final String PROP_KEY_PREFIX = "bodybuilder.";
  private static final String INSPECTION_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "inspection.";
  private static final String VIEW_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "view.";
  private static final String BUILDER_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "builder.";
  private static final String VIEWER_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "viewer.";
  private static final String INSPECTOR_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "inspector.";
  private static final String VALUE_PROP_KEY_PRIFIX = PROP_KEY_PREFIX + "value.";
  private static final String TEST_PROP_KEY_PREFIX = PROP_KEY_PREFIX + "test.";
  private static final String DATABASE_PROP_KEY_PREFIX = PROP_KEY_PREFIX + "database.";

  static {
    try {
      // A throw from a static initializer surfaces as ExceptionInInitializerError on first use,
      // and later uses of the class get NoClassDefFoundError.
      init();
    } catch (Throwable t) {
      t.printStackTrace();
      throw new BodyBuilderException("failed to initialize '" + Config.class.getName() + "'.", t);
    }
  }

  /**
   * XMLの妥当性検証をする場合はtrue、しない場合はfalse.
   * 
   * @return 妥当性検証をする場合はtrue、しない場合はfalse
   */
  public static boolean isValidate() {
    return getBooleanProperty(PROP_KEY_PREFIX + "xml.validate", false);
  }

  /**
   * 出力ハンドラの設定値.
   * 
   * @return 出力ハンドラの設定値
   */
  public static String getOutputHandler() {
    return getProperty(PROP_KEY_PREFIX + "output.handler");
  }

  /**
   * 検査時にサイズ検査をする場合はtrue、しない場合はfalse.
   * 
   * @return 検査時にサイズ検査をする場合はtrue、しない場合はfalse
   */
  public static boolean isInspectionSize() {
    return getBooleanProperty(INSPECTION_PROP_KEY_PRIFIX + "size", true);
  }

  /**
   * 検査時にキーセットの完全一致検査をする場合はtrue、しない場合はfalse.
   * 
   * @return 検査時にキーセットの完全一致検査をする場合はtrue、しない場合はfalse
   */
  public static boolean isInspectionKeySetStrictly() {
    return getBooleanProperty(INSPECTION_PROP_KEY_PRIFIX + "keyset.strictly", false);
  }

  /**
   * 検査時にクラスの検査をする場合はtrue、しない場合はfalse.
   * 
   * @return 検査時にクラスの検査をする場合はtrue、しない場合はfalse
   */
  public static boolean isInspectionClass() {
    return getBooleanProperty(INSPECTION_PROP_KEY_PRIFIX + "class", true);
  }

  /**
   * 検査時に例外の正規表現検査をする場合はtrue、しない場合はfalse.
   * 
   * @return 検査時に例外の正規表現検査をする場合はtrue、しない場合はfalse
   */
  public static boolean isInspectionExceptionRegex() {
    return getBooleanProperty(INSPECTION_PROP_KEY_PRIFIX + "exception.regex", true);
  }

  /**
   * 検査時に原因例外の検査をする場合はtrue、しない場合はfalse.
   * 
   * @return 検査時に原因例外の検査をする場合はtrue、しない場合はfalse
   */
  public static boolean isInspectionExceptionCause() {
    return getBooleanProperty(INSPECTION_PROP_KEY_PRIFIX + "exception.cause", false);
  }

  /**
   * 検査時に無視すべきプロパティを取得.
   * 
   * @return 検査時に無視すべきプロパティ
   */
  public static Map getIgnoreProperties() {
    // Each comma-separated entry is split on '|' or '/', and the first part becomes the key mapped
    // to the remaining parts. For example, "Foo|a|b" gives Foo -> [a, b], and "Foo" alone gives
    // Foo -> []. A later entry with the same first part replaces an earlier one, and an absent
    // property gives an empty map.
    String[] values = getList(getProperty(INSPECTION_PROP_KEY_PRIFIX + "ignore.properties"));
    Map ignores = new HashMap();
    for (int i = 0; i < values.length; i++) {
      String[] parts = values[i].split("[|/]");
      List props = new ArrayList(Arrays.asList(parts));
      props.remove(0);
      ignores.put(parts[0], props);
    }
    return ignores;
  }

  /**
   * 例外スタックトレースを出力する場合はtrue、しない場合はfalse.
   * 
   * @return 例外スタックトレースを出力する場合はtrue、しない場合はfalse
   */
  public static boolean isViewPrintStackTrace() {
    return getBooleanProperty(VIEW_PROP_KEY_PRIFIX + "stacktrace", false);
  }

  /**
   * ビルダーの設定を取得.
   * 
   * @return ビルダーの設定
   */
  public static Map getBuilderMap() {
    return subMap(BUILDER_PROP_KEY_PRIFIX);
  }

  /**
   * 表示コマンドに対応する表示クラスを取得.
   * 
   * @return 表示コマンドに対応する表示クラス
   */
  public static Map getViewerMap() {
    // Groups viewer keys by name. For example, "bodybuilder.viewer.x.type=a,b" with
    // "bodybuilder.viewer.x.class=C" gives {a=C, b=C}.
    return newMap(VIEWER_PROP_KEY_PRIFIX, ".type", ".class");
  }

  /**
   * 検査タイプに対応する検査クラスを取得.
   * 
   * @return 検査タイプに対応する検査クラス
   */
  public static Map getInspectorMap() {
    return newMap(INSPECTOR_PROP_KEY_PRIFIX, ".type", ".class");
  }

  /**
   * 決められた文字列からクラスを生成する情報を取得.
   * 
   * @return 決められた文字列からクラスを生成する情報
   */
  public static Map getValueMap() {
    return newMap(VALUE_PROP_KEY_PRIFIX, ".format", ".class");
  }

  /**
   * テストケースのルートフォルダを取得.
   * 
   * @return テストケースのルートフォルダ
   */
  public static String[] getTestRootDirs() {
    // Required, so an absent key throws instead of returning an empty array.
    String dirs = getRequiredProperty(TEST_PROP_KEY_PREFIX + "root.dirs");
    String[] roots = getList(dirs);
    for (int i = 0; i < roots.length; i++) {
      roots[i] = FileUtils.removeEndSeparator(roots[i]);
    }
    return roots;
  }

  /**
   * テストケースを無視するフォルダを取得.
   * 
   * @return テストケースを無視するフォルダ
   */
  public static List getTestIgnoreDirs() {
    String dirs = getProperty(TEST_PROP_KEY_PREFIX + "ignore.dirs");
    // An absent key gives an empty modifiable list, while the other path returns a fixed-size list
    // backed by the array, which rejects add and remove.
    if (dirs == null) {
      return new ArrayList();
    }
    String[] ignores = getList(dirs);
    for (int i = 0; i < ignores.length; i++) {
      ignores[i] = FileUtils.removeEndSeparator(ignores[i]);
    }
    return Arrays.asList(ignores);
  }

  /**
   * テストケースのタイプ,テストケースクラス名リストを取得.
   * 
   * @return テストケースのタイプ,テストケースクラス名リスト
   */
  public static Map getTestCaseMap() {
    return subMap(TEST_PROP_KEY_PREFIX + "type.");
  }

  /**
   * データベース接続のDriver.
   * 
   * @return データベース接続のDriver
   */
  public static String getDatabaseDriver() {
    return getRequiredProperty(DATABASE_PROP_KEY_PREFIX + "driver");
  }

  /**
   * データベース接続のURL.
   * 
   * @return データベース接続のURL
   */
  public static String getDatabaseUrl() {
    return getRequiredProperty(DATABASE_PROP_KEY_PREFIX + "url");
  }

  /**
   * データベース接続のユーザー.
   * 
   * @return データベース接続のユーザー
   */
  public static String getDatabaseUser() {
    return getRequiredProperty(DATABASE_PROP_KEY_PREFIX + "user");
  }

  /**
   * データベース接続のパスワード.
   * 
   * @return データベース接続のパスワード
   */
  public static String getDatabasePassword() {
    return getRequiredProperty(DATABASE_PROP_KEY_PREFIX + "password");
  }

  /**
   * データセットの設定値を取得.
   * 
   * @return データセットの設定値
   */
  public static Map getDataSetMap() {
    return subMap(DATABASE_PROP_KEY_PREFIX + "dataset.");
  }

  /**
   * エクセルファイルのトリムの可否設定を取得.
   * 
   * @return true：トリムを有効とする、false：有効としない
   */
  public static boolean isXlsTrim() {
    return getBooleanProperty(DATABASE_PROP_KEY_PREFIX + "xlstrim", false);
  }

  /**
   * 設定値を取得.
   * 
   * @param key
   *          キー
   * @return 設定値
   */
  public static String getProperty(String key) {
    // Trimming happens here, so every accessor and both map helpers see trimmed values; null
    // passes through unchanged.
    String value = config.getProperty(key);
    return value != null ? value.trim() : value;
  }

  /**
   * 必須の設定値を取得.
   * 
   * @param key
   *          キー
   * @return 設定値
   */
  public static String getRequiredProperty(String key) {
    String value = getProperty(key);
    if (value == null) {
      throw new BodyBuilderException("undefined property '" + key + "'.");
    }
    return value;
  }

  private static boolean getBooleanProperty(String key, boolean defaultValue) {
    String value = getProperty(key);
    // The match ignores case, so "TRUE" counts. Anything else, including null or "yes", yields
    // defaultValue.
    if ("true".equalsIgnoreCase(value)) {
      return true;
    } else if ("false".equalsIgnoreCase(value)) {
      return false;
    }
    return defaultValue;
  }

  /**
   * Scans every loaded key, including system properties, and strips the prefix. For example,
   * prefix "bodybuilder.builder." and key "bodybuilder.builder.foo=Bar" give foo -> Bar.
   */
  private static Map subMap(String keyPrefix) {
    Map map = new HashMap();
    for (Iterator iterator = config.keySet().iterator(); iterator.hasNext();) {
      String key = (String) iterator.next();
      if (key.startsWith(keyPrefix)) {
        String value = getProperty(key);
        key = key.substring(keyPrefix.length());
        map.put(key, value);
      }
    }
    return map;
  }

  private static Map newMap(String keyPrefix, String keySuffix1, String keySuffix2) {
    Map map = new HashMap();
    Map submap = subMap(keyPrefix);
    Iterator keys = submap.keySet().iterator();
    Set nameSet = new HashSet();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      // A sub-key with no dot makes indexOf return -1, and substring then throws
      // StringIndexOutOfBoundsException.
      String name = key.substring(0, key.indexOf('.'));
      nameSet.add(name);
    }
    Iterator names = nameSet.iterator();
    while (names.hasNext()) {
      String name = (String) names.next();
      // A missing suffix1 key gives an empty list, so that name adds no entries, but its suffix2
      // value is still checked below.
      String[] nameList = getList((String) submap.get(name + keySuffix1));
      String value = (String) submap.get(name + keySuffix2);
      if (value == null) {
        throw new BodyBuilderException("undefined value corresponding to key '" + keyPrefix + name
            + keySuffix1 + "'.");
      }
      for (int i = 0; i < nameList.length; i++) {
        // If two names list the same entry, whichever name the HashSet yields last wins, and that
        // order is not fixed.
        map.put(nameList[i], value);
      }
    }
    return map;
  }

  private static String[] getList(String value) {
    if (value == null) {
      return new String[0];
    }
    // Splits on commas and trims each part, so "a, b ,c" gives [a, b, c]; trailing empty parts are
    // dropped by String.split.
    String[] parts = value.split(",");
    for (int i = 0; i < parts.length; i++) {
      parts[i] = parts[i].trim();
    }
    return parts;
  }

  private static void init() {
    // The order sets precedence, since each later load or putAll overwrites earlier keys.
    config.clear();
    load(DEFAULT_CONFIG_FILE_NAME, true);
    load(CONFIG_FILE_NAME, false);
    config.putAll(System.getProperties());
  }

  private static void load(String filename, boolean required) {
    InputStream in = null;
    try {
      // Prefers the thread's context loader and falls back to this class's loader when the thread
      // has none.
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      if (classLoader == null) {
        classLoader = Config.class.getClassLoader();
      }
      in = classLoader.getResourceAsStream(filename);
      // A missing required file throws, while a missing optional file is skipped silently.
      if (required && in == null) {
        throw new BodyBuilderException("cannot load '" + filename + "' in CLASSPATH.");
      }
      if (in != null) {
        config.load(in);
      }
    } catch (IOException e) {
      throw new BodyBuilderException("cannot load '" + filename + "'.", e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          // A throw from finally replaces any exception already propagating from the try block.
          throw new BodyBuilderException("cannot close '" + filename + "'.", e);
        }
      }
    }
  }
}
