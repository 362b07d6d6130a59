/*
 * Groups the input and output parameters of one entry identified by an ordinal, with
 * bounds-checked access to each side by index.
 */
package IxmeZa;

class ParameterSet {
    private Parameter[] inputs;
    private Parameter[] outputs;
    private int ordinal;
    private int reserved;

    public ParameterSet(int ordinal, Parameter[] inputs, Parameter[] outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public int getOutputCount() {
        return outputs.length;
    }

    public int getInputCount() {
        return inputs.length;
    }

    /**
     * Valid indexes run from 0 to getOutputCount() - 1; anything else, such as -1 or the count
     * itself, throws ParameterException 3 naming the index. getInput applies the same rule. Both
     * arrays must be non-null, since the counts read their length.
     */
    public Parameter getOutput(int index) throws ParameterException {
        if (index > -1 && index < getOutputCount()) {
            return outputs[index];
        }
        throw new ParameterException(3,
                ErrorFactory.format("The index '{0}' is out of range.",
                        Integer.valueOf(index)));
    }

    public Parameter getInput(int index) throws ParameterException {
        if (index > -1 && index < getInputCount()) {
            return inputs[index];
        }
        throw new ParameterException(3,
                ErrorFactory.format("The index '{0}' is out of range.",
                        Integer.valueOf(index)));
    }
}
