/*
 * Lists three fill sources; the constants carry no data or behavior of their own.
 */
package IxmeZa;

enum FillMode
{
  FROM_DATA,
  FROM_COLUMNS,
  FROM_SCRIPTINFO
}
