package IxmeZa;

class AssociationEnd extends ObjectDescriptor {
  private String role = "";

  private String type = "";

  private int multiplicity = 0;

  private int onDelete = 0;

  /**
   * Gets the role.
   *
   * @return the role
   */
  public String getRole() {
    return role;
  }

  /**
   * Gets the type.
   *
   * @return the type
   */
  public String getType() {
    return resolveName(type);
  }

  /**
   * Gets the multiplicity: 1 for "1", 2 for "*", else 0.
   *
   * @return the multiplicity
   */
  public int getMultiplicity() {
    return multiplicity;
  }

  /**
   * Gets the on delete action: 1 for "Cascade", else 0.
   *
   * @return the onDelete
   */
  public int getOnDelete() {
    return onDelete;
  }

  /**
   * Reads the end's attributes and its OnDelete child, then restores the
   * handler's path.
   *
   * @param name
   * @param handler
   */
  public AssociationEnd(final String name, final Schema handler) {
    super(name, handler);
    String prev = handler.getCurrentPath();
    role = handler.getAttribute("Role");
    type = handler.getAttribute("Type");
    String tmpStr = handler.getAttribute("Multiplicity");
    if (TextUtil.isEqual(tmpStr, "1")) {
      multiplicity = 1;
    } else if (TextUtil.isEqual(tmpStr, "*")) {
      multiplicity = 2;
    } else {
      multiplicity = 0;
    }
    if (handler.moveTo(handler.getCurrentPath() + "/OnDelete")) {
      tmpStr = handler.getAttribute("Action");
      if (TextUtil.isEqual(tmpStr, "Cascade")) {
        onDelete = 1;
      } else {
        onDelete = 0;
      }
    }
    handler.setCurrentPath(prev);
  }
}
