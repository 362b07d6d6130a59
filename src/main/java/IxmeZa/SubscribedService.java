package IxmeZa;

/**
 * One service the company subscribes to, as listed in the company's SubscribedServices:
 * its name, domain and status.
 */
public class SubscribedService
{
    private final String name;
    private final String domain;
    private final String serviceStatus;

    SubscribedService(String name, String domain, String serviceStatus)
    {
        this.name = name;
        this.domain = domain;
        this.serviceStatus = serviceStatus;
    }

    public String getName() { return name; }
    public String getDomain() { return domain; }
    public String getServiceStatus() { return serviceStatus; }
}
