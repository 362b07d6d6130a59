/*
 * Plain record of public fields with no behaviour; every field keeps its Java default (null or 0)
 * until assigned.
 */
package IxmeZa;

import java.util.Date;

class EntryRecord {
	public String title;
	public String label;
	public String code;
	public EntryHolder holder;
	public EntryRef ref;
	public EntryRef backup;
	public EntryOwner owner;
	public EntryItem[] items;
	public int count;
	public EntrySource source;
	public long size;
	public long stamp;
	public Date created;
	public String tag;
	public short flags;
}
