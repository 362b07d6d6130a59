/*
 * Public facade over a ProxyComponent that holds proxy and authentication settings. It passes
 * itself to the component as the event sink and forwards status, error and log events to an
 * optional listener. Each setter and action delegates to the component and rethrows its checked
 * QbException as a RuntimeWrapper, so callers need no throws clause. Getters delegate directly
 * because their calls declare no checked exception.
 */
package IxmeZa;

 public class ProxySettings
   implements ProxyEventSink
 {
   /**
    * Backing component created in the constructor; every accessor goes through it, and getProxy()
    * supplies the server-level fields.
    */
   private ProxyComponent mutableSettings = null;
   /**
    * May be null; events are then dropped.
    */
   private ProxyListener listener = null;

   public ProxySettings()
   {
     this(null);
   }

   /**
    * Builds the component and writes the defaults: auto-detect off, empty user, domain, host and
    * alias, and 60 retries.
    */
   public ProxySettings(ProxyListener listener)
   {
     this.listener = listener;
     try
     {
       this.mutableSettings = new ProxyComponent(this, this);
       // The initializing flag is raised around the default setters and lowered after them.
       this.mutableSettings.initializing = true;
       this.mutableSettings.setAutoDetect(false);
       this.mutableSettings.setUser("");
       this.mutableSettings.setDomain("");
       this.mutableSettings.setHost("");
       this.mutableSettings.setAlias("");
       this.mutableSettings.setRetries(60);
     }
     catch (QbException e)
     {
       // defaults are applied on a best-effort basis
     }
     // Runs outside the try, so the flag is cleared even when a default setter fails partway.
     this.mutableSettings.initializing = false;
   }

   /**
    * Can be replaced at any time; passing null silences events.
    */
   public void setListener(ProxyListener listener)
   {
     this.listener = listener;
   }

   public String getUsername()
   {
     return this.mutableSettings.getUser();
   }

   public void setUsername(String value)
   {
     try
     {
       this.mutableSettings.setUser(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * Write-only here: this class has no matching password getter.
    */
   public void setPassword(String value)
   {
     try
     {
       this.mutableSettings.setPassword(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public boolean isAuthEnabled()
   {
     return this.mutableSettings.isAuthEnabled();
   }

   public void setAuthEnabled(boolean enabled)
   {
     try
     {
       this.mutableSettings.setAuthEnabled(enabled);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void resetDefaults()
   {
     try
     {
       // Each call builds a new ProxyDefaults, so no defaults object is shared between calls.
       this.mutableSettings.applyDefaults(new ProxyDefaults());
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public int getTypeIndex()
   {
     return this.mutableSettings.getProxy().getType();
   }

   /**
    * Maps the numeric type to its name: 0 NONE, 1 TUNNEL, 2 SOCKS4, 3 SOCKS5; any other value
    * raises a QbException that leaves as a RuntimeWrapper.
    */
   public String getTypeName()
   {
     try
     {
       int type = getTypeIndex();
       switch (type)
       {
       case 0:
         return "NONE";
       case 1:
         return "TUNNEL";
       case 2:
         return "SOCKS4";
       case 3:
         return "SOCKS5";
       }
       throw new QbException("The Enum value '" + type + "' is invalid.");
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void setTypeIndex(int value)
   {
     try
     {
       this.mutableSettings.getProxy().setType(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * Inverse of getTypeName, matched without regard to case, so "socks5" sets type 3; a null or
    * unknown name is rejected.
    */
   public void setTypeName(String value)
   {
     try
     {
       if (value == null)
         throw new QbException("The Enum string value can't be null.");
       // Errors from setTypeIndex arrive already wrapped, since it catches QbException itself.
       if (value.equalsIgnoreCase("NONE"))
         setTypeIndex(0);
       else if (value.equalsIgnoreCase("TUNNEL"))
         setTypeIndex(1);
       else if (value.equalsIgnoreCase("SOCKS4"))
         setTypeIndex(2);
       else if (value.equalsIgnoreCase("SOCKS5"))
         setTypeIndex(3);
       else
         throw new QbException("The Enum string value '" + value + "' is invalid.");
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * Server, user, port and password below live on the component's proxy object, not on the
    * component itself.
    */
   public String getServer()
   {
     return this.mutableSettings.getProxy().getServer();
   }

   public void setServer(String value)
   {
     try
     {
       this.mutableSettings.getProxy().setServer(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public String getServerUser()
   {
     return this.mutableSettings.getProxy().getUser();
   }

   public void setServerUser(String value)
   {
     try
     {
       this.mutableSettings.getProxy().setUser(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public int getServerPort()
   {
     return this.mutableSettings.getProxy().getPort();
   }

   public void setServerPort(int value)
   {
     try
     {
       this.mutableSettings.getProxy().setPort(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public String getServerPassword()
   {
     return this.mutableSettings.getProxy().getPassword();
   }

   public void setServerPassword(String value)
   {
     try
     {
       this.mutableSettings.getProxy().setPassword(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * Enabled state and exceptions are read-only through this class, which offers no setter for
    * them.
    */
   public boolean isEnabled()
   {
     return this.mutableSettings.isEnabled();
   }

   public String getExceptions()
   {
     return this.mutableSettings.getExceptions();
   }

   public String getBypassList()
   {
     return this.mutableSettings.getBypassList();
   }

   public void setBypassList(String value)
   {
     try
     {
       this.mutableSettings.setBypassList(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public String getDomain()
   {
     return this.mutableSettings.getDomain();
   }

   public void setDomain(String value)
   {
     try
     {
       this.mutableSettings.setDomain(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public String getHost()
   {
     return this.mutableSettings.getHost();
   }

   public void setHost(String value)
   {
     try
     {
       this.mutableSettings.setHost(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public String getAlias()
   {
     return this.mutableSettings.getAlias();
   }

   public void setAlias(String value)
   {
     try
     {
       this.mutableSettings.setAlias(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public int getTimeout()
   {
     return this.mutableSettings.getTimeout();
   }

   public void setTimeout(int value)
   {
     try
     {
       this.mutableSettings.setTimeout(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public int getRetries()
   {
     return this.mutableSettings.getRetries();
   }

   public void setRetries(int value)
   {
     try
     {
       this.mutableSettings.setRetries(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * Returns the component's encoding of value; failures are wrapped like the setters' failures.
    */
   public String encode(String value)
   {
     try
     {
       return this.mutableSettings.encode(value);
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * connect, disconnect, refresh, load, save and reload pass straight to the component with the
    * same exception wrapping.
    */
   public void connect()
   {
     try
     {
       this.mutableSettings.connect();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void disconnect()
   {
     try
     {
       this.mutableSettings.disconnect();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void refresh()
   {
     try
     {
       this.mutableSettings.refresh();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void load()
   {
     try
     {
       this.mutableSettings.load();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void save()
   {
     try
     {
       this.mutableSettings.save();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void reload()
   {
     try
     {
       this.mutableSettings.reload();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   public void close()
   {
     try
     {
       // Checks for a null component, which the other methods do not.
       if (this.mutableSettings != null)
         this.mutableSettings.close();
     }
     catch (QbException e)
     {
       throw new RuntimeWrapper(e);
     }
   }

   /**
    * The three callbacks forward each event unchanged to the listener when one is set and drop it
    * otherwise.
    */
   public void onStatus(String source, int code, String description)
   {
     if (this.listener != null)
       this.listener.onStatus(source, code, description);
   }

   public void onError(int code, String message)
   {
     if (this.listener != null)
       this.listener.onError(code, message);
   }

   public void onLog(int level, String message)
   {
     if (this.listener != null)
       this.listener.onLog(level, message);
   }
 }
