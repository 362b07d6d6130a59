package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ScriptEngineTest
{
	@Test
	public void runsSetCheckElseAndSelect()
	{
		TemplateContext script = new TemplateContext("<rsb:script>"
				+ "<rsb:set attr='name' value='alpha'/>"
				+ "<rsb:set item='out' attr='greeting' value='hello [name] [name | islower(\"lc\", \"not lc\")]'/>"
				+ "<rsb:check attr='name'><rsb:set attr='out.named' value='yes'/></rsb:check>"
				+ "<rsb:else><rsb:set attr='out.named' value='no'/></rsb:else>"
				+ "<rsb:check attr='missing'><rsb:set attr='out.missing' value='yes'/></rsb:check>"
				+ "<rsb:else><rsb:set attr='out.missing' value='no'/></rsb:else>"
				+ "<rsb:select value='[name]'>"
				+ "<rsb:case value='beta'><rsb:set attr='out.kind' value='exact'/></rsb:case>"
				+ "<rsb:case value='^l' match='regex'><rsb:set attr='out.kind' value='regex'/></rsb:case>"
				+ "<rsb:case value='al*' match='glob'><rsb:set attr='out.kind' value='glob'/></rsb:case>"
				+ "</rsb:select>"
				+ "</rsb:script>");
		FeedRequest request = new FeedRequest();
		script.execute(request);
		ConnectionSettings2 out = request.findItem("out");
		assertEquals("hello alpha lc", out.get("greeting"));
		assertEquals("yes", out.get("named"));
		assertEquals("no", out.get("missing"));
		assertEquals("glob", out.get("kind"));
		assertEquals("alpha", request.getCurrentItem().get("name"));
	}

	@Test
	public void refusesMisplacedElements()
	{
		try
		{
			new TemplateContext("<rsb:script><rsb:check attr='x'><rsb:break/></rsb:check></rsb:script>");
			fail("rsb:break outside a loop");
		}
		catch (BreakOutsideException e)
		{
			assertEquals("rsb:break", e.getCode());
		}
		try
		{
			new TemplateContext("<rsb:script><rsb:set attr='x' value='1'/><rsb:else/></rsb:script>");
			fail("rsb:else after rsb:set");
		}
		catch (ScriptException e)
		{
			assertEquals("rsb:else can not be used here.", e.getMessage());
		}
		try
		{
			new TemplateContext("<rsb:script><rsb:case value='x'/></rsb:script>");
			fail("rsb:case outside rsb:select");
		}
		catch (RsbException e)
		{
			assertEquals("rsb:case cannot be within rsb:script.", e.getMessage());
		}
	}
}
