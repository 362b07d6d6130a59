/*
 * SQLException carrying a message with the fixed SQLSTATE HY000, the generic error class.
 */
package IxmeZa;

import java.sql.SQLException;

public class GeneralSqlException

  extends SQLException {

  public GeneralSqlException(String message) {

    super(message, "HY000");
  }

}
