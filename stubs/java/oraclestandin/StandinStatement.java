/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * The Statement, PreparedStatement or OracleCallableStatement the program holds: a proxy that
 * sends ordinary SQL to the H2 statement beneath it and what the stand-in answers itself to its
 * Session, keeping the values bound to such a statement and those of its OUT parameters. As
 * with the Oracle driver, executeQuery of a statement that returns no rows gives an empty
 * result set, and getBlob gives an oracle.sql.BLOB.
 */
package oraclestandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

class StandinStatement implements InvocationHandler {

    private final Session session;
    /** The text it was prepared with; null for a plain Statement. */
    private final String sql;
    /** The H2 statement: prepared from sql when H2 runs it, else a plain one. */
    private final Statement h2;
    /** Whether sql is answered by the stand-in itself. */
    private final boolean own;
    private final Map<Integer, Object> params = new HashMap<>();
    private final Map<Integer, Object> outs = new HashMap<>();
    private ResultSet result;
    private int updateCount = -1;
    private Object lastOut;
    private Object proxy;

    StandinStatement(Session session, String sql, Statement h2) {
        this.session = session;
        this.sql = sql;
        this.h2 = h2;
        this.own = sql != null && Session.isOwn(sql);
    }

    Object proxy(Class<?> type) {
        proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this);
        return proxy;
    }

    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
        String n = m.getName();
        int nargs = args == null ? 0 : args.length;
        Object first = nargs > 0 ? args[0] : null;
        if (n.equals("execute") || n.equals("executeQuery") || n.equals("executeUpdate")) {
            boolean rows = first instanceof String ? run((String) first, false) : run(sql, true);
            if (n.equals("execute")) {
                return rows;
            }
            if (n.equals("executeQuery")) {
                return rows ? wrap(result) : new SimpleResultSet();
            }
            return rows ? 0 : Math.max(updateCount, 0);
        }
        if (own && n.startsWith("set") && nargs >= 2 && first instanceof Integer) {
            params.put((Integer) first, n.equals("setNull") ? null : args[1]);
            return null;
        }
        if (n.equals("setBlob") && nargs == 2 && args[1] instanceof StandinBlob) {
            ((PreparedStatement) h2).setBytes((Integer) first, ((StandinBlob) args[1]).bytes());
            return null;
        }
        if (own && n.equals("registerOutParameter")) {
            outs.put((Integer) first, null);
            return null;
        }
        if (own && n.startsWith("get") && nargs == 1 && first instanceof Integer && outs.containsKey(first)) {
            return out(outs.get(first), m.getReturnType());
        }
        if (own && n.equals("wasNull")) {
            return lastOut == null;
        }
        switch (n) {
            case "getResultSet":
                return wrap(result);
            case "getUpdateCount":
                return updateCount;
            case "getMoreResults":
                result = null;
                updateCount = -1;
                return false;
            case "getConnection":
                return session.getProxy();
            case "equals":
                return p == first;
            case "hashCode":
                return System.identityHashCode(p);
            case "toString":
                return sql == null ? "Statement" : sql;
            case "unwrap":
                return p;
            case "isWrapperFor":
                return ((Class<?>) first).isInstance(p);
            default:
                if (m.getDeclaringClass().isInstance(h2)) {
                    return Session.invokeOn(h2, m, args);
                }
                throw new SQLFeatureNotSupportedException(n);
        }
    }

    /** Runs text, returning whether it gave a result set. */
    private boolean run(String text, boolean prepared) throws SQLException {
        result = null;
        updateCount = -1;
        if (prepared ? own : Session.isOwn(text)) {
            result = session.runOwn(text, params, outs);
            updateCount = result == null ? 0 : -1;
            return result != null;
        }
        boolean rows = prepared ? ((PreparedStatement) h2).execute() : h2.execute(OracleSql.translate(session.h2, text));
        result = rows ? h2.getResultSet() : null;
        updateCount = rows ? -1 : h2.getUpdateCount();
        return rows;
    }

    private Object out(Object v, Class<?> type) {
        lastOut = v;
        if (type == String.class) {
            return v == null ? null : v.toString();
        }
        if (type == int.class || type == long.class || type == short.class || type == double.class) {
            Number num = v == null ? 0 : v instanceof Number ? (Number) v : new BigDecimal(v.toString());
            return type == int.class ? (Object) num.intValue() : type == long.class ? (Object) num.longValue()
                    : type == short.class ? (Object) num.shortValue() : (Object) num.doubleValue();
        }
        if (type == BigDecimal.class && v != null) {
            return new BigDecimal(v.toString());
        }
        return v;
    }

    /**
     * The program's view of an H2 result set: its statement is this one, its blobs oracle.sql.BLOBs,
     * its numbers read as Oracle's NUMBER reads (20, not H2's 2E+1), and, as with Oracle, a row it
     * deletes itself leaves it (H2 keeps the row, so absolute positions skip the deleted ones).
     */
    private ResultSet wrap(ResultSet rs) {
        if (rs == null) {
            return null;
        }
        java.util.TreeSet<Integer> deleted = new java.util.TreeSet<>();
        return (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ResultSet.class}, (p, m, a) -> {
            if (m.getName().equals("getStatement")) {
                return proxy;
            }
            if (m.getName().equals("deleteRow")) {
                int row = rs.getRow();
                rs.deleteRow();
                deleted.add(row);
                return null;
            }
            if (m.getName().equals("absolute") && (Integer) a[0] > 0) {
                int row = (Integer) a[0];
                for (int d : deleted) {
                    if (d <= row) {
                        row++;
                    }
                }
                return rs.absolute(row);
            }
            if ((m.getName().equals("getString") || m.getName().equals("getObject")) && a.length == 1) {
                Object v = rs.getObject(a[0] instanceof String ? rs.findColumn((String) a[0]) : (Integer) a[0]);
                if (v instanceof BigDecimal) {
                    String plain = ((BigDecimal) v).stripTrailingZeros().toPlainString();
                    return m.getName().equals("getString") ? plain : new BigDecimal(plain);
                }
            }
            if (m.getName().equals("getBlob")) {
                int col = a[0] instanceof String ? rs.findColumn((String) a[0]) : (Integer) a[0];
                byte[] data = rs.getBytes(col);
                if (data == null) {
                    return null;
                }
                ResultSetMetaData md = rs.getMetaData();
                Long rowid = null;
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    if (md.getColumnLabel(i).equals(OracleSql.ROWID)) {
                        rowid = rs.getLong(i);
                    }
                }
                return new StandinBlob(session.h2, data, md.getSchemaName(col), md.getTableName(col), md.getColumnName(col), rowid);
            }
            return Session.invokeOn(rs, m, a);
        });
    }
}
