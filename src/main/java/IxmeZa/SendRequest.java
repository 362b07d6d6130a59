/*
 * Fetches objects for a script operation and turns the XML reply into output rows, by one of three
 * paths chosen in skip: parsing a supplied ResponseXML, retrieving one object by ID, or running a
 * paged search whose QbposRequestBuilder is kept in the inherited connections table under
 * ConnectionGUID between calls. Each path that gets a reply ends in parseResponse, which hands the
 * reply to XmlResponseParser with this object as handler, so every parsed row arrives in
 * handleRow. The failed flag and settings turn a row into error text for throwError.
 */
package IxmeZa;

import java.util.Hashtable;

public class SendRequest extends QbposOperationBase implements Operation, ExecutableOperation {
	/**
	 * Set just before throwError when a request throws; while it is true, handleRow keeps the row
	 * as settings instead of pushing it.
	 */
	protected boolean failed = false;
	protected ConnectionSettings2 settings = null;		
	/**
	 * Rows counted so far; a continued page starts it from ItemsPushed, so the count runs across
	 * pages.
	 */
	protected int processed = 0;
	/**
	 * Read from maxresults; 0 means no limit in handleRow.
	 */
	protected int maxResults = 0;	

	/**
	 * Returns a fixed rsb:info block describing each input and the wildcard output, with the
	 * inherited commonInfo placed right after the opening tag.
	 */
	public String getInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("<rsb:info ");
        sb.append("                               desc='Performs an SELECT (get) on the desired QBPOS object.' >"); sb.append(commonInfo);
		sb.append("<input name='ObjectName'                 desc='The name of the entity being searched for.' />");
		sb.append("<input name='ObjectType'                 desc='The type of object. For instance, List, Transaction.' value='List, Txn' />");
		sb.append("<input name='QBPOSXMLVersion'            desc='The version of QBPOSXML used in the outgoing message.' />");
		sb.append("<input name='QBPOSVersion'               desc='The QB POS software version used in the outgoing message to perform a connection.' />");
		sb.append("<input name='QBPOSPractice'              desc='Specifies whether to use the practice portion of QB POS.' />");
		sb.append("<input name='ID'                         desc='The ID of the specific object you wish to retrieve.' />");
		sb.append("<input name='QueryXML'                   desc='The QueryXML used to filter the search results. Not applicable when ID is specified.' />");
		sb.append("<input name='Conn'                       desc='The connection property.' />");
		sb.append("<input name='MaxResults'                 desc='Maximum number of results to be returned from this search.'/>");
		sb.append("<input name='PageSize'                   desc='Page size used for retrieving results in multiple pages. Defaults to 0, which means results will be retrieved in one query.' default='0'/>");
		sb.append("<input name='XMLResponsePath#'           desc='Collection of XML Paths to be renamed, each path must have an XMLResponseAttrName matching it.' />");
		sb.append("<input name='XMLResponseAttrName#'       desc='Collection of XML Path attribute names (the attribute name the XMLResponsePath will be output as), each path must have an XMLResponsePath matching it.' />");
		sb.append("<input name='XMLArrayResponsePath#'      desc='Collection of XML Paths to be renamed and put in an array, each path must have an XMLArrayResponseAttrName matching it.' />");
		sb.append("<input name='XMLArrayResponseAttrName#'  desc='Collection of XML Path attribute names (the attribute name the XMLArrayResponsePath will be output as), each path must have an XMLArrayResponsePath matching it.' />");
		sb.append("<input name='ResponseXML'                desc='The response XML from a previous request, skips the request, and parses this as the response.' />");
		sb.append("<input name='ItemsPushed'                desc='The number of items pushed from previous calls.'/>");
        sb.append("<input name='ConnectionGUID'             desc='A unique guid used to identify an individual connection to QuickBooks POS.'/>");		
		sb.append("<output name='*'                         desc='Entities may be returned with many values.' />");
		sb.append("</rsb:info>");
		return sb.toString();
	}
	
	/**
	 * Parses a non-empty ResponseXML directly. Otherwise ObjectName and ObjectType must both be
	 * set; a non-empty ID selects a single retrieve and an empty one selects the paged search.
	 */
	@Override
	public void skip(ProcessContext2 ctx) throws ProtocolException { 
		context = ctx;
		String itemsPushed = context.get("ItemsPushed");
		String connectionGUID = context.get("ConnectionGUID"); 
		String filter = StringUtils.orDefault(context.get("QueryXML"), "");
		String resp = StringUtils.orDefault(context.get("ResponseXML"), ""); 

		if (StringUtils.isEmpty(resp)) {
				
			objectId = StringUtils.orDefault(context.get("ID"), "");
			objectName = StringUtils.orDefault(context.get("ObjectName"), "");
			if (StringUtils.isEmpty(objectName)) { 
				throw new ProtocolException("QBPOSOpsReceiveData","ObjectName must be set.");
			}
			objectType = StringUtils.orDefault(context.get("ObjectType"), "");	
			if (StringUtils.isEmpty(objectType)) {
				throw new ProtocolException("QBPOSOpsReceiveData","ObjectType must be set.");
			}
			
			if (!StringUtils.isEmpty(objectId)) {
				QbposRequestBuilder qb = new QbposRequestBuilder();
				qb.addConfig("QBPOS=True");
				// Version, practice flag and XML version fall back to 12, False and 1.0 when not
				// given.
				qb.addConfig("QBPOSVersion=" + StringUtils.orDefault(context.get("QBPOSVersion"), "12"));
				qb.addConfig("QBPOSPractice=" + (StringUtils.toBoolean(context.get("QBPOSPractice"), false) ? "True" : "False"));
				qb.setXmlVersion(StringUtils.orDefault(context.get("QBPOSXMLVersion"), "1.0"));				
				qb.setConnection(StringUtils.orDefault(context.get("Conn"), ""));
				qb.setObjectName(objectName);
				qb.setObjectType(objectType); 		
				
				try {
					qb.retrieve(objectId);
					// Request and reply are logged on success and on failure alike, so a failed
					// call still leaves its XML in the log.
					log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
					log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
					resp = qb.getResponseXml();					
				} catch (Exception e) {
					failed = true;
					log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
					log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
					throwError(e.getMessage());
				} 
				
				parseResponse(resp, false);					
			} else {
				QbposRequestBuilder qb = new QbposRequestBuilder();
				Boolean startingNew = true;
				
				// Paging resumes only when ItemsPushed and ConnectionGUID are both set and the
				// GUID names a stored builder. ItemsPushed without a live connection, or a live
				// connection without ItemsPushed, is rejected; any other case starts a new search.
				if (StringUtils.isEmpty(itemsPushed) || StringUtils.isEmpty(connectionGUID) || !connections.containsKey(connectionGUID)) { 
					if (!StringUtils.isEmpty(itemsPushed)) {
						throw new ProtocolException("QBPOSOpsReceiveData","Unable to retrieve next page of results from a closed connection."); 
					} else if (!StringUtils.isEmpty(connectionGUID) && connections.containsKey(connectionGUID)) {
						throw new ProtocolException("QBPOSOpsReceiveData","Attempted to retrieve next page of results without a starting point."); 
					}					
				} else { 
					startingNew = false;  
				}
				
				// These keys are lowercase; a PageSize that fails to parse is reported with its
				// own message.
				maxResults = StringUtils.toInt(context.get("maxresults"), 0); 
				int pageSize = 0;
				try { 
					pageSize = StringUtils.toInt(context.get("pagesize"), 0);
				} catch (Exception e) { 
					throw new ProtocolException("QBPOSOpsReceiveData","A non-integral value was specified for PageSize, which must be an integer.");
				}
				
				if (startingNew) { 
					openConnection(context, qb, connectionGUID);
					qb.setPaging(true);
					qb.setRequestCode(101);
					qb.setEntityName(objectName);
					
					// With MaxResults 250 and PageSize 100 the first page asks for 100, and with
					// MaxResults 50 it asks for 50. With neither set, paging is switched off and
					// no MaxReturned element is sent.
					String maxRes = "";
					if (maxResults > 0) {
						if (pageSize > 0 && pageSize < maxResults) {
							qb.setMaxReturned(pageSize); maxRes = "<MaxReturned>" + pageSize + "</MaxReturned>";
						} else {
							qb.setMaxReturned(maxResults); maxRes = "<MaxReturned>" + maxResults + "</MaxReturned>";
						}
					} else if (pageSize > 0) {
						qb.setMaxReturned(pageSize); maxRes = "<MaxReturned>" + pageSize + "</MaxReturned>";
					} else { 
						qb.setPaging(false);
					}					
					// The MaxReturned element, if any, goes in front of QueryXML in the raw
					// criteria as well as being set on the builder.
					qb.setConfig("RawSearchCriteriaXML=" + maxRes + filter); 
					
					try {
						qb.search();
						log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
						log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
						resp = qb.getResponseXml(); 
					} catch (Exception e) {
						failed = true;
						log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
						log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
						throwError(e.getMessage());
					}
					parseResponse(resp, true);
				} else {
					// processed starts at ItemsPushed so handleRow keeps counting where the
					// previous page stopped.
					qb = (QbposRequestBuilder) connections.get(connectionGUID);
					processed = StringUtils.toInt(itemsPushed, 0);
					
					// A page is fetched only while paging is on and rows remain; otherwise, or
					// once processed reaches MaxResults, the connection is closed and nothing is
					// parsed.
					if (pageSize > 0 && qb.getRemaining() > 0) {
						if (maxResults > 0 && processed >= maxResults) {							
							closeConnection(context, qb, connectionGUID);
						} else {
							try { 
								// The next page asks for the smallest of PageSize, the rows
								// MaxResults still allows and the rows remaining; if none is below
								// PageSize, MaxReturned keeps its earlier value. Example:
								// MaxResults 250, PageSize 100, ItemsPushed 200 and 80 remaining
								// give a limit of 50, so 50 are asked for.
								if (maxResults <= 0 && qb.getRemaining() < pageSize) {
									qb.setMaxReturned(qb.getRemaining());
								} else if (maxResults > 0) {
									int limit = maxResults - processed; 
									if (limit < pageSize) {
										if (limit < qb.getRemaining()) {
											qb.setMaxReturned(limit);
										} else {
											qb.setMaxReturned(qb.getRemaining()); 
										}
									} else {
										if (qb.getRemaining() < pageSize) {
											qb.setMaxReturned(qb.getRemaining()); 
										} 
									}
								}
								qb.searchNext(); 
								log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
								log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
								resp = qb.getResponseXml(); 
							} catch (Exception e) {
								failed = true;
								log(requestLabel, context.get("logfile"), qb.getRequestXml(), "GET");
								log(responseLabel, context.get("logfile"), qb.getResponseXml(), "GET");
								throwError(e.getMessage());
							}
							parseResponse(resp, true);	
						}
					} else {
						closeConnection(context, qb, connectionGUID);
					}										
				}
			} 
		} else {
			// the response of a previous request (ResponseXML) is parsed as it is
			parseResponse(resp, false);
		}
	}
	
	/**
	 * A multi-page reply prefixes RepeatElement, SubRepeatElement and every path with the
	 * query-response path. For example, ObjectName Customer gives
	 * /QBPOSXML/QBPOSXMLMsgsRs/CustomerQueryRs, so RepeatElement /Customer becomes that prefix
	 * plus /Customer.
	 */
	private void parseResponse(String resp, boolean isMultiPage) throws ProtocolException {
		String postfix = "";
		if (isMultiPage) {
			postfix = "/QBPOSXML/QBPOSXMLMsgsRs/" + objectName + "QueryRs";
		}
		
		String repeat = postfix +  StringUtils.orDefault(context.get("RepeatElement"), ""); 	
		String subRepeat = "";
		
		Hashtable responseAttrs = new Hashtable();
		Hashtable responseAttrsMap = new Hashtable();
		 
		// Paths and names are paired by index, so their counts must match; a repeated path keeps
		// the name of its last occurrence, since Hashtable.put replaces.
		if (context.count("XMLResponsePath") != context.count("XMLResponseAttrName")) {
			throw new ProtocolException("QBPOSOpsReceiveData","You must specify an XMLResponsePath for each XMLResponseAttrName, and vice versa."); 
		} else {
			for (int i = 0; i < context.count("XMLResponsePath"); i++) { 
				if (postfix.length() > 0) {
					responseAttrs.put(postfix + context.getAt("XMLResponsePath",i), context.getAt("XMLResponseAttrName",i));
				} else {
					responseAttrs.put(context.getAt("XMLResponsePath",i), context.getAt("XMLResponseAttrName",i));
				}
			}			
		}

		if (context.count("XMLArrayResponsePath") != context.count("XMLarrayResponseAttrName")) {
			throw new ProtocolException("QBPOSOpsReceiveData","You must specify an XMLArrayResponsePath for each XMLArrayResponseAttrName, and vice versa."); 
		} else {
			for (int i = 0; i < context.count("XMLArrayResponsePath"); i++) { 
				if (postfix.length() > 0) {
					responseAttrsMap.put(postfix + context.getAt("XMLArrayResponsePath",i), context.getAt("XMLArrayResponseAttrName",i));
				} else {
					responseAttrsMap.put(context.getAt("XMLArrayResponsePath",i), context.getAt("XMLArrayResponseAttrName",i));
				}
			}
		}
		XmlResponseParser parser = new XmlResponseParser(context);
		parser.setHandler(this);
		parser.setArrayPaths(responseAttrsMap);
		if (!StringUtils.isEmpty(context.get("SubRepeatElement")) ){ 
			if (postfix.length() > 0) {
				subRepeat = postfix;
			} 
			parser.setSubRepeatElement(subRepeat + context.get("SubRepeatElement"));
		}	
		parser.parse(resp, responseAttrs, repeat, true);
	}	
	
	/**
	 * Always throws. With no stored row it uses the caught message; otherwise it reports
	 * ErrorNumber followed by the row's validation-error message, or by its Message attribute when
	 * that message is empty.
	 */
	private void throwError(String exceptionMessage)  throws ProtocolException { 		
		if (settings == null) { 
			throw new ProtocolException("QBPOSOpsReceiveData",exceptionMessage);						
		} else if (StringUtils.isEmpty(settings.getAttribute("Elements_DataContractBase_ValidationErrors_ValidationError_Message"))) {  
			throw new ProtocolException("QBPOSOpsReceiveData",settings.getAttribute("ErrorNumber") + ":" + settings.getAttribute("Message"));
		} else if (!StringUtils.isEmpty(settings.getAttribute("Elements_DataContractBase_ValidationErrors_ValidationError_Message"))) {  
			throw new ProtocolException("QBPOSOpsReceiveData",settings.getAttribute("ErrorNumber") + ":" + settings.getAttribute("Elements_DataContractBase_ValidationErrors_ValidationError_Message"));
		} else {
			throw new ProtocolException("QBPOSOpsReceiveData",exceptionMessage);						
		}				 
	}

	/**
	 * In failure mode the row is kept for throwError and not output. Otherwise each row is
	 * counted, but only rows up to MaxResults, or all rows when it is 0, are pushed. For a search,
	 * rows@next carries the running count: ItemsPushed 200 and a 50-row page give 201 to 250.
	 */
	@Override
	public void handleRow(ProcessContext2 ctx) throws ProtocolException {		
		if (failed) {
			settings = ctx.current();			
		} else {
			processed++;
			
			if (processed <= maxResults || maxResults == 0) {
				if (StringUtils.isEmpty(objectId)) { 
					ctx.set("rows@next", StringUtils.valueOf(processed));
				}
				ctx.push(); 
			}
		}
	}
}
