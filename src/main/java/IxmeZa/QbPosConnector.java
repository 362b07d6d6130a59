package IxmeZa;

public interface QbPosConnector extends ParameterBinder {
}
