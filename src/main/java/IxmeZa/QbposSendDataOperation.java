/*
 * Sends an insert, update or delete for one QuickBooks POS object. execute checks ObjectName,
 * ObjectType and the paired RequestFieldName/RequestFieldValue inputs, folds the fields through
 * buildRequestFields, and submits them with a QbposRequestBuilder via sendRequest, which
 * dispatches on the Operation input and logs request and response XML. Custom fields are then sent
 * one by one as DataExt requests that point at the ListID from the first response. A failure sets
 * hasError; captureError can then store the response parameters in errorResponse, which
 * sendRequest uses to word later errors.
 */
package IxmeZa;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A handler for Insert, Update, and Delete operations for QuickBooks POS entities.
 */
public class QbposSendDataOperation
    extends BaseQbposHandler
    implements Operation, ItemReference
{
    /**
     * Set by sendRequest on any failure and never cleared in this class, so it stays true for the
     * rest of the instance's life.
     */
    protected boolean hasError = false;
    /**
     * Filled only by captureError while hasError is true; when set, sendRequest builds its error
     * text from its ErrorNumber, Message and validation-error entries.
     */
    protected ConnectionSettings2 errorResponse = null;

    /**
     * Converts the generic one-to-one request fields into the xml formats
     * required by the QuickBooks API.
     *
     * Field names of the form "object_path" are grouped by their object name
     * and built into one xml value for that object.
     */
    public static Hashtable<String, String> buildRequestFields(ConnectionSettings2 p_requestParams)
        throws ProtocolException
    {
        // ht receives plain fields and the grouped results; htXpathParams holds only names with an
        // underscore after the first character, waiting to be grouped.
        Hashtable                ht = new Hashtable();
        Hashtable                htXpathParams = new Hashtable();
        QueryBuilder            query = null;

        // sanitize the request fields, instances where we have xml we will effectively "fan-in" the xpaths for retransmission
        // underscores are XPATH-ish like.
        for (int i=0; i < p_requestParams.count("RequestFieldName"); i++)
            {
                String        key = p_requestParams.getAt("RequestFieldName", i);

                // An underscore at index 0 does not count, so a name like _x stays a plain field.
                // Repeated names overwrite, so the last value wins.
                if (key.indexOf('_') > 0)
                    htXpathParams.put(key, p_requestParams.getAt("RequestFieldValue", i));
                else
                    ht.put(key, p_requestParams.getAt("RequestFieldValue", i));
            }

        // if we have extracted xpath items...fan in these based on object name
        while (htXpathParams.size() > 0)
            {
                // Each pass takes one remaining key and every key sharing its object prefix into a
                // fresh builder, so the loop ends once every underscore key is removed. Example:
                // Customer_Name=A and Customer_Address_City=B become one Customer entry built from
                // paths /Name and /Address_City.
                query = new QueryBuilder();
                query.setDeclaration(false);
                Enumeration enumer = htXpathParams.keys();
                String key = (String)enumer.nextElement();
                // The text before the first underscore is the object name; the rest, with a
                // leading slash, is the path inside it, so any further underscores stay in the
                // path.
                String obj = key.substring(0, key.indexOf('_'));
                String xpath = "/" + key.substring(key.indexOf('_') + 1);
                query.addPathValue(xpath, (String)htXpathParams.get(key));
                htXpathParams.remove(key);
                while (enumer.hasMoreElements())
                    {
                        key = (String)enumer.nextElement();
                        if (key.substring(0, key.indexOf('_')).equals(obj))
                            {
                                xpath = "/" + key.substring(key.indexOf('_') + 1);
                                query.addPathValue(xpath, (String)htXpathParams.get(key));
                                htXpathParams.remove(key);
                            }
                    }
                // A grouped object name replaces any plain field of the same name already in ht.
                ht.put(obj, query.toString());
            }

        return ht;
    }

    /**
     * @see Operation#describe()
     */
    public String describe()
    {
        // Returns the input/output description as markup, with commonInfo inserted right after the
        // opening tag.
        StringBuilder sb = new StringBuilder();

        sb.append("<rsb:info                            desc='Performs an INSERT (put) on the desired QBPOS object.' >");
        sb.append(commonInfo);
        sb.append("<input name='ObjectName'             desc='The API name of QBPOS object, used in the URL.' required=true />");
        sb.append("<input name='ObjectType'             desc='The API type of QBPOS object, used in the URL.' required=true />");
        sb.append("<input name='RequestFieldName#'      desc='Collection of request field names to be renamed, each name must have a RequestFieldValue matching it.' />");
        sb.append("<input name='RequestFieldValue#'     desc='Collection of request field values, each value must have an RequestFieldName matching it.' />");
        sb.append("<input name='Operation'              desc='The type of operation you wish to perform when submitting the QBPOS data.' values='INSERT,UPDATE,DELETE' required=true />");
        sb.append("<input name='QBPOSXMLVersion'        desc='The version of QBPOSXML used in the outgoing message.' />");
        sb.append("<input name='QBPOSVersion'           desc='The QB POS software version used in the outgoing message to perform a connection.' />");
        sb.append("<input name='QBPOSPractice'          desc='Specifies whether to use the practice portion of QB POS.' />");
        sb.append("<input name='Conn'                   desc='The connection property.' />");
        sb.append("<output name='*'                     desc='Entities may be returned with many values.' />");
        sb.append("</rsb:info>");

        return sb.toString();
    }


    /**
     * Submits an object (entity) to QBPOS using the API.
     *
     * @param p_ctx    The web request context.
     * @throws ProtocolException    thrown for API or IO errors.
     */
    public void execute(ProcessContext2 p_ctx)
        throws ProtocolException
    {
        // Kept in the instance because sendRequest reads the logfile input from it.
        context = p_ctx;

        objectName = ReflectionUtil.valueOrDefault(p_ctx.getInput("ObjectName"), "");

        if(ReflectionUtil.isEmpty(objectName))
            throw new ProtocolException("QBPOSOpsSendData", "ObjectName must be set.");

        objectType = ReflectionUtil.valueOrDefault(p_ctx.getInput("ObjectType"), "");

        if(ReflectionUtil.isEmpty(objectType))
            throw new ProtocolException("QBPOSOpsSendData", "ObjectType must be set.");

        // The counts must match because buildRequestFields pairs names and values by index.
        if (p_ctx.countInputs("RequestFieldName") != p_ctx.countInputs("RequestFieldValue"))
            throw new ProtocolException("QBPOSOpsSendData", "You must specify a RequestFieldName for each RequestFieldValue, and vice versa.");

        String response = "";
        String opType = "";
        String ownerId = "";
        String customFields= "";

        opType= p_ctx.getInput("Operation");

        // Create the field map with field names as keys
        Hashtable ht = buildRequestFields(p_ctx.getRequestParams());

        // OwnerID defaults to "0"; for DataExtDef objects it is not taken out of ht, so it stays a
        // request field.
        ownerId = "0";

        // Get the owner id if it was set, but not for dataextdef objects
        if(ht.containsKey("OwnerID") && ! objectName.equals("DataExtDef"))
            {
                ownerId = (String)ht.get("OwnerID");
                ht.remove("OwnerID");
            }

        // Save the CustomFields param. These need to be sent with the DataExt object in a 
        // separate message, so they are removed from the request object
        if(ht.containsKey("CustomFields"))
            {
                // CustomFields is removed so it is not sent as a field of the main object.
                customFields = (String)ht.get("CustomFields");
                ht.remove("CustomFields");
            }

        /*
         * parse custom fields from a string to params.
         */
        ConnectionSettings2 inArgs = p_ctx.getArguments();

        if(! ReflectionUtil.isEmpty(customFields))
        {
            try
            {
                // The fragment is wrapped in an Item root so several CustomField elements form one
                // document; the XPath indexes start at 1.
                XmlParser x = new XmlParser(null, null);
                x.load("<Item>" + customFields + "</Item>");
                x.setXPath("/Item");
                int intNodeCount = x.getChildCount();

                for(int i = 1; i <= intNodeCount; i++)
                {
                    x.setXPath("/Item/CustomField[" + i + "]/Name");
                    String name = x.getText();

                    if( ! ReflectionUtil.isEmpty(name))
                    {
                        // A CustomField with an empty Name is skipped together with its value; an
                        // empty Value is stored as an empty string. Names and values are stored
                        // XML-escaped.
                        inArgs.add("customfield_name#",ReflectionUtil.escapeXml(name));

                        x.setXPath("/Item/CustomField[" + i + "]/Value");
                        String value = x.getText();
                        if(ReflectionUtil.isEmpty(value)) inArgs.add("customfield_value#", "");
                        else inArgs.add("customfield_value#", ReflectionUtil.escapeXml(value));
                    }
                }
            }
            catch(Exception e)
            {
                // Any failure while parsing, of whatever kind, becomes this single
                // ProtocolException.
                throw new ProtocolException("QBPOSOpsSendData", "CustomFields contains an invalid XML format.");
            }
        }

        QbposRequestBuilder        requestBuilder = new QbposRequestBuilder();

        // Initial conditions, api version, connection, and quickbooks settings.
        requestBuilder.addConnectionProperty("QBPOS=True");
        // QBPOSVersion defaults to 11, QBPOSPractice to False and QBPOSXMLVersion to 1.0.
        requestBuilder.addConnectionProperty("QBPOSVersion=" + ReflectionUtil.valueOrDefault(p_ctx.getInput("QBPOSVersion"), "11"));
        requestBuilder.addConnectionProperty("QBPOSPractice=" + (ReflectionUtil.toBoolean(p_ctx.getInput("QBPOSPractice"), false) ? "True" : "False"));
        requestBuilder.setXmlVersion(ReflectionUtil.valueOrDefault(p_ctx.getInput("QBPOSXMLVersion"), "1.0"));
        requestBuilder.setConnection(ReflectionUtil.valueOrDefault(p_ctx.getInput("Conn"), ""));

        // Request the operation type and the object.
        requestBuilder.setObjectName(objectName);
        requestBuilder.setObjectType(objectType);

        // Add the request request parameters if they were set.
        for (Enumeration e = ht.keys(); e.hasMoreElements();)
            {
                String fieldName = (String)e.nextElement();

                // remove the counter so that duplicate field names can be populated
                String fieldNameCorrected=fieldName;
                // A name like Field#2 is sent as Field; the suffix only keeps repeated names
                // distinct as ht keys.
                if (fieldName.indexOf('#') > 0)
                    {
                        fieldNameCorrected = fieldName.substring(0, fieldName.indexOf('#'));
                    }
                requestBuilder.addField(fieldNameCorrected, (String)ht.get(fieldName));
            }

        // Submit the request
        response = sendRequest(requestBuilder, opType);


        // Handle any DataExts that should be added to the object just changed/added
        if(inArgs.count("customfield_name") > 0)
        {
            // Without a ListID in the response, tmpref stays empty and each DataExt is still sent
            // with an empty ListID reference.
            String tmpref = "";
            // Read the ListID of the object from the response to reference it
            XmlParser x = new XmlParser(null, null);
            x.load(response);
            if (x.exists("/[1]/ListID"))
            {
            x.setXPath("/[1]/ListID");
            tmpref = x.getText();
            }

            for(int i = 0; i < inArgs.count("customfield_name"); i++)
            {
                // The builder is reset for each custom field, so the connection settings are added
                // again before the DataExt fields.
                requestBuilder.reset();

                 // Initial conditions, api version, connection, and quickbooks settings.
                requestBuilder.addConnectionProperty("QBPOS=True");
                requestBuilder.addConnectionProperty("QBPOSVersion=" + ReflectionUtil.valueOrDefault(p_ctx.getInput("QBPOSVersion"), "11"));
                requestBuilder.addConnectionProperty("QBPOSPractice=" + (ReflectionUtil.toBoolean(p_ctx.getInput("QBPOSPractice"), false) ? "True" : "False"));
                requestBuilder.setXmlVersion(ReflectionUtil.valueOrDefault(p_ctx.getInput("QBPOSXMLVersion"), "1.0"));
                requestBuilder.setConnection(ReflectionUtil.valueOrDefault(p_ctx.getInput("Conn"), ""));

                requestBuilder.setObjectName("DataExt");
                requestBuilder.setObjectType("List");            
                requestBuilder.addField("OwnerID",ownerId);
                requestBuilder.addField("DataExtName",inArgs.getAt("customfield_name", i));
                requestBuilder.addField("ListDataExtType",objectName);
                requestBuilder.addField("ListObjRef","<ListID>"+tmpref+"</ListID>");

                requestBuilder.addField("DataExtValue", inArgs.getAt("customfield_value", i));

                // Each DataExt uses the same Operation as the main request; its response is not
                // kept, so responseXml reports only the main request.
                sendRequest(requestBuilder, opType);
            }
        }
        // Return the result.
        p_ctx.setOutput("success", "true");
        p_ctx.setOutput("responseXml", response);
        p_ctx.pushOutput();
    }

    /**
     * Submits the operation to QuickBooks POS. Catches thrown exceptions in case of an API error and reflects the error
     * in the output.
     */
    private String sendRequest(QbposRequestBuilder p_qbposRequestBuilder, String p_operation)
        throws ProtocolException
    {
        ReflectionUtil.formatDate(ReflectionUtil.now(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String            debugOutput = "";

        try
            {
                // Operation is matched case-insensitively; each branch runs its builder call, then
                // logs request and response XML under the logfile input before returning the
                // response.
                if (p_operation.equalsIgnoreCase("INSERT"))
                    {
                        p_qbposRequestBuilder.insert();

                        debugOutput = p_qbposRequestBuilder.getRequestXml();
                        this.writeLog(requestLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        debugOutput = p_qbposRequestBuilder.getResponseXml();
                        this.writeLog(responseLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        return p_qbposRequestBuilder.getResponseXml();
                    }
                else if (p_operation.equalsIgnoreCase("UPDATE"))
                    {
                        p_qbposRequestBuilder.update();

                        debugOutput = p_qbposRequestBuilder.getRequestXml();
                        this.writeLog(requestLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        debugOutput = p_qbposRequestBuilder.getResponseXml();
                        this.writeLog(responseLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        return p_qbposRequestBuilder.getResponseXml();
                    }
                else if (p_operation.equalsIgnoreCase("DELETE"))
                    {
                        p_qbposRequestBuilder.delete();

                        debugOutput = p_qbposRequestBuilder.getRequestXml();
                        this.writeLog(requestLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        debugOutput = p_qbposRequestBuilder.getResponseXml();
                        this.writeLog(responseLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                        return p_qbposRequestBuilder.getResponseXml();
                    }
                else
                    {
                        // Raised inside the try, so the ProtocolException handler below catches
                        // it, sets hasError and logs before rethrowing.
                        throw new ProtocolException("QBPOSOpsSendData", "Invalid operation type specified.");
                    }
            }
        catch (ProtocolException ex)
            {

                this.hasError = true;

                debugOutput = p_qbposRequestBuilder.getRequestXml();
                this.writeLog(requestLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                debugOutput = p_qbposRequestBuilder.getResponseXml();
                this.writeLog(responseLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                // Without captured error parameters the original message is reused; otherwise the
                // text is ErrorNumber, a colon, and the validation-error message when one exists
                // or the general Message when not.
                if (this.errorResponse == null)
                    {
                        throw new ProtocolException("QBPOSOpsSendData", ex.getMessage());
                    }
                else if (ReflectionUtil.isEmpty(errorResponse.get("Elements_DataContractBase_ValidationErrors_ValidationError_Message")))
                    {
                        throw new ProtocolException("QBPOSOpsSendData", errorResponse.get("ErrorNumber") + ":"
                                                    + errorResponse.get("Message"));
                    }
                else if (!ReflectionUtil.isEmpty(errorResponse.get("Elements_DataContractBase_ValidationErrors_ValidationError_Message")))
                    {
                        throw new ProtocolException("QBPOSOpsSendData", errorResponse.get("ErrorNumber") + ":"
                                                    + errorResponse.get("Elements_DataContractBase_ValidationErrors_ValidationError_Message"));
                    }
                else
                    {
                        throw new ProtocolException("QBPOSOpsSendData", ex.getMessage());
                    }
            }
        catch (Exception ex)
            {
                this.hasError = true;

                // For any other exception only the request XML is logged before the message is
                // rewrapped.
                debugOutput = p_qbposRequestBuilder.getRequestXml();
                this.writeLog(requestLogLabel, context.getInput("logfile"), debugOutput, p_operation);

                throw new ProtocolException("QBPOSOpsSendData", ex.getMessage());
            }
    }

    /**
     * Keeps the response parameters of a failed request, so that their error details
     * can be reported.
     */
    public void captureError(ProcessContext2 p_ctx)
        throws ProtocolException
    {
        // Stores the response parameters only after sendRequest has recorded a failure.
        if (this.hasError) this.errorResponse = p_ctx.getResponseParams();
    }
}
