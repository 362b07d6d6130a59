package IxmeZa;

import java.util.Vector;

/**
 * A class that contains the default RSSBus operations.
 */
public class RssBusOperations implements ProcessContext2 {
	private ResultSink store = null;
	private FeedRequest context = null;
	private RssBusItem inputValues = null;
	private RssBusItem outputValues = null;
	private RssBusItem requestItem = null;
	private static final String MISSING_OPERATION_MSG = "The operation must be specified.";
	
	/**
	 * Constructs a new RssBusOperations instance based on a FeedRequest.
	 *
	 * @param request the FeedRequest that supplies the items and the ResultSink.
	 */
	public RssBusOperations(FeedRequest request) {
		context = request;
		
		ConnectionSettings2 p = request.getRequestParams();
		if (p != null) {
			requestItem = new RssBusItem(p);
			requestItem.setOutput(true);
		}

		p = request.getInputParams();
		if (p != null) {
			inputValues = new RssBusItem(p);
		}

		p = request.getOutputParams();
		if (p != null) {
			outputValues = new RssBusItem(p);
			outputValues.setOutput(true);
		}

		store = request.getResultSink();
	}

	/**
	 * Constructs a new RssBusOperations instance based on a FeedRequest with the specified items and ResultSink.
	 *
	 * @param request the FeedRequest
	 * @param inputValues a RssBusItem for input values
	 * @param requestItem a RssBusItem for request values
	 * @param outputValues a RssBusItem for output values
	 * @param store a ResultSink for data output
	 */
	public RssBusOperations(FeedRequest request, RssBusItem inputValues, RssBusItem requestItem, RssBusItem outputValues, ResultSink store) {
		context = request;
		this.requestItem = requestItem;
		this.requestItem.setOutput(true);
		this.inputValues = inputValues;
		this.outputValues = outputValues;
		this.outputValues.setOutput(true);
		this.store = store;
	}

	/**
	 * Sets a variable on the request item.
	 *
	 * @param id the name of the variable to set
	 * @param value the value to set
	 */
	@SuppressWarnings("unused")
	public void setProperty2(String id, String value) throws FunctionException {
		requestItem.setVariable(id, value);
	}
	
	/**
	 * Invokes the specified operation.
	 */
	@SuppressWarnings("unused")
	public void invokeOperation(String operationName) throws FunctionException {
		if (operationName == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}
		context.call(operationName, null, null, null, null);
	}

	/**
	 * Invokes the specified operation.
	 */
	@SuppressWarnings("unused")
	public void invokeOperation(ExecutableOperation operation) throws FunctionException {
		if (operation == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}

		context.call(operation, null, null, null, null);
	}
	
	/**
	 * Invokes an asynchronous operation.
	 *
	 * @param operationName the name of the operation to invoke
	 */
	@SuppressWarnings("unused")
	public void invokeAsync(String operationName) throws FunctionException {
		invokeAsync(operationName, (ConnectionSettings2)null);
	}

	/**
	 * Invokes the specified operation.
	 *
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 */
	@SuppressWarnings("unused")
	public void invokeOperation(ExecutableOperation operation, ConnectionSettings2 input) throws FunctionException {
		invokeOperation(null, operation, input);
	}

	/**
	 * Invokes the specified operation.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 */
	@SuppressWarnings("unused")
	public void invokeOperation(String operationName, ConnectionSettings2 input) throws FunctionException {
		invokeOperation(operationName, (ExecutableOperation)null, input);
	}

	/**
	 * Invokes the specified operation.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 */
	@SuppressWarnings("unused")
	public void invokeOperation(String operationName, ExecutableOperation operation, ConnectionSettings2 input) throws FunctionException {
		if (operationName == null && operation == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}

		if (input == null) {
			input = new RssBusItem(new ConnectionSettings2());
		}

		if (input instanceof RssBusItem) {
			RssBusItem rssInputItem = (RssBusItem) input;
			if (operationName != null) {
				context.call(operationName, rssInputItem.getParams(), null, null, null);
			} else {
				context.call(operation, rssInputItem.getParams(), null, null, null);
			}
		} else {
			throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
		}
	}

	/**
	 * Invokes an asynchronous operation.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 */
	@SuppressWarnings("unused")
	public void invokeAsync(String operationName, ConnectionSettings2 input) throws FunctionException {
		if (operationName == null) {
			throw new FunctionException("rsb:callasync", MISSING_OPERATION_MSG);
		}

		ConnectionSettings2 p = null;
		
		if (input != null) {
			if (!(input instanceof RssBusItem)) {
				throw new FunctionException("rsb:callasync", "The input item used with the call is not a valid RSSBus item.");
			}
			p = ((RssBusItem) input).getParams();
		}

		context.callAsync(operationName, p);
	}	

	/**
	 * Invokes the specified operation with a callback.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 */
	@SuppressWarnings("unused")
	public void invokeWithCallback(String operationName, ConnectionSettings2 input, DescribedOperation callback) throws FunctionException {		
		invokeWithCallback(operationName, null, input, callback);
	}

	/**
	 * Invokes the specified operation with a callback.
	 *
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 */
	@SuppressWarnings("unused")
	public void invokeWithCallback(ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback) throws FunctionException {		
		invokeWithCallback(null, operation, input, callback);
	}

	/**
	 * Invokes the specified operation with a callback.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 */
	@SuppressWarnings("unused")
	public void invokeWithCallback(String operationName, ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback) throws FunctionException {
		RssBusItem i = null;
		
		if (operationName == null && operation == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}

		if (input == null) {
			input = new RssBusItem(new ConnectionSettings2());
		}

		if (input instanceof RssBusItem) {
			i = (RssBusItem) input;
						
			CallbackAdapter cb = new CallbackAdapter(callback);
			if (operationName != null) {
				context.call(operationName, i.getParams(), cb, null, null);
			} else {
				context.call(operation, i.getParams(), cb, null, null);
			}
		} else {
			throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
		}
	}
	
	/**
	 * Calls are unsupported with this number of parameters.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 */
	@SuppressWarnings("unused")
	public void invokeUnsupported(String operationName, ConnectionSettings2 input, DescribedOperation callback) throws FunctionException {
		throw new FunctionException("", "Not implemented.");
	}

	/**
	 * Invokes the specified operation with an input item, a callback and an output item.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the outputItem
	 */
	@SuppressWarnings("unused")
	public void invokeWithOutput(String operationName, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output) throws FunctionException {
		invokeWithOutput(operationName, null, input, callback, output);
	}

	/**
	 * Invokes the specified operation with an input item, a callback and an output item.
	 *
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the outputItem
	 */
	@SuppressWarnings("unused")
	public void invokeWithOutput(ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output) throws FunctionException {
		invokeWithOutput(null, operation, input, callback, output);
	}

	/**
	 * Invokes the specified operation with an input item, a callback and an output item.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the outputItem
	 */
	@SuppressWarnings("unused")
	public void invokeWithOutput(String operationName, ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output) throws FunctionException {
		RssBusItem i = null;
		RssBusItem o = null;
		
		if (operationName == null && operation == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}

		if (input == null) {
			input = new RssBusItem(new ConnectionSettings2());
		}

		if (output == null) {
			output = new RssBusItem(new ConnectionSettings2());
			((RssBusItem)output).setOutput(true);
		}

		if (input instanceof RssBusItem) {
			i = (RssBusItem) input;
			if (output instanceof RssBusItem) {
				o = (RssBusItem) output;
				if (o.isOutput()) {
					CallbackAdapter cb = new CallbackAdapter(callback);
					
					if (operationName != null) {
						context.call(operationName, i.getParams(), cb, o.getParams(), null);
					} else {
						context.call(operation, i.getParams(), cb, o.getParams(), null);
					}
				} else {
					throw new FunctionException("rsb:call", "Input item cannot be used as an output item for another operation.");
				}
			} else {
				throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
			}
		} else {
			throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
		}
	}
	
	
	/**
	 * Calls are unsupported with this number of parameters.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the outputItem
	 */
	@SuppressWarnings("unused")
	public void invokeUnsupported(String operationName, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output) throws FunctionException {
		throw new FunctionException("", "Not implemented.");
	}

	/**
	 * Invokes the specified operation with an input item, a callback and two output items.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the first output item
	 * @param output2 the second output item
	 */
	@SuppressWarnings("unused")
	public void invokeWithTwoOutputs(String operationName, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output, ConnectionSettings2 output2) throws FunctionException {		
		invokeWithTwoOutputs(operationName, null, input, callback, output, output2);
	}

	/**
	 * Invokes the specified operation with an input item, a callback and two output items.
	 *
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the first output item
	 * @param output2 the second output item
	 */
	@SuppressWarnings("unused")
	public void invokeWithTwoOutputs(ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output, ConnectionSettings2 output2) throws FunctionException {		
		invokeWithTwoOutputs(null, operation, input, callback, output, output2);
	}

	/**
	 * Invokes the specified operation with an input item, a callback and two output items.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param operation the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the first output item
	 * @param output2 the second output item
	 */
	@SuppressWarnings("unused")
	public void invokeWithTwoOutputs(String operationName, ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output, ConnectionSettings2 output2) throws FunctionException {
		RssBusItem i = null;
		RssBusItem o = null;
		RssBusItem o2 = null;
		
		if (operationName == null && operation == null) {
			throw new FunctionException("rsb:call", MISSING_OPERATION_MSG);
		}

		if (input == null) {
			input = new RssBusItem(new ConnectionSettings2());
		}

		if (output == null) {
			output = new RssBusItem(new ConnectionSettings2());
			((RssBusItem)output).setOutput(true);
		}

		if (output2 == null) {
			output2 = new RssBusItem(new ConnectionSettings2());
			((RssBusItem)output2).setOutput(true);
		}

		if (input instanceof RssBusItem) {
			i = (RssBusItem) input;
			if (output instanceof RssBusItem) {
				o = (RssBusItem) output;

				if (output2 instanceof RssBusItem) {
					o2 = (RssBusItem) output2;
				} else {
					throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
				}
			} else {
				throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
			}
		} else {
			throw new FunctionException("rsb:call", "The input item used with the call is not a valid RSSBus item.");
		}

		if (o.isOutput()) {
			if (o2.isOutput()) {
				CallbackAdapter cb = new CallbackAdapter(callback);
				if (operationName != null) {
					context.call(operationName, i.getParams(), cb, o.getParams(), o2.getParams());
				} else {
					context.call(operation, i.getParams(), cb, o.getParams(), o2.getParams());
				}
			} else {
				throw new FunctionException("rsb:call", "Input item cannot be used as an output item for another operation.");
			}
		} else {
			throw new FunctionException("rsb:call", "Input item cannot be used as an output item for another operation.");	
		}
	}
		
	/**
	 * Calls are unsupported with this number of parameters.
	 *
	 * @param operationName the name of the operation to invoke
	 * @param input the inputItem
	 * @param callback the callback interface
	 * @param output the first output item
	 * @param output2 the second output item
	 */
	@SuppressWarnings("unused")
	public void invokeUnsupported(String operationName, ConnectionSettings2 input, DescribedOperation callback, ConnectionSettings2 output, ConnectionSettings2 output2) throws FunctionException {
		throw new FunctionException("", "Not implemented.");
	}

	/**
	 * Passes the specified value to the request item.
	 *
	 * @param value the value to pass
	 */
	@SuppressWarnings("unused")
	public void setItemValue(String value) throws FunctionException {
		requestItem.setItemValue(value);
	}

	/**
	 * Creates a new empty item that can be used for communication with another operation.
	 *
	 * @return a new, empty item instance.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2 createEmptyItem() {
		ConnectionSettings2 p = new ConnectionSettings2();
		RssBusItem item = new RssBusItem(p);
		item.setOutput(true);
		return item;
	}

	/**
	 * Creates a new empty item. The non-null elements of the array are collected,
	 * but not copied into the item.
	 *
	 * @param items an array of items
	 * @return a new, empty item instance.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2 createItemFromArray(ConnectionSettings2[] items) throws FunctionException {
		ConnectionSettings2 p = new ConnectionSettings2();
		
		if (items != null) {
			Vector<ConnectionSettings2> v = new Vector<ConnectionSettings2>();
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null) {
					v.add(items[i]);
				}
			}
		}

		RssBusItem item = new RssBusItem(p);
		item.setOutput(true);
		
		return item;
	}
	
	/**
	 * Returns the current context.
	 *
	 * @return a FeedRequest instance.
	 */
	@SuppressWarnings("unused")
	public FeedRequest getContext() {
		return context;
	}

	/**
	 * Invokes the specified query operation and returns an array of rows, where each row is a RssBusItem instance.
	 *
	 * @param operationName the query operation to be invoked
	 * @param input input item to be passed to the operation
	 * @return an array of ConnectionSettings2 instances, where each is a row returned by the operation.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2[] invokeForRows(String operationName, ConnectionSettings2 input) throws FunctionException {
		OperationQuery qr = new OperationQuery(context, (String) context.pathStack.peek(), operationName);		
		return executeQuery(qr, input, null);
	}

	/**
	 * Invokes the specified query operation and returns an array of rows, where each row is a RssBusItem instance.
	 *
	 * @param operationName the query operation to be invoked
	 * @param input input item to be passed to the operation
	 * @param output the output item
	 * @return an array of ConnectionSettings2 instances, where each is a row returned by the operation.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2[] invokeForRows(String operationName, ConnectionSettings2 input, ConnectionSettings2 output) throws FunctionException {
		OperationQuery qr = new OperationQuery(context, (String) context.pathStack.peek(), operationName);		
		return executeQuery(qr, input, output);
	}

	/**
	 * Retrieves a string property from the current input item.
	 *
	 * @param name the name of the property to return.
	 * @return the property value.
	 */
	@SuppressWarnings("unused")
	public String getStringProperty(String name) throws FunctionException {
		return inputValues.getString(name);
	}

	/**
	 * Retrieves the value of the specified index-based property from the current input item.
	 *
	 * @param name the name of the property
	 * @param index the property index.
	 */
	@SuppressWarnings("unused")
	public String getIndexedProperty(String name, int index) throws FunctionException {
		return inputValues.getIndexed(name, index);
	}

	/**
	 * Retrieves an integer property from the current input item.
	 *
	 * @param name the name of the property to return.
	 * @return the property value.
	 */
	@SuppressWarnings("unused")
	public int getIntProperty(String name) throws FunctionException {
		return inputValues.getInt(name);
	}

	/**
	 * Allows retrieving the input item outside the operation.
	 *
	 * @return a ConnectionSettings2 instance.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2 getInputItem() {
		return inputValues;
	}

	/**
	 * Allows retrieving the output item outside the operation.
	 *
	 * @return a ConnectionSettings2 instance.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2 getOutputItem() {
		return outputValues;
	}

	/**
	 * Allows retrieving the request item outside the operation.
	 *
	 * @return a ConnectionSettings2 instance.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2 getRequestItem() {
		return requestItem;
	}

	/**
	 * Returns the specified expression evaluated in the current context.
	 *
	 * @param expr the expression to evaluate.
	 * @return the expression with the resolved values, or null if expr is null.
	 */
	@SuppressWarnings("unused")
	public String getEvaluatedValue(String expr) throws FunctionException {
		if (expr == null) {
			return null;
		}

		return TextUtil.evaluate(context, expr);
	}

	@SuppressWarnings("unused")
	public void writeResponse() throws FunctionException {
		try {
			ConnectionSettings2 p = requestItem.getParams();
			
			if (context.settings.convertOutput) {
				p = ConnectionSettings2.convert(p, true);
			}
			
			store.write(context, p);
		} finally {
			setItemValue("*");
		}
	}

	/**
	 * Sets the title and description on the current request item and writes the response.
	 *
	 * @param title the value to be set for the rss:title property
	 * @param description the value to be set for the rss:description property
	 */
	@SuppressWarnings("unused")
	public void setTitleAndDescription(String title, String description) throws FunctionException {
		requestItem.setProperty("rss:title", title);
		requestItem.setProperty("rss:description", description);
		writeResponse();
	}

	/**
	 * Sets a property on the request item.
	 *
	 * @param prop the name of the property to set.
	 * @param val the value for the property
	 */
	@SuppressWarnings("unused")
	public void setProperty(String prop, String val) throws FunctionException {
		requestItem.setProperty(prop, val);
	}

	/**
	 * Sets a property on the request item using an index.
	 *
	 * @param prop the name of the property to set.
	 * @param val the value for the property
	 * @param index the location index
	 */
	@SuppressWarnings("unused")
	public void setIndexedProperty(String prop, String val, int index) throws FunctionException {
		requestItem.setIndexed(prop, val, index);
	}
	
	/**
	 * Returns an object from the current context.
	 * 
	 * @param name the name of the object
	 * @return the object value.
	 */
	public Object getObject(String name) {
		return context.getObject(name);
	}

	/**
	 * Throws an exception to indicate that this operation is not supported.
	 * 
	 * @param name the name of the object
	 */
	@SuppressWarnings("unused")
	public Object getObjectUnsupported(String name) throws FunctionException {
		throw new FunctionException("", "The getObject method is not supported.");
	}

	/**
	 * Throws an exception to indicate that this operation is not supported.
	 * 
	 * @param name the name of the object
	 * @param value the object value
	 */
	@SuppressWarnings("unused")
	public void setObjectUnsupported(String name, Object value) throws FunctionException {
		throw new FunctionException("", "The setObject method is not supported.");
	}

	/**
	 * Invokes the specified query operation and returns an array of rows, where each row is a RssBusItem instance.
	 *
	 * @param operation the query operation to be invoked
	 * @param input input item to be passed to the operation
	 * @return an array of ConnectionSettings2 instances, where each is a row returned by the operation.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2[] invokeForRows(ExecutableOperation operation, ConnectionSettings2 input) throws FunctionException {
		OperationQuery qr = new OperationQuery(context, (String) context.pathStack.peek(), operation);
		return executeQuery(qr, input, null);
	}

	/**
	 * Invokes the specified query operation and returns an array of rows, where each row is a RssBusItem instance.
	 *
	 * @param operation the query operation to be invoked
	 * @param input input item to be passed to the operation
	 * @param output the output item
	 * @return an array of ConnectionSettings2 instances, where each is a row returned by the operation.
	 */
	@SuppressWarnings("unused")
	public ConnectionSettings2[] invokeForRows(ExecutableOperation operation, ConnectionSettings2 input, ConnectionSettings2 output) throws FunctionException {
		OperationQuery qr = new OperationQuery(context, (String) context.pathStack.peek(), operation);
		return executeQuery(qr, input, output);
	}
	
	private ConnectionSettings2[] executeQuery(OperationQuery qr, ConnectionSettings2 input, ConnectionSettings2 output) throws FunctionException {
		RssBusItem row = null;
		Vector<ConnectionSettings2> v;

		ConnectionSettings2[] ret = new ConnectionSettings2[0];

		qr.mode = OperationQuery.QUERY_MODE;
		boolean pushed = false;

		try {
			if (input != null) {
				qr.hasInput = true;
				context.pushInput(((RssBusItem) input).getParams());
				pushed = true;
			} else {
				qr.hasInput = false;
			}

			if (output == null) {
				qr.execute(context);
			} else {
				qr.executeWithOutput(context, ((RssBusItem) output).getParams());
			}

			v = qr.getResults();
			if (v != null) {
				if (v.size() > 0) {
					// the first result holds the output values, the rest are the rows
					if (output == null) {
						outputValues.assign(new RssBusItem(v.get(0)));
					}
					
					ret = new ConnectionSettings2[v.size() - 1];
					for (int i = 1; i < v.size(); i++) {
						row = new RssBusItem(v.elementAt(i));
						ret[i - 1] = row;
					}
				}
			}
		} finally {
			if (pushed) {
				context.popInput();
			}
		}

		return ret;
	}
}
