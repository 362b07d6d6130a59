package IxmeZa;

/** The object an OtpGenerator is made for, kept when it is passed as the first argument. */
public interface SourceComponent extends Marker
{
}
