/*
 * Exposes an AddressField engine through string getters and setters. Every setter, load, query and
 * close turns the engine's checked QbException into a RuntimeWrapper, while getters pass values
 * straight through. The constructor seeds the engine in strict mode, then leaves strict mode off
 * for all later calls. An optional listener receives messages through notifyListener.
 */
package IxmeZa;

public class QbSessionFacade
{
	private AddressField engine = null;
	private Listener listener = null;

	/**
	 * Without a listener, notifyListener drops messages until setListener supplies one.
	 */
	public QbSessionFacade()
	{
		this(null);
	}
	
	public QbSessionFacade(Listener listener)
	{
		this.listener = listener;
		try
		{
			engine = new AddressField(this, this);
			engine.strict = true;
			engine.setIgnored(false);
			// The engine starts from empty XML and then sets all ten address parts to empty
			// strings. These steps share one try block, so a QbException at any step skips the
			// remaining ones and is discarded.
			engine.loadFromXml("");
			engine.setCity("");
			engine.setCountry("");
			engine.setAddr1("");
			engine.setAddr2("");
			engine.setAddr3("");
			engine.setAddr4("");
			engine.setAddr5("");
			engine.setNote("");
			engine.setPostalCode("");
			engine.setState("");
		}
		catch (QbException exc)
		{ }
		// Runs whether or not setup failed, so strict mode is always off after construction.
		engine.strict = false;
	}
	
	public void setListener(Listener listener) { this.listener = listener; }

	public String getXml()
	{
		// Never throws a checked exception; the engine returns its XML or an empty form.
		return engine.getXmlOrEmpty();
	}

	/**
	 * Replaces the engine's state from the given XML; a parse or validation failure escapes as
	 * RuntimeWrapper.
	 */
	public void loadXml(String xml)
	{
		try
		{
			engine.loadFromXml(xml);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getCity()
	{
		return engine.getCity();
	}

	public void setCity(String value)
	{
		try
		{
			engine.setCity(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getCountry()
	{
		return engine.getCountry();
	}

	public void setCountry(String value)
	{
		try
		{
			engine.setCountry(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getAddr1()
	{
		return engine.getAddr1();
	}

	public void setAddr1(String value)
	{
		try
		{
			engine.setAddr1(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getAddr2()
	{
		return engine.getAddr2();
	}

	public void setAddr2(String value)
	{
		try
		{
			engine.setAddr2(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getAddr3()
	{
		return engine.getAddr3();
	}

	public void setAddr3(String value)
	{
		try
		{
			engine.setAddr3(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}
	
	public String getAddr4()
	{
		return engine.getAddr4();
	}

	public void setAddr4(String value)
	{
		try
		{
			engine.setAddr4(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}
	
	public String getAddr5()
	{
		return engine.getAddr5();
	}

	public void setAddr5(String value)
	{
		try
		{
			engine.setAddr5(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}
	
	public String getNote()
	{
		return engine.getNote();
	}

	public void setNote(String value)
	{
		try
		{
			engine.setNote(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getPostalCode()
	{
		return engine.getPostalCode();
	}

	public void setPostalCode(String value)
	{
		try
		{
			engine.setPostalCode(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	public String getState()
	{
		return engine.getState();
	}

	public void setState(String value)
	{
		try
		{
			engine.setState(value);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}

	/**
	 * Passes the query text unchanged to the engine's configProperty and returns whatever it
	 * answers.
	 */
	public String queryEngine(String query)
	{
		try
		{
			return engine.configProperty(query);
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}
	
	/**
	 * Only marks the engine dirty; nothing is released, and a facade without an engine does
	 * nothing.
	 */
	public void closeSession()
	{
		try
		{
			if(engine != null)
			{
				engine.markDirty();
			}
		}
		catch (QbException exc)
		{
			throw new RuntimeWrapper(exc);
		}
	}
	
	/**
	 * Forwards code and message unchanged, or does nothing when no listener is set.
	 */
	public void notifyListener(int code, String message)
	{
		if(listener != null)
		{
			listener.onMessage(code, message);
		}
	}
}
