/*
 * Renders feed rows as OData JSON, optionally wrapped in a callback. initialize must run first
 * because it derives the entry type name and schema name from request parameters. writeHeader
 * opens the document, each writeEntry appends one object, and writeFooter closes it and flushes.
 * entryCount decides comma placement, and pendingRows limits buffered output between flushes.
 */
package IxmeZa;

import java.util.Enumeration;

class JsonODataWriter extends JsonWriterBase {
	public static String metadataKey = "__metadata";
	public static String uriKey = "uri";
	public static String typeKey = "type";
	
	private String schemaName = null;
	private String typeName = null;
	private int entryCount;
	private String odataVersion;

	public JsonODataWriter() {
		entryCount = 0;

		odataVersion = "2.0";
	}

	@Override
	public void initialize(FeedRequest request) throws FunctionException {
		request.settings.formatOption = null;
		super.initialize(request);

		String containerName = params.getValue("odata:container");
		String tableName = params.getValue("odata:title");
		// Container "Sales" and title "Orders" give "InternalSalesSchema.Orders", written as each
		// entry's metadata type.
		schemaName = "Internal" + containerName + "Schema" + "." + tableName;
		// writeMetadata appends the current entry key to this prefix to form each entry's uri.
		typeName = baseUri + resourcePath;
	}
	
	@Override
	protected void writeError(FeedRequest fc, FunctionException ex) {
		String errcode = JsonFormatter.escape(ex.getCode());
		String message = JsonFormatter.escape(ex.getMessage());

		// Produces {"error": {"code": ..., "message": {"lang": "en-US", "value": ...}}}; the three
		// closing braces end message, error and the outer object.
		out.append("{\r\n");
		out.append("\"error\": {\r\n");
	
		writePropertyValue("code", stringType, errcode);
		writeSeparator();
	
		out.append("\"message\": {\r\n");
		writePropertyValue("lang", stringType, "en-US");

		writeSeparator();
		writePropertyValue("value", stringType, message);

		out.append("\r\n}");
		out.append("\r\n}");
		out.append("\r\n}");
	}
		
	/**
	 * Initializes the JSON document header.
	 */
	@Override
	protected void writeHeader(FeedRequest fc, ConnectionSettings2 p) throws FunctionException {
		String callbackName = getCallbackName();
		
		// A callback name opens a "name(" wrapper here that writeFooter closes with ");".
		if (!TextUtil.isEmpty(callbackName)) {
			out.append(callbackName).append("(");
		}

		// Version "1.0" puts the array directly under "d"; otherwise it sits under "d" inside
		// "results", which needs one more closing brace in writeFooter.
		if (odataVersion.equals("1.0")) {
			out.append("{\r\n");
			out.append("\"d\" : ");
		} else {
			out.append("{\r\n");
			out.append("\"d\" : {\r\n");
			out.append("\"results\": ");
		}

		out.append("[");
	}

	/**
	 * Formats one entry.
	 */
	@Override
	protected void writeEntry(FeedRequest fc, ConnectionSettings2 row) throws FunctionException {
		rowCount++;
		setRow(row);

		prepareEntry(fc, entryKey.toString());
		
		// Every entry except the first is preceded by a comma, keeping the array valid.
		if (entryCount > 0) {
			out.append(", ");
		}

		out.append("\r\n{");
		writeMetadata(typeName, schemaName);

		Enumeration en = columnTypes.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			// An empty selection means every column is written; otherwise unselected columns are
			// skipped.
			if (selectedColumns.size() > 0 && !selectedColumns.containsKey(key)) {
				continue;
			}

			String tokenType = getColumnType(key);
			// Columns whose type token is empty are left out of the entry.
			if (tokenType.length() > 0) {
				String v = row.getValue(key);
				// The metadata block is always written first, so every property needs a leading
				// separator.
				writeSeparator();
				writePropertyValue(getPropertyName(key), tokenType, v);	
			}
		}
	
		out.append("\r\n}");
	
		pendingRows++;
	
		// The counter reaches 151 before flushing, so output is flushed once per 151 buffered
		// entries and then the count restarts.
		if (pendingRows > 150) {
			flush(fc);
			pendingRows = 0;
		}

		entryCount++;
	}

	/**
	 * Writes the closing part of the document.
	 */
	@Override
	protected void writeFooter(FeedRequest fc) throws FunctionException {
		// For non-1.0 output, the optional "__next" and "__count" members are appended after the
		// array, inside the "d" object.
		out.append("\r\n]");
		
		if (odataVersion.equals("1.0")) {
			out.append("}");
		} else {
			String nextUri = fc.getParams().getValue("odata:nexturl");

			if (nextUri != null) {
				out.append(", \"__next\": \"" + nextUri + "\"\r\n");
			}

			String count = params.lookup("odata:count", true);
			if (!TextUtil.isEmpty(count)) {
				out.append(", \"__count\": \"" + count + "\"\r\n");
			} else {
				out.append("\r\n");
			}

			out.append("}\r\n");	
			out.append("}");
		}

		String callbackName = getCallbackName();
		if (!TextUtil.isEmpty(callbackName)) {
			out.append(");");
		}

		flush(fc);
	}

	private void writeMetadata(String typeName, String schemaName) {	
		out.append("\r\n\"").append(metadataKey).append("\": {\r\n");
		if (typeName != null) {
			out.append("\"").append(uriKey).append("\": \"").append(typeName).append(entryKey.toString()).append("\"");
		}

		if (schemaName != null) {
			// The separator is written only when a uri precedes the type, so the metadata object
			// never starts with a comma.
			if (typeName != null) {
				writeSeparator();
			}
			out.append("\"").append(typeKey).append("\": \"").append(schemaName).append("\"\r\n");
		}

		out.append("}");
	}

	private String getCallbackName() {
		String name = params.lookup("odata:callback", true);
		// Only identifier-like names such as "cb" or "app.done" are kept; a name like "1cb" or
		// "f(x)" yields null, so no wrapper is written.
		if (name != null && !name.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
			return null;
		}
		return name;
	}

	private void writeSeparator() {
		out.append(", ");
	}

	private void writePropertyValue(String propertyName, String token, String v) {
		if (propertyName == null || token == null) {
			return;
		}
		
		out.append("\"").append(propertyName).append("\": ");
		// A null value is written as JSON null whatever its type token.
		if (v == null) {
			out.append("null");
			return;
		}
			
		// String and text values are escaped and quoted, dates are formatted and quoted, numbers
		// are written as given, booleans go through formatBoolean, and raw values are escaped
		// without quotes.
		if (token.equals(stringType) || token.equals(textType)) {
			out.append("\"").append(JsonFormatter.escape(v)).append("\" ");
		} else if (token.equals(dateType)) {
			out.append("\"").append(JsonFormatter.formatDate(v)).append("\"");
			
		} else if (token.equals(numberType)) {
			out.append(v);
		} else if (token.equals(booleanType)) {
			out.append(JsonFormatter.formatBoolean(v));
		} else if (token.equals(rawType)) {
			out.append(JsonFormatter.escape(v));
		}
	}
}
