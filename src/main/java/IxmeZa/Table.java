/*
 * Result set of ConnectionSettings2 rows described by ColumnDef entries; rows arrive ready-made or
 * from a flat value array, and next can log each row it reaches.
 */
package IxmeZa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Table extends ListResultSet {
   ColumnDef[] columns;
   ItemListener2 logger;

   public Table(List<ConnectionSettings2> rows, ColumnDef[] columns, ItemListener2 logger) throws FunctionException {
      this.columns = columns;
      this.metaData = new ColumnMetaData(columns, null);
      this.rows = rows;
      this.logger = logger;
   }

   public Table(String[] values, ColumnDef[] columns, ItemListener2 logger) {
      this.columns = columns;
      this.logger = logger;
      this.metaData = new ColumnMetaData(columns, null);
      this.rows = new ArrayList();
      // With null or empty columns or values there are no rows, but rows is still a non-null empty
      // list.
      if(columns != null && values != null && columns.length != 0 && values.length != 0) {
         // Values are row-major and integer division drops a partial last row: 3 columns and 7
         // values give 2 rows, values[6] is unused, and row 1 column 2 is values[5].
         int rowCount = values.length / columns.length;

         for(int row = 0; row < rowCount; ++row) {
            DataRecord record = new DataRecord();
            RecordSettings recordSettings = new RecordSettings(record);
            recordSettings.setEditable(true);
            ConnectionSettings2 item = recordSettings;

            for(int column = 0; column < columns.length; ++column) {
               try {
                  item.set(columns[column].name, values[row * columns.length + column]);
               } catch (FunctionException e) {
                  ;
               }
            }

            this.rows.add(item);
         }

      }
   }

   @Override
   public int findColumn(String columnName) throws SQLException {
      if(this.columns == null) {
         return -1;
      } else {
         for(int i = 0; i < this.columns.length; ++i) {
            // Case-insensitive match with a 1-based result: NAME finds position 2 in {Id, Name};
            // no match gives -1.
            if(columnName.toLowerCase().equals(this.columns[i].name.toLowerCase())) {
               return i + 1;
            }
         }

         return -1;
      }
   }

   @Override
   public boolean next() throws SQLException {
      boolean hasNext = super.next();
      // Logs at level 5 only when a row was reached and a logger is set.
      if(hasNext && this.logger != null) {
         this.logger.log(this.rowToString(), 5);
      }

      return hasNext;
   }

   private String rowToString() {
      StringBuffer buffer = new StringBuffer();
      ColumnMetaData metaData = (ColumnMetaData)this.metaData;
      buffer.append("Metadata Entry [");

      // An exception ends the loop, but the text is still closed, e.g. Metadata Entry [Id: 5,
      // Name: x].
      try {
         for(int i = 1; i <= metaData.getColumnCount(); ++i) {
            if(i > 1) {
               buffer.append(", ");
            }

            buffer.append(metaData.getColumnName(i)).append(": ").append(this.getObject(i));
         }
      } catch (Exception e) {
         ;
      }

      buffer.append("]");
      return buffer.toString();
   }
}
