/*
 * A DomainModel carrying a name that is fixed at construction and returned by getName as given,
 * null included.
 */
package welmerix.model;

public class NameModel
	extends DomainModel {

  private String name = null;

  /**
   * Constructor for NameModel.
   */
  public NameModel(String name) {
    super();
    this.name = name;
  }

  public String getName() {
    return name;
  }

}
