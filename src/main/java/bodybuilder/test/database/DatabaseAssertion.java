/*
 * Holds one database assertion read from an element: the dataset file path, its type, and
 * per-table columns to ignore. Class initialization registers the configured database driver and
 * throws if that fails, so no instance can be created without it. assertDataSetEquals opens
 * DbUnitUtils with the configured URL, user and password. It then compares the dataset file with
 * the database, passing the ignore map.
 */
package bodybuilder.test.database;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.Config;
import bodybuilder.util.DbUnitUtils;
import bodybuilder.util.FileUtils;
import bodybuilder.util.jdom.JDOMUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * データベースアサーションです。<br/>
 *
 */
public class DatabaseAssertion {
  
  private String file = null;
  private String type = null;
  private Map ignore = null;
  
  static {
    try {
      DbUnitUtils.registerDriver(Config.getDatabaseDriver());
    } catch (Throwable e) {
      e.printStackTrace();
      throw new BodyBuilderException("failed to initialize '" + DatabaseAssertion.class.getName() + "'.", e);
    }
  }
  
  /**
   * エレメントから構築します。<br/>
   * 
   * @param element assertionエレメント
   * @param baseDir 基底ディレクトリ
   */
  public DatabaseAssertion(Element element, String baseDir) {
    file = JDOMUtils.getRequiredAttrValue(element, "file");
    // A relative file is joined to baseDir with the platform separator. For example, "data.xls"
    // with baseDir "/tests/a" becomes "/tests/a/data.xls" on Unix; an absolute path is kept as
    // given.
    if (!FileUtils.isFullPath(file)) {
      file = baseDir + File.separator + file;
    }
    
    type = element.getAttributeValue("type");
    // Without a type attribute, the type is looked up in the configured dataset map by the
    // extension from FileUtils.getExt. It stays null when the map has no entry for that extension.
    if (type == null) {
      Map dataSetMap = Config.getDataSetMap();
      type = (String) dataSetMap.get(FileUtils.getExt(file));
    }
    
    ignore = buildIgnore(element);
  }
  
  /**
   * アサーションを実行します。<br/>
   */
  public void assertDataSetEquals() {
    Config.getDatabaseDriver();
    String url = Config.getDatabaseUrl();
    String user = Config.getDatabaseUser();
    String password = Config.getDatabasePassword();
    
    DbUnitUtils utils = new DbUnitUtils(url, user, password);
    utils.assertDataSetEquals(file, type, ignore);
  }

  /**
   * ファイルを取得します。<br/>
   * 
   * @return ファイル
   */
  public String getFile() {
    return file;
  }
  
  /**
   * データセットのタイプを取得します。<br/>
   * 
   * @return データセットのタイプ
   */
  public String getType() {
    return type;
  }

  /**
   * 比較除外設定を取得します。<br/>
   * 
   * @return 比較除外設定
   */
  public Map getIgnore() {
    return ignore;
  }
  
  /**
   * Maps each upper-cased table name to its trimmed, upper-cased column names. For example,
   * table="users" columns="id, updated_at" gives "USERS" mapped to ["ID", "UPDATED_AT"]. A second
   * ignore element for the same table replaces the earlier columns instead of merging with them.
   * With no ignore children the map is empty, not null.
   */
  private Map buildIgnore(Element element) {
    Map ignore = new HashMap();
    
    List children = element.getChildren("ignore");
    for (int i = 0; i < children.size(); i++) {
      Element child = (Element) children.get(i);
      String table = JDOMUtils.getRequiredAttrValue(child, "table");
      String[] colmuns = JDOMUtils.getRequiredAttrValue(child, "columns").split(",");
      for (int j = 0; j < colmuns.length; j++) {
        colmuns[j] = colmuns[j].trim().toUpperCase();
      }
      ignore.put(table.toUpperCase(), colmuns);
    }
    
    return ignore;
  }
}
