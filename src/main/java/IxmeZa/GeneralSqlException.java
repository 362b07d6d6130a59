package IxmeZa;

import java.sql.SQLException;

public class GeneralSqlException

  extends SQLException {

  public GeneralSqlException(String sValue) {

    super(sValue, "HY000");
  }

}
