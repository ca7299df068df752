-- The visa database on H2 in Oracle mode. DBManager runs this script the first time a JVM opens
-- the database; every statement is safe to run again on a database that already holds it.

-- The database function the query screens call (UIQueryAction and the report actions).
CREATE ALIAS IF NOT EXISTS SYLARIX_TO_DATE FOR "database.OracleFunctions.toDate";
