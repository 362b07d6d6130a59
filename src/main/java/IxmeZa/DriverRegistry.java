package IxmeZa;

import java.util.Hashtable;

public class DriverRegistry {

    /**
     * Whether logging of the driver is enabled.
     */
    public static final boolean logEnabled = false;

    /**
     * Whether trace logging of the driver is enabled.
     */
    public static final boolean traceEnabled = false;

    /**
     * The default schema of the driver.
     */
    public static final String defaultSchema = "";

    /**
     * The columns excluded from the schema of the driver.
     */
    public static final String[] excludedColumns = null;

    /**
     * The columns included in the schema of the driver.
     */
    public static final String[] includedColumns = null;

    /**
     * A mapping of all available procedure names and their associated  classes.
     */
    public static final Hashtable<String, Class> procedureClasses = new Hashtable<String, Class>();

    static {
        procedureClasses.put("RSSBUS.QUICKBOOKSPOSADOOPS.QBPOS", QbPosQueryAdapter.class );
        procedureClasses.put("RSSBUS.QUICKBOOKSPOSADOOPS.TESTCONNECTION", TestConnectionProcedure.class );
    }

    /**
     * A mapping of all available legacy cursor classes to their associated names.
     */
    public static final Hashtable<String, Class> legacyClasses = null;

    /**
     * Replication column settings.
     */
    public static final ReplicationConfig replicationSettings = new ReplicationConfig();

    static {
        ExtensionManager.register(new ObjectFactory());
    }

    static {
        replicationSettings.add("ReplicationTimeCheckColumn=TimeModified" );
    }
}
