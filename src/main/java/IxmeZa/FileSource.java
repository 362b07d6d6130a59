package IxmeZa;

import java.io.File;

interface FileSource {
    File getFile(String s) throws AuthenticationException;
    File getDefaultFile() throws AuthenticationException;
}
