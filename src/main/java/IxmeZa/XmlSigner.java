/*
 * XML-DSig reference engine behind XmlSignature. It is set up with a digest method, transforms and
 * targets, and attached to an XmlWriter; when the writer's document is taken, sign digests the
 * referenced content and, for an enveloped target, puts a Signature element before the end tag
 * of the root. load reads such a Signature back and, when asked, digests the content again and
 * compares.
 *
 * A transform with a path applies to the content at that path (the Reference); one with an empty
 * path is the canonicalization method of SignedInfo. Target kind 0 names the referenced path,
 * kind 1 the element that holds the signature and is left out of the digest (enveloped).
 * Canonicalization is the JDK's (javax.xml.crypto.dsig), the digest java.security's.
 */
package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.crypto.Data;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.spec.ExcC14NParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class XmlSigner
{
	static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";
	private static final String EXC_NS = "http://www.w3.org/2001/10/xml-exc-c14n#";
	private static final String C14N11 = "http://www.w3.org/2006/12/xml-c14n11";

	/** Digest names, their JCA names and their XML-DSig URIs. */
	private static final String[][] DIGESTS = {
		{ "SHA1", "SHA-1", DSIG_NS + "sha1" },
		{ "SHA256", "SHA-256", "http://www.w3.org/2001/04/xmlenc#sha256" },
		{ "SHA384", "SHA-384", "http://www.w3.org/2001/04/xmldsig-more#sha384" },
		{ "SHA512", "SHA-512", "http://www.w3.org/2001/04/xmlenc#sha512" },
		{ "MD5", "MD5", "http://www.w3.org/2001/04/xmldsig-more#md5" } };

	/** One transform and the options it was added with. */
	private static class Step
	{
		String name;
		String path;
		boolean ignoreComments;
		boolean preserveSpacing;
		String namespaces;
	}

	private static class Target
	{
		String name;
		int kind;
	}

	private XmlWriter output;
	private long offset;
	private String digestMethod = "SHA1";
	private final List<Step> transforms = new ArrayList<Step>();
	private final List<Target> targets = new ArrayList<Target>();
	/** Entries of the last split, so that splitEntries can line up with them. */
	private int splitCount;
	private String digest = "";
	private int digestSize;

	XmlSigner()
	{
	}

	public void clear()
	{
		output = null;
		offset = 0;
		digestMethod = "SHA1";
		transforms.clear();
		targets.clear();
		splitCount = 0;
		digest = "";
		digestSize = 0;
	}

	/** Signs the document of output when it is taken from the writer. */
	public void setOutput(XmlWriter output)
	{
		this.output = output;
		if (output != null)
			output.setSigner(this);
	}

	/** Characters of the document before offset (such as its declaration) are not signed. */
	public void setOffset(long offset)
	{
		this.offset = offset;
	}

	public void setDigestMethod(String digestMethod)
	{
		this.digestMethod = digestMethod;
	}

	/** Adds the trimmed, non-empty entries of text split at separator. */
	public void split(String text, String separator, StringList list)
	{
		splitCount = 0;
		for (String entry : entries(text, separator))
			if (entry.length() > 0)
			{
				list.add(entry);
				splitCount++;
			}
	}

	/**
	 * Adds the trimmed entries of text split at separator, empty ones included, and pads with
	 * empty entries up to the count of the last split, so entry i belongs to its entry i.
	 */
	public void splitEntries(String text, String separator, StringList list)
	{
		List<String> entries = entries(text, separator);
		while (entries.size() < splitCount)
			entries.add("");
		list.addAll(entries);
	}

	private static List<String> entries(String text, String separator)
	{
		List<String> entries = new ArrayList<String>();
		if (text == null || text.length() == 0)
			return entries;
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) >= 0)
		{
			entries.add(text.substring(start, end).trim());
			start = end + separator.length();
		}
		entries.add(text.substring(start).trim());
		return entries;
	}

	/** Compares a name with a value, ignoring case and surrounding blanks. */
	public boolean matches(String name, String value)
	{
		return value != null && name.trim().equalsIgnoreCase(value.trim());
	}

	public void addTarget(String name, int kind)
	{
		Target target = new Target();
		target.name = name;
		target.kind = kind;
		targets.add(target);
	}

	public void addTransform(String name, String path, boolean ignoreComments, boolean preserveSpacing,
			String namespaces)
	{
		Step step = new Step();
		step.name = name;
		step.path = path == null ? "" : path;
		step.ignoreComments = ignoreComments;
		step.preserveSpacing = preserveSpacing;
		step.namespaces = namespaces == null ? "" : namespaces;
		transforms.add(step);
	}

	/** The digest value, Base64, of the last signed or loaded signature. */
	public String getDigest()
	{
		return digest;
	}

	/** The length in bytes of the digest value; 0 when there is none. */
	public int getDigestSize()
	{
		return digestSize;
	}

	/**
	 * Digests the referenced content of document and returns the document, with the Signature
	 * element put before the end tag of the root when an enveloped target was added.
	 */
	String sign(String document)
	{
		int start = (int) Math.min(Math.max(offset, 0), document.length());
		String body = document.substring(start);
		byte[] value = computeDigest(body, false);
		digest = Base64.getEncoder().encodeToString(value);
		digestSize = value.length;
		Target enveloped = target(1);
		if (enveloped == null)
			return document;
		int end = body.lastIndexOf("</");
		if (end < 0)
			throw new CryptoException("The signed document has no end tag to put the signature before.");
		return document.substring(0, start) + body.substring(0, end) + signatureMarkup(enveloped.name)
				+ body.substring(end);
	}

	/**
	 * Reads the Signature element in xml. With parse the digest value is taken over; if xml also
	 * holds the signed content, that is digested again first and must give the same value.
	 */
	public void load(String xml, boolean parse)
	{
		Document doc = parse(xml);
		NodeList found = doc.getElementsByTagNameNS(DSIG_NS, "Signature");
		if (found.getLength() == 0)
			throw new CryptoException("The XML holds no Signature element.");
		Element signature = (Element) found.item(0);
		Element signedInfo = child(signature, "SignedInfo");
		Element reference = child(signedInfo, "Reference");
		transforms.clear();
		targets.clear();
		digest = "";
		digestSize = 0;

		Element method = child(signedInfo, "CanonicalizationMethod");
		addTransform(method.getAttribute("Algorithm"), "", true, true, "");
		String uri = reference.getAttribute("URI");
		String path;
		if (uri.length() == 0)
			path = "/";
		else if (uri.startsWith("#xpointer(") && uri.endsWith(")"))
			path = uri.substring(10, uri.length() - 1);
		else
			throw new CryptoException("The reference '" + uri + "' is not supported.");
		boolean stepAdded = false;
		Element list = optionalChild(reference, "Transforms");
		if (list != null)
			for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (!(n instanceof Element) || !"Transform".equals(n.getLocalName()))
					continue;
				String algorithm = ((Element) n).getAttribute("Algorithm");
				if (algorithm.equals(Transform.ENVELOPED))
					addTarget(signature.getLocalName(), 1);
				else
				{
					Element inclusive = optionalChild((Element) n, "InclusiveNamespaces");
					addTransform(algorithm, path, true, true, inclusive == null ? "" : inclusive.getAttribute("PrefixList"));
					stepAdded = true;
				}
			}
		if (!stepAdded)
			addTarget(path, 0);
		digestMethod = child(reference, "DigestMethod").getAttribute("Algorithm");
		String stated = child(reference, "DigestValue").getTextContent().trim();
		if (!parse)
			return;

		byte[] value = Base64.getMimeDecoder().decode(stated);
		if (doc.getDocumentElement() != signature)
		{
			// Signed without whitespace-only text, or with it: either must give the stated value.
			if (!MessageDigest.isEqual(computeDigest(xml, false), value)
					&& !MessageDigest.isEqual(computeDigest(xml, true), value))
				throw new CryptoException("The digest of the signed content does not match the signature.");
		}
		digest = stated;
		digestSize = value.length;
	}

	private Target target(int kind)
	{
		for (Target target : targets)
			if (target.kind == kind)
				return target;
		return null;
	}

	private String referencePath()
	{
		for (Step step : transforms)
			if (step.path.length() > 0)
				return step.path;
		Target target = target(0);
		return target == null ? "/" : target.name;
	}

	/** The transforms of the Reference; without any, the canonicalization of SignedInfo. */
	private List<Step> referenceSteps()
	{
		List<Step> steps = new ArrayList<Step>();
		for (Step step : transforms)
			if (step.path.length() > 0)
				steps.add(step);
		if (steps.isEmpty())
			steps.add(canonicalization());
		return steps;
	}

	private Step canonicalization()
	{
		for (Step step : transforms)
			if (step.path.length() == 0)
				return step;
		Step step = new Step();
		step.name = "C14N";
		step.path = "";
		step.ignoreComments = true;
		step.preserveSpacing = true;
		step.namespaces = "";
		return step;
	}

	private byte[] computeDigest(String xml, boolean dropSpacing)
	{
		try
		{
			Document doc = parse(xml);
			Target enveloped = target(1);
			if (enveloped != null)
			{
				NodeList list = doc.getElementsByTagNameNS(DSIG_NS, enveloped.name);
				for (int i = list.getLength() - 1; i >= 0; i--)
					list.item(i).getParentNode().removeChild(list.item(i));
			}
			Node node = select(doc, referencePath());
			List<Step> steps = referenceSteps();
			boolean strip = dropSpacing;
			for (Step step : steps)
				strip |= !step.preserveSpacing;
			if (strip)
				dropSpacing(node);

			ByteArrayOutputStream text = new ByteArrayOutputStream();
			javax.xml.transform.Transformer serializer = TransformerFactory.newInstance().newTransformer();
			serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			serializer.transform(new DOMSource(node), new StreamResult(text));
			byte[] data = text.toByteArray();
			for (Step step : steps)
				data = canonicalize(data, step);
			return MessageDigest.getInstance(digestName(1)).digest(data);
		}
		catch (CryptoException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new CryptoException("The XML could not be digested: " + e.getMessage());
		}
	}

	private static byte[] canonicalize(byte[] data, Step step) throws Exception
	{
		String uri = canonicalizationUri(step);
		TransformService service = TransformService.getInstance(uri, "DOM");
		if (uri.startsWith(CanonicalizationMethod.EXCLUSIVE))
			service.init(new ExcC14NParameterSpec(prefixes(step.namespaces)));
		else
			service.init(null);
		Data result = service.transform(new OctetStreamData(new ByteArrayInputStream(data)), null);
		return ((OctetStreamData) result).getOctetStream().readAllBytes();
	}

	private static List<String> prefixes(String namespaces)
	{
		List<String> list = new ArrayList<String>();
		for (String prefix : namespaces.trim().split("\\s+"))
			if (prefix.length() > 0)
				list.add(prefix);
		return list;
	}

	private static String canonicalizationUri(Step step)
	{
		String name = step.name.trim();
		if (name.startsWith("http:"))
			return name;
		String uri;
		if (name.equalsIgnoreCase("C14N"))
			uri = CanonicalizationMethod.INCLUSIVE;
		else if (name.equalsIgnoreCase("EXC-C14N") || name.equalsIgnoreCase("EXC_C14N") || name.equalsIgnoreCase("EXCLUSIVE"))
			uri = CanonicalizationMethod.EXCLUSIVE;
		else if (name.equalsIgnoreCase("C14N11"))
			uri = C14N11;
		else
			throw new CryptoException("The transform '" + name + "' is not supported.");
		return step.ignoreComments ? uri : uri + (uri.endsWith("#") ? "WithComments" : "#WithComments");
	}

	/** Column 1 is the JCA name, column 2 the URI of the current digest method. */
	private String digestName(int column)
	{
		for (String[] digest : DIGESTS)
			if (digest[0].equalsIgnoreCase(digestMethod.replace("-", "").trim()) || digest[2].equals(digestMethod))
				return digest[column];
		throw new CryptoException("The digest method '" + digestMethod + "' is not supported.");
	}

	private String signatureMarkup(String name)
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(name).append(" xmlns=\"").append(DSIG_NS).append("\"><SignedInfo>");
		sb.append("<CanonicalizationMethod Algorithm=\"").append(canonicalizationUri(canonicalization()))
				.append("\"></CanonicalizationMethod>");
		String path = referencePath();
		sb.append("<Reference URI=\"").append(path.equals("/") ? "" : XmlWriter.escape("#xpointer(" + path + ")", true))
				.append("\"><Transforms>");
		if (target(1) != null)
			sb.append("<Transform Algorithm=\"").append(Transform.ENVELOPED).append("\"></Transform>");
		for (Step step : referenceSteps())
		{
			String uri = canonicalizationUri(step);
			sb.append("<Transform Algorithm=\"").append(uri).append("\">");
			if (uri.startsWith(CanonicalizationMethod.EXCLUSIVE) && step.namespaces.trim().length() > 0)
				sb.append("<InclusiveNamespaces xmlns=\"").append(EXC_NS).append("\" PrefixList=\"")
						.append(XmlWriter.escape(step.namespaces.trim(), true)).append("\"></InclusiveNamespaces>");
			sb.append("</Transform>");
		}
		sb.append("</Transforms><DigestMethod Algorithm=\"").append(digestName(2)).append("\"></DigestMethod>");
		sb.append("<DigestValue>").append(digest).append("</DigestValue></Reference></SignedInfo></").append(name)
				.append('>');
		return sb.toString();
	}

	private static Document parse(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e)
		{
			throw new CryptoException("The XML could not be parsed: " + e.getMessage());
		}
	}

	/** The node at a path of element names such as "/order/items" or "/order/item[2]". */
	private static Node select(Document doc, String path)
	{
		Node node = doc;
		for (String step : path.split("/"))
		{
			if (step.length() == 0)
				continue;
			int index = 1;
			String name = step;
			int bracket = step.indexOf('[');
			if (bracket >= 0 && step.endsWith("]"))
			{
				name = step.substring(0, bracket);
				index = Integer.parseInt(step.substring(bracket + 1, step.length() - 1).trim());
			}
			Node next = null;
			for (Node n = node.getFirstChild(); n != null && next == null; n = n.getNextSibling())
				if (n instanceof Element && (name.length() == 0 || name.equals(n.getNodeName()) || name.equals(n.getLocalName()))
						&& --index == 0)
					next = n;
			if (next == null)
				throw new CryptoException("The path '" + path + "' does not exist in the document.");
			node = next;
		}
		return node;
	}

	private static void dropSpacing(Node node)
	{
		for (Node n = node.getFirstChild(); n != null;)
		{
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
				node.removeChild(n);
			else
				dropSpacing(n);
			n = next;
		}
	}

	private static Element child(Element parent, String name)
	{
		Element child = optionalChild(parent, name);
		if (child == null)
			throw new CryptoException("The signature has no " + name + " element.");
		return child;
	}

	private static Element optionalChild(Element parent, String name)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getLocalName()))
				return (Element) n;
		return null;
	}
}
