/*
 * Call kinds, with helpers returning a copy of all constants or one constant by exact name.
 */
package IxmeZa;

enum CallType {
  CALL_OPERATION, CALL_TABLE_META,
  CALL_TABLE_DATA, CALL_DISCONNECT,
  CALL_CONNECT, CALL_INFO;

  public static final CallType[] values2() {
    return values().clone();
  }

  public static CallType fromName(final String name) {
    return Enum.valueOf(CallType.class, name);
  }
}
