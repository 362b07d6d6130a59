/*
 * RemoteConnectorStub: a small stand-in for the remote connector and for the accounting /
 * point-of-sale program behind it, for tests and tries. It is NOT the real program: it keeps an
 * in-memory store per company file and object type, which starts empty, and answers qbXML and
 * qbposXML requests generically from that store (no canned answers).
 *
 * Run:  java stubs/RemoteConnectorStub.java <port> [user password]
 * Listens on 127.0.0.1:<port> only and prints "listening on <port>" once ready.
 *
 * Wire protocol (as QbxmlRequestSender.sendQbxmlRequest writes and reads it):
 *  - POST, any path; the body is the request text (UTF-8), the reply body is the answer followed by
 *    CRLF: UTF-8 for qbXML, Windows-1252 for qbposXML (StringUtil.decode / decodePos on the client).
 *  - Headers read: X-AcctSyncInteractionType (101 open session, 102 close session, 0 or absent
 *    qbXML request, 1 open company file name, 103 request processor version, 104 version list),
 *    X-AcctSyncApplicationName, X-AcctSyncCompanyFile, X-QBXMLVersion, X-QBPOS, X-QBPOSPractice,
 *    X-AcctSyncMIC (checked when present, same sum as ChecksumCalculator). With [user password]
 *    on the command line, HTTP Basic authorization must match.
 *  - Program errors come back as HTTP 200 with body "Error: <HRESULT>" (qbXML) or
 *    "Error: <HRESULT> <message>" (point of sale), as QuickBooksSession.checkErrorResponse /
 *    checkErrorResponseDetailed parse them. Connector failures (credentials, integrity check,
 *    unknown interaction type) are HTTP 517 with the message as body.
 *  - Sessions carry no ticket: a session is keyed by user, application name and company file.
 *    A request without an open session runs in a one-shot session.
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

public class RemoteConnectorStub {
	static final Set<String> TXN_TYPES = Set.of("Invoice", "Estimate", "SalesOrder", "SalesReceipt", "CreditMemo",
		"PurchaseOrder", "ItemReceipt", "Bill", "Check", "CreditCardCharge", "CreditCardCredit", "JournalEntry", "Deposit",
		"ReceivePayment", "BillPaymentCheck", "BillPaymentCreditCard", "InventoryAdjustment", "TimeTracking", "Charge",
		"VendorCredit", "BuildAssembly", "Transfer", "TransferInventory", "SalesTaxPaymentCheck", "ARRefundCreditCard",
		"StatementCharge", "VehicleMileage", "Voucher", "TransferSlip", "InventoryQtyAdjustment", "InventoryCostAdjustment", "TimeEntry");
	static final Set<String> CONTROL = Set.of("MaxReturned", "IncludeRetElement", "OwnerID", "ActiveStatus", "IncludeLineItems",
		"IncludeLinkedTxns", "metaData", "PaidStatus");
	static final List<String> ATTR_ORDER = List.of("statusCode", "statusMessage", "statusSeverity", "requestID");
	static final int QB_MAX = 16, POS_MAX = 3;
	static final Charset POS_CHARSET = Charset.isSupported("windows-1252") ? Charset.forName("windows-1252") : StandardCharsets.ISO_8859_1;
	static String user, password;
	static final Map<String, Company> companies = new HashMap<>();
	static final Set<String> sessions = new HashSet<>();
	static long seq = System.currentTimeMillis() / 1000;

	static class Company {
		String file;
		Document doc = newDoc();
		Map<String, List<Element>> store = new LinkedHashMap<>();
		Map<String, List<Element>> iterators = new HashMap<>();
		Map<String, String> messageSets = new LinkedHashMap<>() {
			protected boolean removeEldestEntry(Map.Entry<String, String> e) { return size() > 1000; }
		};
		int txnNumber;
		Company(String file) { this.file = file; }
		List<Element> list(String type) { return store.computeIfAbsent(type, k -> new ArrayList<>()); }
	}

	static class Fail extends Exception {
		final int code;
		Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		if (args.length >= 3) { user = args[1]; password = args[2]; }
		System.setProperty("sun.net.httpserver.nodelay", "true"); // no Nagle delay between reply head and body
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", RemoteConnectorStub::handle);
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
		System.out.flush();
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "Only POST is supported."); return; }
			Headers h = ex.getRequestHeaders();
			String who = basicUser(h.getFirst("Authorization"));
			if (user != null && !(user + ":" + password).equals(who)) { send(ex, 517, "Invalid user name or password."); return; }
			String body = decode(ex.getRequestBody().readAllBytes());
			String mic = h.getFirst("X-AcctSyncMIC");
			if (mic != null && !mic.trim().equals(String.valueOf(checksum(body)))) { send(ex, 517, "Message integrity check failed."); return; }
			boolean pos = "true".equalsIgnoreCase(h.getFirst("X-QBPOS"));
			String file = pos ? ("true".equalsIgnoreCase(h.getFirst("X-QBPOSPractice")) ? "QBPOS practice" : "QBPOS")
				: Objects.requireNonNullElse(h.getFirst("X-AcctSyncCompanyFile"), "stand-in.qbw");
			String key = who + "|" + h.getFirst("X-AcctSyncApplicationName") + "|" + file;
			String type = Objects.requireNonNullElse(h.getFirst("X-AcctSyncInteractionType"), "0").trim();
			String out;
			switch (type) {
				case "101" -> out = sessions.add(key) ? "" : error(pos, -2147220463, "A session is already open for this application.");
				case "102" -> out = sessions.remove(key) ? "" : error(pos, -2147220468, "No session is open for this application.");
				case "1" -> out = file;
				case "103" -> out = (pos ? POS_MAX : QB_MAX) + ".0";
				case "104" -> out = String.join("\n", java.util.stream.IntStream.rangeClosed(1, pos ? POS_MAX : QB_MAX).mapToObj(v -> v + ".0").toList());
				case "0" -> out = versionOk(h.getFirst("X-QBXMLVersion"), pos)
					? process(body, pos, companies.computeIfAbsent(file, Company::new))
					: error(pos, -2147220445, "The requested version is not supported.");
				default -> { send(ex, 517, "Unknown interaction type " + type + "."); return; }
			}
			send(ex, 200, out + "\r\n", pos ? POS_CHARSET : StandardCharsets.UTF_8);
		} catch (Exception e) {
			send(ex, 500, e.toString());
		}
	}

	static void send(HttpExchange ex, int status, String body) throws IOException {
		send(ex, status, body, StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int status, String body, Charset cs) throws IOException {
		byte[] b = body.getBytes(cs);
		ex.getResponseHeaders().set("Content-Type", (status == 200 ? "text/xml" : "text/plain") + "; charset=" + cs.name().toLowerCase());
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(b); }
	}

	/** UTF-8 (what the client sends); ISO-8859-1 when the body is not valid UTF-8. */
	static String decode(byte[] b) {
		try { return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString(); }
		catch (CharacterCodingException e) { return new String(b, StandardCharsets.ISO_8859_1); }
	}

	static String basicUser(String auth) {
		if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return "";
		return new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
	}

	/** The same sum as ChecksumCalculator.computeChecksum (its salt table is all zeros). */
	static int checksum(String text) {
		int a = 1, b = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch >= 32 && ch <= 127) { a = (a + ch) % 65521; b = (b + a) % 65521; }
		}
		return (a << 12) + b;
	}

	static boolean versionOk(String v, boolean pos) {
		if (v == null || v.isBlank()) return true;
		v = v.trim().replaceFirst("^(CA|UK|AU|OZ)", "");
		try { return Integer.parseInt(v.split("\\.")[0]) <= (pos ? POS_MAX : QB_MAX); } catch (NumberFormatException e) { return false; }
	}

	static String error(boolean pos, int hresult, String msg) {
		return "Error: " + hresult + (pos ? " " + msg : "");
	}

	static String process(String body, boolean pos, Company co) throws Exception {
		String root = pos ? "QBPOSXML" : "QBXML";
		Document req;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			req = f.newDocumentBuilder().parse(new InputSource(new StringReader(body.replaceFirst("<!DOCTYPE[^>]*>", ""))));
		} catch (Exception e) {
			return error(pos, -2147220480, "The request could not be parsed: " + e.getMessage());
		}
		Element msgs = child(req.getDocumentElement(), root + "MsgsRq");
		if (!req.getDocumentElement().getTagName().equals(root) || msgs == null)
			return error(pos, -2147220480, "The request is not a <" + root + "><" + root + "MsgsRq> document.");
		Document res = newDoc();
		Element rmsgs = (Element) res.appendChild(res.createElement(root)).appendChild(res.createElement(root + "MsgsRs"));
		String oldId = msgs.getAttribute("oldMessageSetID"), newId = msgs.getAttribute("newMessageSetID");
		if (!oldId.isEmpty()) return co.messageSets.getOrDefault(oldId, serialize(res));
		if (!newId.isEmpty() && co.messageSets.containsKey(newId)) {
			rmsgs.setAttribute("messageSetStatusCode", "9001");
			return serialize(res);
		}
		boolean stop = !"continueOnError".equals(msgs.getAttribute("onError"));
		for (Element rq : kids(msgs)) {
			Element rs = answer(co, rq, res, pos);
			rmsgs.appendChild(rs);
			if (stop && "Error".equals(rs.getAttribute("statusSeverity"))) break;
		}
		String out = serialize(res);
		if (!newId.isEmpty()) co.messageSets.put(newId, out);
		return out;
	}

	static Element answer(Company co, Element rq, Document res, boolean pos) {
		String n = rq.getTagName(), base = n.endsWith("Rq") ? n.substring(0, n.length() - 2) : n;
		Element rs = res.createElement(base + "Rs");
		try {
			List<Element> ret;
			if (n.equals("ListDelRq") || n.equals("TxnDelRq") || n.equals("TxnVoidRq")) ret = delete(co, rq, base);
			else if (n.equals("CompanyQueryRq")) ret = query(co, List.of(companyRet(co)), rq, rs, pos);
			else if (base.endsWith("Add")) ret = List.of(add(co, cut(base, 3), child(rq, base), pos));
			else if (base.endsWith("Mod")) ret = List.of(modify(co, cut(base, 3), child(rq, base), pos));
			else if (base.endsWith("Query")) ret = query(co, pool(co, cut(base, 5)), rq, rs, pos);
			else if (base.endsWith("Del")) ret = delete(co, rq, base);
			else throw new Fail(3250, "The request " + n + " is not supported by this stand-in.");
			for (Element e : ret) rs.appendChild(res.importNode(e, true));
			// The point-of-sale program answers an empty query with status 0 (the client turns any
			// other point-of-sale status into an error); the accounting program uses status 1.
			if (ret.isEmpty() && !pos) status(rs, 1, "Info", "A query request did not find a matching object.");
			else status(rs, 0, "Info", "Status OK");
		} catch (Fail f) {
			status(rs, f.code, "Error", f.getMessage());
		}
		if (rq.hasAttribute("requestID")) rs.setAttribute("requestID", rq.getAttribute("requestID"));
		return rs;
	}

	static void status(Element rs, int code, String severity, String msg) {
		rs.setAttribute("statusCode", String.valueOf(code));
		rs.setAttribute("statusMessage", msg);
		rs.setAttribute("statusSeverity", severity);
	}

	// ---- Add / Mod / Del ----

	static Element add(Company co, String type, Element payload, boolean pos) throws Fail {
		if (payload == null) throw new Fail(3000, "The request has no <" + type + "Add> element.");
		boolean txn = TXN_TYPES.contains(type);
		Element ret = co.doc.createElement(type + "Ret");
		text(ret, txn ? "TxnID" : "ListID", newId());
		for (String t : List.of("TimeCreated", "TimeModified")) text(ret, t, now());
		text(ret, "EditSequence", String.valueOf(++seq));
		if (txn) text(ret, "TxnNumber", String.valueOf(++co.txnNumber));
		for (Element c : kids(payload)) ret.appendChild(convert(co.doc, c));
		if (txn && child(ret, "TxnDate") == null && !pos) text(ret, "TxnDate", now().substring(0, 10));
		if (!txn) setFullName(co, type, ret);
		resolveRefs(co, ret);
		co.list(type).add(ret);
		return ret;
	}

	static Element modify(Company co, String type, Element payload, boolean pos) throws Fail {
		if (payload == null) throw new Fail(3000, "The request has no <" + type + "Mod> element.");
		String idName = child(payload, "TxnID") != null ? "TxnID" : "ListID", id = textOf(child(payload, idName));
		Element ret = find(co.list(type), idName, id);
		if (ret == null) throw new Fail(3120, "Object \"" + id + "\" specified in the request cannot be found.");
		String es = textOf(child(payload, "EditSequence"));
		if ((!pos || es != null) && !textOf(child(ret, "EditSequence")).equals(es))
			throw new Fail(3200, "The provided edit sequence \"" + es + "\" is out-of-date.");
		Element work = (Element) ret.cloneNode(true);
		merge(co.doc, work, payload, Set.of(idName, "EditSequence"));
		if (idName.equals("ListID") && child(payload, "Name") != null) setFullName(co, type, work);
		child(work, "TimeModified").setTextContent(now());
		child(work, "EditSequence").setTextContent(String.valueOf(++seq));
		resolveRefs(co, work);
		List<Element> list = co.list(type);
		list.set(list.indexOf(ret), work);
		return work;
	}

	/** Applies a Mod aggregate: lines are replaced as a set (kept and merged by TxnLineID), aggregates merged, leaves replaced. */
	static void merge(Document d, Element target, Element mod, Set<String> skip) {
		Map<String, List<Element>> oldLines = new HashMap<>();
		for (Element c : kids(mod)) {
			if (skip.contains(c.getTagName())) continue;
			Element conv = convert(d, c);
			String nn = conv.getTagName();
			if (!nn.equals(c.getTagName())) {
				if (!oldLines.containsKey(nn)) {
					oldLines.put(nn, kids(target, nn));
					for (Element o : oldLines.get(nn)) target.removeChild(o);
				}
				Element old = find(oldLines.get(nn), "TxnLineID", textOf(child(c, "TxnLineID")));
				if (old != null) merge(d, old, c, Set.of("TxnLineID"));
				target.appendChild(old != null ? old : conv);
			} else {
				Element old = child(target, nn);
				if (old != null && !kids(c).isEmpty() && !kids(old).isEmpty() && !nn.endsWith("Ref")) merge(d, old, c, Set.of());
				else if (old != null) target.replaceChild(conv, old);
				else target.appendChild(conv);
			}
		}
	}

	static List<Element> delete(Company co, Element rq, String base) throws Fail {
		String kind = base.startsWith("List") ? "List" : base.startsWith("Txn") ? "Txn" : null;
		String type = kind != null ? textOf(child(rq, base + "Type")) : cut(base, 3);
		String idName = kind != null ? kind + "ID" : child(rq, "TxnID") != null ? "TxnID" : "ListID";
		String id = textOf(child(rq, idName));
		Element rec = type == null ? null : find(co.list(type), idName, id);
		if (rec == null) throw new Fail(3120, "Object \"" + id + "\" specified in the request cannot be found.");
		Element out = co.doc.createElement("Result");
		if (kind != null) text(out, base + "Type", type);
		text(out, idName, id);
		if (base.equals("TxnVoid")) {
			Element memo = child(rec, "Memo");
			if (memo == null) memo = text(rec, "Memo", "");
			memo.setTextContent("VOID: " + memo.getTextContent());
			for (Element c : kids(rec)) if (kids(c).isEmpty() && c.getTagName().matches(".*(Amount|Subtotal|Balance.*)")) c.setTextContent("0.00");
			child(rec, "TimeModified").setTextContent(now());
			child(rec, "EditSequence").setTextContent(String.valueOf(++seq));
			text(out, "TimeVoided", now());
		} else {
			co.list(type).remove(rec);
			text(out, "TimeDeleted", now());
		}
		String name = textOf(child(rec, kind == null || kind.equals("List") ? "FullName" : "RefNumber"));
		if (name != null) text(out, kind == null || kind.equals("List") ? "FullName" : "RefNumber", name);
		return kids(out);
	}

	// ---- Query ----

	static List<Element> pool(Company co, String type) {
		if (!type.equals("Item") || co.store.containsKey("Item")) return co.list(type);
		List<Element> all = new ArrayList<>();
		co.store.forEach((k, v) -> { if (k.startsWith("Item")) all.addAll(v); });
		return all;
	}

	static List<Element> query(Company co, List<Element> pool, Element rq, Element rs, boolean pos) throws Fail {
		String it = rq.getAttribute("iterator");
		List<Element> hits;
		if (it.equals("Continue") || it.equals("Stop")) {
			hits = co.iterators.remove(rq.getAttribute("iteratorID"));
			if (hits == null) throw new Fail(3000, "The iterator \"" + rq.getAttribute("iteratorID") + "\" is not valid or has expired.");
			if (it.equals("Stop")) return List.of();
		} else {
			hits = new ArrayList<>();
			for (Element rec : pool) if (matches(rec, rq)) hits.add(rec);
		}
		String max = textOf(child(rq, "MaxReturned"));
		int n = max == null ? hits.size() : Math.min(hits.size(), Integer.parseInt(max.trim()));
		if (!it.isEmpty()) {
			String iid = it.equals("Start") ? "{" + UUID.randomUUID() + "}" : rq.getAttribute("iteratorID");
			co.iterators.put(iid, new ArrayList<>(hits.subList(n, hits.size())));
			rs.setAttribute("iteratorRemainingCount", String.valueOf(hits.size() - n));
			rs.setAttribute("iteratorID", iid);
		}
		Set<String> include = new HashSet<>();
		for (Element e : kids(rq, "IncludeRetElement")) include.add(e.getTextContent().trim());
		boolean lines = pos || "true".equals(textOf(child(rq, "IncludeLineItems")));
		List<Element> out = new ArrayList<>();
		for (Element rec : hits.subList(0, n)) {
			Element copy = (Element) rec.cloneNode(true);
			boolean txn = child(copy, "TxnID") != null;
			for (Element c : kids(copy))
				if ((!include.isEmpty() && !include.contains(c.getTagName())) || (txn && !lines && c.getTagName().matches(".*Line(Group)?Ret")))
					copy.removeChild(c);
			out.add(copy);
		}
		return out;
	}

	static boolean matches(Element rec, Element rq) {
		Map<String, List<String>> anyOf = new LinkedHashMap<>();
		boolean byKey = false;
		for (Element c : kids(rq)) {
			String n = c.getTagName();
			if (CONTROL.contains(n)) continue;
			if (kids(c).isEmpty()) {
				String v = c.getTextContent().trim();
				byKey |= n.equals("ListID") || n.equals("TxnID") || n.equals("FullName") || n.equals("RefNumber");
				if (field(rec, n) == null && n.matches("(From|To).+")) {
					if (!range(rec, n, v)) return false;
				} else anyOf.computeIfAbsent(n, k -> new ArrayList<>()).add(v);
			} else if (n.endsWith("RangeFilter")) {
				for (Element r : kids(c)) if (!range(rec, r.getTagName(), r.getTextContent().trim())) return false;
			} else if (n.endsWith("Filter")) {
				String op = "Equal";
				Element val = null;
				for (Element f : kids(c)) if (f.getTagName().startsWith("Match")) op = f.getTextContent().trim(); else if (val == null) val = f;
				if (val == null) continue;
				String vn = val.getTagName().replace("WithChildren", ""), want = val.getTextContent().trim();
				if (vn.equals("ListID") || vn.equals("FullName")) {
					boolean hit = false;
					for (Element ref : kids(rec)) if (ref.getTagName().endsWith("Ref") && want.equalsIgnoreCase(textOf(child(ref, vn)))) hit = true;
					if (!hit) return false;
				} else if (!criterion(op, field(rec, vn), want)) return false;
			}
		}
		for (Map.Entry<String, List<String>> e : anyOf.entrySet()) {
			boolean hit = false;
			for (String v : e.getValue()) {
				String have = field(rec, e.getKey());
				if (have == null && e.getKey().equals("FullName")) have = field(rec, "Name");
				hit |= have != null && have.equalsIgnoreCase(v);
			}
			if (!hit) return false;
		}
		String active = Objects.requireNonNullElse(textOf(child(rq, "ActiveStatus")), byKey ? "All" : "ActiveOnly");
		boolean isActive = !"false".equals(field(rec, "IsActive"));
		return active.equals("All") || isActive == active.equals("ActiveOnly");
	}

	static boolean range(Element rec, String n, String v) {
		boolean from = n.startsWith("From");
		String have = field(rec, n.substring(from ? 4 : 2));
		return have != null && (from ? compare(have, v) >= 0 : compare(have, v) <= 0);
	}

	static boolean criterion(String op, String have, String want) {
		if (have == null) return false;
		String h = have.toLowerCase(), w = want.toLowerCase();
		return switch (op) {
			case "StartsWith" -> h.startsWith(w);
			case "Contains" -> h.contains(w);
			case "EndsWith" -> h.endsWith(w);
			case "GreaterThan" -> compare(have, want) > 0;
			case "LessThan" -> compare(have, want) < 0;
			case "GreaterThanEqual" -> compare(have, want) >= 0;
			case "LessThanEqual" -> compare(have, want) <= 0;
			default -> compare(have, want) == 0;
		};
	}

	static int compare(String a, String b) {
		try { return Double.compare(Double.parseDouble(a), Double.parseDouble(b)); }
		catch (NumberFormatException e) { return a.compareToIgnoreCase(b); }
	}

	static String field(Element rec, String name) {
		name = name.equals("ModifiedDate") ? "TimeModified" : name.equals("CreatedDate") ? "TimeCreated" : name;
		return textOf(child(rec, name));
	}

	static Element companyRet(Company co) {
		String name = co.file.replaceAll(".*[\\\\/]", "").replaceFirst("\\.[^.]*$", "");
		Element ret = co.doc.createElement("CompanyRet");
		String[] f = {"IsSampleCompany", "false", "CompanyName", name, "LegalCompanyName", name, "FirstMonthFiscalYear", "January", "FirstMonthIncomeTaxYear", "January"};
		for (int i = 0; i < f.length; i += 2) text(ret, f[i], f[i + 1]);
		return ret;
	}

	// ---- Store helpers ----

	/** Copies a request element into the store document: XxxAdd / XxxMod aggregates become XxxRet with a TxnLineID. */
	static Element convert(Document d, Element src) {
		String n = src.getTagName();
		boolean agg = !kids(src).isEmpty() && (n.endsWith("Add") || n.endsWith("Mod"));
		Element e = d.createElement(agg ? cut(n, 3) + "Ret" : n);
		if (agg) {
			String lid = textOf(child(src, "TxnLineID"));
			text(e, "TxnLineID", lid == null || lid.equals("-1") ? newId() : lid);
		}
		if (kids(src).isEmpty()) e.setTextContent(src.getTextContent());
		else for (Element c : kids(src)) if (!agg || !c.getTagName().equals("TxnLineID")) e.appendChild(convert(d, c));
		return e;
	}

	static void setFullName(Company co, String type, Element ret) throws Fail {
		String name = textOf(child(ret, "Name"));
		if (name == null) return;
		String parent = textOf(child(child(ret, "ParentRef"), "FullName"));
		if (parent == null) {
			Element p = find(co.list(type), "ListID", textOf(child(child(ret, "ParentRef"), "ListID")));
			parent = p == null ? null : textOf(child(p, "FullName"));
		}
		String full = parent == null ? name : parent + ":" + name;
		for (Element other : co.list(type))
			if (other != ret && !textOf(child(other, "ListID")).equals(textOf(child(ret, "ListID"))) && full.equalsIgnoreCase(textOf(child(other, "FullName"))))
				throw new Fail(3100, "The name \"" + full + "\" of the list element is already in use.");
		for (Element old : kids(ret)) if (old.getTagName().equals("FullName") || old.getTagName().equals("Sublevel")) ret.removeChild(old);
		Element after = child(ret, "Name").getNextSibling() instanceof Element el ? el : null;
		ret.insertBefore(elem(co.doc, "FullName", full), after);
		ret.insertBefore(elem(co.doc, "Sublevel", String.valueOf(full.split(":").length - 1)), after);
	}

	/** Fills in the ListID or FullName of XxxRef elements that name a stored list object. */
	static void resolveRefs(Company co, Element e) {
		for (Element c : kids(e)) {
			if (!c.getTagName().endsWith("Ref")) { resolveRefs(co, c); continue; }
			String id = textOf(child(c, "ListID")), full = textOf(child(c, "FullName"));
			if ((id == null) == (full == null)) continue;
			for (List<Element> list : co.store.values()) {
				Element hit = id != null ? find(list, "ListID", id) : find(list, "FullName", full);
				if (hit == null) continue;
				if (id == null) c.insertBefore(elem(co.doc, "ListID", textOf(child(hit, "ListID"))), c.getFirstChild());
				else text(c, "FullName", textOf(child(hit, "FullName")));
				break;
			}
		}
	}

	static Element find(List<Element> list, String name, String value) {
		if (value == null) return null;
		for (Element e : list) if (value.equalsIgnoreCase(textOf(child(e, name)))) return e;
		return null;
	}

	static String newId() { return String.format("%X-%d", ++seq, System.currentTimeMillis() / 1000); }

	static String now() { return java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")); }

	static String cut(String s, int n) { return s.substring(0, s.length() - n); }

	// ---- DOM helpers ----

	static Document newDoc() {
		try { return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument(); }
		catch (ParserConfigurationException e) { throw new IllegalStateException(e); }
	}

	static List<Element> kids(Element e) { return kids(e, null); }

	static List<Element> kids(Element e, String name) {
		List<Element> out = new ArrayList<>();
		if (e != null) for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element el && (name == null || el.getTagName().equals(name))) out.add(el);
		return out;
	}

	static Element child(Element e, String name) {
		List<Element> k = kids(e, name);
		return k.isEmpty() ? null : k.get(0);
	}

	static String textOf(Element e) { return e == null ? null : e.getTextContent().trim(); }

	static Element elem(Document d, String name, String value) {
		Element e = d.createElement(name);
		e.setTextContent(value);
		return e;
	}

	static Element text(Element parent, String name, String value) {
		return (Element) parent.appendChild(elem(parent.getOwnerDocument(), name, value));
	}

	static String serialize(Document d) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" ?>\n");
		write(d.getDocumentElement(), sb);
		return sb.toString();
	}

	/** Writes status attributes first (statusCode, statusMessage, ...), drops whitespace-only text between elements. */
	static void write(Element e, StringBuilder sb) {
		sb.append('<').append(e.getTagName());
		List<String> names = new ArrayList<>();
		for (String a : ATTR_ORDER) if (e.hasAttribute(a)) names.add(a);
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) if (!names.contains(attrs.item(i).getNodeName())) names.add(attrs.item(i).getNodeName());
		for (String a : names) sb.append(' ').append(a).append("=\"").append(escape(e.getAttribute(a))).append('"');
		sb.append('>');
		boolean agg = !kids(e).isEmpty();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element el) write(el, sb);
			else if (n instanceof Text t && !(agg && t.getData().isBlank())) sb.append(escape(t.getData()));
		}
		sb.append("</").append(e.getTagName()).append('>');
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
