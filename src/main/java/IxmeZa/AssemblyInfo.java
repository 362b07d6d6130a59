package IxmeZa;

/** Manifest information of an operation module (JarModuleResolver.getAssemblyInfo). */
class AssemblyInfo
{
	public String name;
	public String path;
	public String company;
	public String configuration;
	public String copyright;
	public String description;
	public String keywords;
	public String product;
	public String title;
	public String url;
	public String version;
	public String platforms;
}
