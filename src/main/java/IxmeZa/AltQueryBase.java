/*
 * Base for query processors that keeps its name, description and connection. At construction it
 * adds any alternate processor names from the AltQueryProcessor replication setting to the
 * inherited context.
 */
package IxmeZa;

abstract class AltQueryBase
  extends QueryProcessor
{
  protected String name;
  protected String description;
  protected ConnectionSettings connection;
  
  public AltQueryBase(String name, String description)
    throws Exception
  {
    super(name, description);
    this.name = name;
    this.description = description;
    String processors = DriverRegistry.replicationSettings.getSetting("AltQueryProcessor");
    // An empty setting adds nothing; otherwise the ';'-separated names are added to the alternates
    // in one call.
    if (processors.length() > 0)
    {
      String[] processorNames = StringUtils.split(processors, true, ';');
      super.getContext().getAlternates().add(processorNames);
    }
  }
  
  protected void setConnection(ConnectionSettings connection)
  {
    this.connection = connection;
  }
  
  protected String getName()
  {
    return name;
  }
  
  protected String getDescription()
  {
    return description;
  }
}
