package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Lists the available connector modules and their manifest information.
 */
public class ListConnectors implements ExecutableOperation {

    /**
     * Descriptor for the Operation.
     */
    public String getDescriptor() {
        return "<rsb:info "
                + "desc='Lists all available modules or reads modules information from a specified assembly.' "
                + "treatas='list'>"
                + "<ns prefix='rsb' name='http://www.vendor.example/ns?RsbOps/v2/'/>"
                + "<input name=connector desc='To select the connector to be listed based on name.' default='*'/>"
                + "<input name=operation desc='To select the modules based on an operation name.' default='*'/>"
                + "<input name=assembly desc='The assembly to read the module information from.'/>"
                + "<input name=listinfo desc='To optionally list the info of the connector.' "
                + "def='false' values='false, true'/>"
                + "<output name=connector desc='The name of the module.'/>"
                + "<output name=library desc='The name of the library that contains the module.'/>"
                + "<output name=description desc='The description of the module.'/>"
                + "<output name=title desc='The title of the module.'/>"
                + "<output name=company desc='The company that authored the module.'/>"
                + "<output name=product desc='The name of the product.'/>"
                + "<output name=copyright desc='The copyright of the module.'/>"
                + "<output name=version desc='The version of the module.'/>"
                + "<output name=info desc='The info of the connector.'/>"
                + "<output name=date desc='The creation date of the module.'/>"
                + "<output name=keywords desc='Keywords that describe the utility of the connector.'/>"
                + "</rsb:info>";
    }

    /**
     * Operation Execution
     * 
     * @param ctx
     *            The context
     */
    public void execute(ProcessContext2 ctx) throws FunctionException {

        this.connector = ctx.getInput("connector");
        this.operation = ctx.getInput("operation");
        String assemblyName = ctx.getInput("assembly");
        ValueUtil.toBoolean(ctx.getInput("listinfo"));
        // Get the Request Context
        FeedRequest reqContext = ((RssBusOperations) ctx).getContext();

        try {

            // If assembly is not specified then enumerate all modules
            if (assemblyName == null) {
                ModuleCatalog catalog = new ModuleCatalog();
                catalog.load(reqContext, true);
                if (!operation.equals("*") && connector.equals("*")) {
                    OperationInfo[] operations = catalog.getOperations();
                    for (int i = 0; i < operations.length; i++) {
                        OperationInfo omi = operations[i];
                        if (!(TextUtil.matchesWildcard(omi.getName(), operation) || TextUtil.matchesWildcard(
                                omi.getModuleName(),
                                operation) || TextUtil.matchesWildcard(omi.getModuleName(),
                                "rssbus." + operation)))
                            continue;
                        ModuleInfo module = catalog.findModule(omi.getModuleId());
                        if (module == null)
                            continue;
                        addConnector(ctx, module.getName(),
                                new File(module.getPath()));
                        return;
                    }
                    // no matching connectors found
                    return;
                }

                ModuleInfo[] modules = catalog.getModules();
                Arrays.sort(modules, new ModuleNameComparator());
                for (int i = 0; i < modules.length; i++) {
                    addConnector(ctx, modules[i].getName(),
                            new File(modules[i].getPath()));
                }

            } else {
                // If assembly is specified then only check that assembly
                String assemblyFile = ModuleCatalog.resolveAssembly(reqContext, assemblyName);
                addConnector(ctx, "external", new File(assemblyFile));
            }
        } catch (IOException e) {
            throw new FunctionException("rsbListConnectors",
                    "The operation could not be completed: " + e.getMessage());
        }
    }

    /**
     * Adds information about the connector
     * 
     * @param name
     * @param assemblyFile
     * @throws IOException
     */
    private void addConnector(ProcessContext2 ctx, String name,
            File assemblyFile) throws IOException, FunctionException {

        if (TextUtil.matchesWildcard(name, this.connector)
                || name.toLowerCase().equals(
                        "rssbus." + this.connector.toLowerCase())
                || name.toLowerCase().equals(
                        "rssbus." + this.connector.toLowerCase() + "ops")) {

            if (name.equals("anonymous"))
                return;

            JarFile jar = new JarFile(assemblyFile.getAbsolutePath());
            Attributes attr;
            try {
                attr = jar.getManifest().getMainAttributes();
            } finally {
                jar.close();
            }

            ctx.beginOutput("rsb");
            ctx.setOutput("library", assemblyFile.getName());
            ctx.setOutput("connector", name);
            ctx.setOutput("Company", attr.getValue("Company"));
            ctx.setOutput("Configuration", attr.getValue("Configuration"));
            ctx.setOutput("Copyright", attr.getValue("Copyright"));
            ctx.setOutput("Description", attr.getValue("Description"));
            ctx.setOutput("Product", attr.getValue("Product"));
            ctx.setOutput("Title", attr.getValue("Specification-Title"));
            ctx.setOutput("Version", attr.getValue("Implementation-Version"));

            String keywords = attr.getValue("Keywords");
            if (keywords == null)
                keywords = "";
            ctx.setOutput("keywords", keywords);
            ctx.pushOutput("Module:" + name, "");
        }
    }

    /**
     * Checks to see if the jar file contains a ExecutableOperation
     * 
     * @param jarFile
     * @return if the jar file contains a ExecutableOperation
     */
    private boolean containsConnectorClass(JarFile jarFile) {
        boolean result = false;
        Class connectorClass = ExecutableOperation.class;
        try {
            Enumeration classes = jarFile.entries();
            while (classes.hasMoreElements()) {
                String zeName = ((ZipEntry) classes
                        .nextElement()).getName().replace('/', '.');
                if (zeName.endsWith(".class")) {
                    String className = zeName.substring(0,
                            zeName.length() - ".class".length());
                    Class clazz = Class.forName(className);

                    if (connectorClass.isAssignableFrom(clazz)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }

    class ModuleNameComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            ModuleInfo mi1 = (ModuleInfo) o1;
            ModuleInfo mi2 = (ModuleInfo) o2;

            return mi1.getName().compareTo(mi2.getName());
        }
    }

    private String operation = "*";

    private String connector = "*";
}
