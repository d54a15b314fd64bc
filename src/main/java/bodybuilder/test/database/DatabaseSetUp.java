/*
 * Holds one database setup step read from an element: the dataset file path and its type. The
 * static block registers the configured driver when the class is initialized and throws if that
 * fails. setUp opens DbUnitUtils with the configured URL, user and password and loads the dataset
 * file into the database.
 */
package bodybuilder.test.database;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.Config;
import bodybuilder.util.DbUnitUtils;
import bodybuilder.util.FileUtils;
import bodybuilder.util.jdom.JDOMUtils;

import java.io.File;
import java.util.Map;

import org.jdom.Element;

/**
 * データベースセットアップです。<br/>
 *
 */
public class DatabaseSetUp {
  
  private String file = null;
  private String type = null;
  
  static {
    try {
      DbUnitUtils.registerDriver(Config.getDatabaseDriver());
    } catch (Throwable e) {
      e.printStackTrace();
      throw new BodyBuilderException("failed to initialize '" + DatabaseSetUp.class.getName() + "'.", e);
    }
  }
  
  /**
   * エレメントから構築します。<br/>
   * 
   * @param element setUpエレメント
   * @param baseDir 基底ディレクトリ
   */
  public DatabaseSetUp(Element element, String baseDir) {
    file = JDOMUtils.getRequiredAttrValue(element, "file");
    // A relative path is resolved against baseDir with the platform separator; an absolute path is
    // kept as given.
    if (!FileUtils.isFullPath(file)) {
      file = baseDir + File.separator + file;
    }
    
    type = element.getAttributeValue("type");
    // When the type attribute is missing, the type is taken from the configured dataset map by
    // file extension. It may remain null when no entry matches.
    if (type == null) {
      Map dataSetMap = Config.getDataSetMap();
      type = (String) dataSetMap.get(FileUtils.getExt(file));
    }
  }

  /**
   * セットアップを実行します。<br/>
   */
  public void setUp() {
    Config.getDatabaseDriver();
    String url = Config.getDatabaseUrl();
    String user = Config.getDatabaseUser();
    String password = Config.getDatabasePassword();
    
    DbUnitUtils utils = new DbUnitUtils(url, user, password);
    utils.setUpDatabase(file, type);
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
}
