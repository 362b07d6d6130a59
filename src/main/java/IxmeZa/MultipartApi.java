package IxmeZa;

/** The type of the public multipart message component (MultipartMessage). */
public interface MultipartApi
{
}
