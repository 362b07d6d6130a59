package IxmeZa;

public interface ExtendedParameterBinder
  extends ParameterBinder
{}
