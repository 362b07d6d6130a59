package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SqlEngineTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static QueryResult run(TableCache cache, String sql, FieldValue... parameters) throws Exception
	{
		return cache.execute(new RecordSet(sql), Arrays.asList(parameters));
	}

	private static TableCache itemsTable() throws Exception
	{
		TableCache cache = new TableCache(new ConnectionSettings("test"));
		run(cache, "CREATE TABLE Items (Id int PRIMARY KEY, Name varchar(50), Price double, Note varchar(20))");
		run(cache, "INSERT INTO Items (Id, Name, Price) VALUES (1, 'apple', 1.5)");
		run(cache, "INSERT INTO Items (Id, Name, Price, Note) VALUES (?, ?, ?, 'ripe')", new FieldValue("1", "2"), new FieldValue("2", "banana"), new FieldValue("3", "0.25"));
		run(cache, "INSERT INTO Items (Id, Name, Price) VALUES (@id, @name, 12)", new FieldValue("id", "3"), new FieldValue("name", "cherry"));
		assertEquals(1, run(cache, "INSERT INTO [Items] ([Id], [Name], [Price]) VALUES (4, 'Bread', 3)").getUpdateCount());
		return cache;
	}

	private static List<String> column(QueryResult result, String name)
	{
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 row : result.getRows())
			values.add(row.get(name));
		return values;
	}

	@Test
	public void selectsFromAnInMemoryTableWithWhereOrderAndLimit() throws Exception
	{
		TableCache cache = itemsTable();

		QueryResult all = run(cache, "SELECT * FROM Items");
		assertEquals(Arrays.asList("Id", "Name", "Price", "Note"), Arrays.asList(all.getColumnNames()));
		assertEquals(4, all.getRowCount());

		QueryResult some = run(cache, "SELECT Name, Price AS Cost FROM Items WHERE Price >= 1 AND (Name LIKE 'b%' OR Id = 1) ORDER BY Price DESC LIMIT 2");
		assertEquals(Arrays.asList("Name", "Cost"), Arrays.asList(some.getColumnNames()));
		assertEquals(Arrays.asList("Bread", "apple"), column(some, "Name"));
		assertEquals(Arrays.asList("3", "1.5"), column(some, "Cost"));

		assertEquals(Arrays.asList("banana"), column(run(cache, "SELECT Name FROM Items WHERE Note IS NOT NULL"), "Name"));
		assertEquals(Arrays.asList("cherry", "apple"), column(run(cache, "SELECT TOP 2 Name FROM Items WHERE Id IN (1, @x) ORDER BY Name DESC", new FieldValue("x", "3")), "Name"));
		assertEquals(Arrays.asList("banana", "cherry"), column(run(cache, "SELECT Name FROM Items WHERE Name = ? OR Price > 10 ORDER BY 1", new FieldValue("1", "BANANA")), "Name"));
		assertEquals(Arrays.asList("Bread"), column(run(cache, "SELECT Name FROM Items ORDER BY Price DESC, Name LIMIT 1 OFFSET 1"), "Name"));

		QueryResult totals = run(cache, "SELECT COUNT(*) AS n, COUNT(Note) AS notes, SUM(Price) AS total, AVG(Price) AS mean, MIN(Name) AS first, MAX(Price) AS top FROM Items WHERE Price < 100");
		ConnectionSettings2 row = totals.getRows().get(0);
		assertEquals("4", row.get("n"));
		assertEquals("1", row.get("notes"));
		assertEquals("16.75", row.get("total"));
		assertEquals("4.1875", row.get("mean"));
		assertEquals("apple", row.get("first"));
		assertEquals("12", row.get("top"));

		// IF NOT EXISTS leaves a table as it is; without it the table is refused
		run(cache, "CREATE TABLE IF NOT EXISTS Items (Id int)");
		assertEquals(4, run(cache, "SELECT * FROM Items").getRowCount());
		try
		{
			run(cache, "CREATE TABLE Items (Id int)");
			fail("created a table that exists");
		}
		catch (FunctionException expected)
		{
			assertTrue(expected.getMessage().contains("already exists"));
		}

		assertEquals(0, run(cache, "DROP TABLE Items").getUpdateCount());
		try
		{
			run(cache, "SELECT * FROM Items");
			fail("a dropped table is gone");
		}
		catch (FunctionException expected)
		{
			assertTrue(expected.getMessage().contains("Items"));
		}
	}

	@Test
	public void evaluatesStatementsOverRowsTheCallerProvides()
	{
		List<ConnectionSettings2> rows = new ArrayList<ConnectionSettings2>();
		for (String[] values : new String[][] { { "a", "1" }, { "b", "2" }, { "a", "3" } })
		{
			ConnectionSettings2 row = new ConnectionSettings2();
			row.set("Kind", values[0]);
			row.set("Qty", values[1]);
			rows.add(row);
		}
		SelectStatement grouped = new RecordSet("SELECT Kind, SUM(Qty) AS total FROM t GROUP BY Kind ORDER BY total DESC").getSelect();
		QueryResult result = TableBuilder.select(grouped, rows, null, null, null);
		assertEquals(Arrays.asList("a", "b"), column(result, "Kind"));
		assertEquals(Arrays.asList("4", "2"), column(result, "total"));

		// AND / OR chains are built from the right; a date part is a word, not a column
		LogicalExpression chain = (LogicalExpression)new RecordSet("SELECT * FROM t WHERE a = 1 AND b = 2 AND c = 3 OR d = 4").getSelect().where;
		assertEquals(LogicalOperator.Or, chain.operator);
		assertTrue(((LogicalExpression)chain.left).right instanceof LogicalExpression);
		SelectStatement dates = new RecordSet("SELECT DATEDIFF(day, '2024-01-01', '2024-01-31') AS d").getSelect();
		assertEquals(Arrays.asList("30"), column(TableBuilder.select(dates, rows.subList(0, 1), null, null, new SqlFunctionRegistry(new ConnectionSettings("test"))), "d"));

		UpdateRequest update = new RecordSet("UPDATE t SET Qty = @q WHERE Kind <> 'a'").getUpdate();
		assertEquals(1, update.apply(rows, Arrays.asList(new FieldValue("q", "9")), null));
		assertEquals("9", rows.get(1).get("Qty"));
		DeleteRequest delete = new RecordSet("DELETE FROM t WHERE NOT Qty BETWEEN 2 AND 8").getDelete();
		assertEquals(2, delete.apply(rows, null, null));
		assertEquals(1, rows.size());
	}

	@Test
	public void parsesTheExtraStatements()
	{
		GetDeletedStatement deleted = (GetDeletedStatement)SqlParser.parseStatement("GETDELETED FROM Customers WHERE ListID = 'X1' AND TimeModified > ?");
		assertEquals("Customers", deleted.tableName);
		assertTrue(deleted.where instanceof LogicalExpression);
		assertEquals("GETDELETED FROM [Customers] WHERE [ListID] = 'X1' AND [TimeModified] > @1", deleted.toSql(new Formatter()));
		assertNull(((GetDeletedStatement)SqlParser.parseStatement("GETDELETED FROM Customers;")).where);

		LoadMemoryStatement load = (LoadMemoryStatement)SqlParser.parseStatement("LOADMEMORYQUERY 'recent items'");
		assertEquals("recent items", load.memoryName);
		assertEquals("LOADMEMORYQUERY 'recent items'", load.toSql(new Formatter()));

		MetaQueryClause meta = (MetaQueryClause)SqlParser.parseStatement("METAQUERY 'SELECT * FROM sys_tables'");
		assertEquals("SELECT * FROM sys_tables", meta.queryText);

		assertTrue(((CacheClause)SqlParser.parseStatement("SCHEMA CACHE")).schemaCache);
		assertEquals(5, ((CacheClause)SqlParser.parseStatement("MAX CONNECTIONS 5")).maxConnections);

		assertEquals("EXEC sp_refresh 'Items', 2", ((SyntaxCheckedQuery)SqlParser.parseStatement("EXEC sp_refresh 'Items', 2;")).clause);
		assertEquals("VACUUM Items", ((SqlStatement)SqlParser.parseStatement("  VACUUM Items")).getSql());
	}

	@Test
	public void feedCacheKeepsItsMetaAndAGmtCacheDate() throws Exception
	{
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+05:00"));
		try
		{
			ConnectionSettings2 meta = new ConnectionSettings2();
			meta.setAttribute("title", "Fruit");
			ConnectionSettings2 item = new ConnectionSettings2();
			item.setAttribute("name", "apple");
			String path = new File(folder.getRoot(), "feed.db").getPath();
			long before = System.currentTimeMillis() / 1000 * 1000;
			SqliteCacheStore.saveCache(new FeedRequest(), new Vector(Arrays.asList(meta, item)), path, null);

			FeedRequest read = new FeedRequest();
			SqliteCacheStore.loadCache(read, path, null);
			assertEquals("Fruit", read.getMeta().getValue("title"));
			java.text.SimpleDateFormat gmt = new java.text.SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'");
			gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
			long cached = gmt.parse(read.getMeta().getValue("rsb:cached_date")).getTime();
			assertTrue(read.getMeta().getValue("rsb:cached_date"), cached >= before && cached <= System.currentTimeMillis());
		}
		finally
		{
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void savesACachedTableToSqliteAndReadsItBack() throws Exception
	{
		TableCache cache = itemsTable();
		QueryResult result = run(cache, "SELECT Id, Name, Note FROM Items ORDER BY Id");
		Vector columns = new Vector(Arrays.asList(result.getColumnNames()));
		String path = new File(folder.getRoot(), "cache.db").getPath();

		CacheDatabase db = SqliteUtil.open(path);
		try
		{
			SqliteUtil.initialize(db);
			SqliteUtil.createTable(db, columns, "items cache");
			db.prepare(SqliteUtil.buildInsert("items cache", columns));
			for (ConnectionSettings2 row : result.getRows())
			{
				for (Object name : columns)
					db.addParameter(row.get((String)name));
				db.executeUpdate();
			}
		}
		finally
		{
			SqliteUtil.close(db);
		}

		db = SqliteUtil.open(path);
		try
		{
			assertTrue(SqliteUtil.tableExists(db, "items cache"));
			assertFalse(SqliteUtil.tableExists(db, "items_cache"));
			db.prepare(SqliteUtil.buildSelect("items cache", null));
			db.executeQuery();
			List<String> read = new ArrayList<String>();
			while (db.next())
			{
				StringBuilder line = new StringBuilder();
				for (int i = 0; i < db.getColumnCount(); i++)
					line.append(i > 0 ? "|" : "").append(db.getColumnName(i)).append('=').append(db.getString(i));
				read.add(line.toString());
			}
			assertEquals(Arrays.asList("Id=1|Name=apple|Note=null", "Id=2|Name=banana|Note=ripe", "Id=3|Name=cherry|Note=null", "Id=4|Name=Bread|Note=null"), read);
			SqliteUtil.dropTable(db, "items cache");
			assertFalse(SqliteUtil.tableExists(db, "items cache"));
		}
		finally
		{
			SqliteUtil.close(db);
		}
	}

	@Test
	public void reportsSyntaxErrors()
	{
		String[] bad = {
			"",
			"SELECT FROM Items",
			"SELECT * FROM Items WHERE",
			"SELECT * FROM Items WHERE Name = 'unclosed",
			"SELECT * FROM Items WHERE Price >> 2",
			"SELECT * FROM Items LIMIT many",
			"INSERT INTO Items (Id, Name) VALUES (1)",
			"CREATE TABLE t (a int",
			"GETDELETED FROM",
			"GETDELETED FROM Items Id = 1",
			"MAX CONNECTIONS lots",
			"SELECT * FROM Items; DROP TABLE Items",
		};
		for (String sql : bad)
		{
			try
			{
				SqlParser.parseStatement(sql);
				fail("accepted: " + sql);
			}
			catch (FunctionException expected)
			{
				assertTrue(sql + " -> " + expected.getMessage(), expected.getMessage().length() > 0);
			}
		}
	}
}
