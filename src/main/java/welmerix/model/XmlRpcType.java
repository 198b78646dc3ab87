/*
 * Implemented by models that render themselves as a plain value, such as a Hashtable.
 */
package welmerix.model;

public interface XmlRpcType {
  public Object toXmlRpcType();
}
