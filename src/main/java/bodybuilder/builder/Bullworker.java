/*
 * Parses an XML document with a shared SAX builder whose validation setting comes from Config. It
 * keeps the root's object children both in document order and, where they have a name attribute,
 * by name. Each constructor parses at once and wraps JDOMException and IOException in
 * BodyBuilderException. The getMuscle methods call Builder.getValue on the stored element each
 * time and never cache the built object.
 */
package bodybuilder.builder;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.Config;
import bodybuilder.util.jdom.ExtendedSAXBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * <br>
 *	JDOMを構築し、Objectを構築するマッピングメソッドを提供します。<br>
 * 
 */
public class Bullworker {

	/**
	 * Static, so one parser instance is shared by all Bullworker objects.
	 */
	private static final ExtendedSAXBuilder builder=new ExtendedSAXBuilder(Config.isValidate());
	private static final String OBJECT_ELEMENT="object";
	private static final String OBJECT_NAME_ATTRIBUTE="name";

	private List objectList;
	private Map objectMap;

	public Bullworker(String filepath){
		this(new File(filepath));
	}

	public Bullworker(File file){

		this.objectList=new ArrayList();
		this.objectMap=new HashMap();

		try {
			loadObjects(builder.build(file));
		} catch (JDOMException e) {
			throw new BodyBuilderException(e);
		} catch (IOException e) {
			throw new BodyBuilderException(e);
		}
	}

	public Bullworker(InputStream in){

		this.objectList=new ArrayList();
		this.objectMap=new HashMap();

		try {
			loadObjects(builder.build(in));
		} catch (JDOMException e) {
			throw new BodyBuilderException(e);
		} catch (IOException e) {
			throw new BodyBuilderException(e);
		}
	}

	public Bullworker(Reader in){

		this.objectList=new ArrayList();
		this.objectMap=new HashMap();

		try {
			loadObjects(builder.build(in));
		} catch (JDOMException e) {
			throw new BodyBuilderException(e);
		} catch (IOException e) {
			throw new BodyBuilderException(e);
		}
	}

	/**
	 * XMLファイルの中での一番上で定義されたobjectのObjectを返却します。
	 * コンストラクタが定義されているものは、引数が渡されます。
	 * @return lump
	 */
	public Object getMuscle() {
		// An empty document yields null. getMuscle(int) has no such check, so a bad index fails
		// inside List.get.
		if(objectList.size()<1)
			return null;

		Element object = (Element)objectList.get(0);
		return Builder.getValue(object);
	}

	/**
	 * XMLファイルの中で引数のindexに対応するobjectのObjectを返却します。
	 * 引数は省略できません。
	 * @param index
	 * @return lump
	 */
	public Object getMuscle(int index) {
		Element object = (Element)objectList.get(index);
		return Builder.getValue(object);
	}

	/**
	 * XMLファイルの中で引数のnameに対応するobjectのObjectを返却します。
	 * 引数は省略できません。
	 * @param name
	 * @return lump
	 */
	public Object getMuscle(String name) {
		Element object = (Element)objectMap.get(name);
		// An unknown name yields null rather than an exception.
		if(object==null)
			return null;

		return Builder.getValue(object);
	}

	private void loadObjects(Document doc){
		Element root = doc.getRootElement();
		// Only direct children of the root named object are kept. Deeper or differently named
		// elements are skipped.
		List list = root.getChildren(OBJECT_ELEMENT);
		for(int i = 0; i < list.size(); i++){
			Element object = (Element)list.get(i);
			add(object);
		}	
	}

	private void add(Element object){
		objectList.add(object);
		String objectName=object.getAttributeValue(OBJECT_NAME_ATTRIBUTE);
		// Unnamed objects are reachable only by index. A repeated name overwrites the earlier map
		// entry, while both elements stay in the list.
		if(objectName!=null)
			objectMap.put(objectName,object);
	}

}
