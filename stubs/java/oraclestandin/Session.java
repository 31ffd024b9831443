/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * One logged-on Oracle session over an H2 connection: the connection the program holds is a
 * proxy of this. It sends ordinary SQL on to H2 (rewritten by OracleSql where Oracle syntax has
 * no H2 form) and answers itself what H2 has no part in: PL/SQL units (PlsqlUnits), calls to the
 * packages it serves (DBMS_OUTPUT with this session's buffer, DBMS_UTILITY.DB_VERSION,
 * DBMS_JAVA.SET_OUTPUT and DROPJAVA) and EXPLAIN PLAN. It runs no other PL/SQL.
 */
package oraclestandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Session implements InvocationHandler {

    /** The release it answers to DBMS_UTILITY.DB_VERSION; the dictionary it serves is that of 9i. */
    static final String VERSION = "9.2.0.1.0";

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern CALL = Pattern.compile("\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+(.*?)\\s*\\}\\s*", FLAGS);
    private static final Pattern BLOCK = Pattern.compile("\\s*begin\\s+(.*?)\\s*end\\s*;?\\s*", FLAGS);
    private static final Pattern ONE_CALL = Pattern.compile("(?:(\\?)\\s*:=\\s*)?([\\w$#.]+)\\s*(?:\\((.*)\\))?", FLAGS);
    private static final Pattern EXPLAIN = Pattern.compile(
            "\\s*explain\\s+plan\\s+(?:set\\s+statement_id\\s*=\\s*'([^']*)'\\s+)?(?:into\\s+\\S+\\s+)?for\\s+(.*)", FLAGS);
    private static final Pattern PLAN_ACCESS = Pattern.compile("/\\*\\s*([\\w$]+)\\.([\\w$]+)(?:\\.(tableScan)|:\\s*([^*]*))?\\s*\\*/");

    final Connection h2;
    final String user;
    private Connection proxy;

    // DBMS_OUTPUT: the buffer of this session
    private boolean outputEnabled;
    private long outputLimit;
    private long outputSize;
    private final StringBuilder outputLine = new StringBuilder();
    private final LinkedList<String> outputLines = new LinkedList<>();

    Session(Connection h2, String user) {
        this.h2 = h2;
        this.user = user;
    }

    Connection proxy() {
        proxy = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, this);
        return proxy;
    }

    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
        String n = m.getName();
        if (n.equals("createStatement")) {
            return new StandinStatement(this, null, (Statement) invokeOn(h2, m, args)).proxy(Statement.class);
        }
        if (n.equals("prepareStatement") || n.equals("prepareCall")) {
            String sql = (String) args[0];
            boolean call = n.equals("prepareCall");
            Statement st;
            if (isOwn(sql)) {
                st = h2.createStatement();
            } else {
                Object[] rest = args.clone();
                rest[0] = OracleSql.translate(h2, sql);
                st = (Statement) invokeOn(h2, m, rest);
            }
            return new StandinStatement(this, sql, st).proxy(call ? oracle.jdbc.OracleCallableStatement.class
                    : PreparedStatement.class);
        }
        if (n.equals("equals")) {
            return p == args[0];
        }
        if (n.equals("hashCode")) {
            return System.identityHashCode(p);
        }
        if (n.equals("unwrap") || n.equals("isWrapperFor")) {
            return n.equals("unwrap") ? p : Boolean.valueOf(((Class<?>) args[0]).isInstance(p));
        }
        return invokeOn(h2, m, args);
    }

    static Object invokeOn(Object target, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    Connection getProxy() {
        return proxy;
    }

    /** Whether the stand-in answers sql itself instead of H2. */
    static boolean isOwn(String sql) {
        return CALL.matcher(sql).matches() || sql.trim().toLowerCase().matches("(?s)(begin|declare)\\b.*")
                || EXPLAIN.matcher(sql).matches() || PlsqlUnits.isUnitStatement(sql);
    }

    /**
     * Runs a statement the stand-in answers itself. params are the values bound to its ?s, by
     * position; outs receives the values of those that are OUT. Returns a result set or null.
     */
    ResultSet runOwn(String sql, Map<Integer, Object> params, Map<Integer, Object> outs) throws SQLException {
        Matcher m = EXPLAIN.matcher(sql);
        if (m.matches()) {
            explain(m.group(1), m.group(2));
            return null;
        }
        if (PlsqlUnits.isUnitStatement(sql)) {
            new PlsqlUnits(this).run(sql);
            return null;
        }
        List<String> calls = new ArrayList<>();
        m = CALL.matcher(sql);
        if (m.matches()) {
            calls.add((m.group(1) != null ? "? := " : "") + m.group(2));
        } else if ((m = BLOCK.matcher(sql)).matches()) {
            calls.addAll(OracleSql.split(m.group(1), ";"));
        } else {
            throw noPlsql(sql);
        }
        int next = 1;
        for (String c : calls) {
            if (c.isBlank()) {
                continue;
            }
            Matcher cm = ONE_CALL.matcher(c.trim());
            if (!cm.matches()) {
                throw noPlsql(c);
            }
            List<String> argText = cm.group(3) == null || cm.group(3).isBlank() ? new ArrayList<>()
                    : OracleSql.split(cm.group(3), ",");
            int resultIndex = cm.group(1) != null ? next++ : 0;
            int[] index = new int[argText.size()];
            Object[] in = new Object[argText.size()];
            for (int i = 0; i < in.length; i++) {
                String a = argText.get(i).trim();
                if (a.equals("?")) {
                    index[i] = next++;
                    in[i] = params.get(index[i]);
                } else {
                    in[i] = evaluate(a);
                }
            }
            Object[] out = new Object[in.length];
            Object result = call(cm.group(2).toUpperCase(), in, out);
            if (resultIndex > 0) {
                outs.put(resultIndex, result);
            }
            for (int i = 0; i < out.length; i++) {
                if (index[i] > 0 && out[i] != null) {
                    outs.put(index[i], out[i] == NULL ? null : out[i]);
                }
            }
        }
        return null;
    }

    /** Marks an OUT parameter set to null. */
    private static final Object NULL = new Object();

    /** The value of an IN argument written as an expression, computed by H2. */
    private Object evaluate(String expr) throws SQLException {
        try (Statement st = h2.createStatement(); ResultSet rs = st.executeQuery("SELECT " + expr + " FROM DUAL")) {
            rs.next();
            return rs.getObject(1);
        }
    }

    /** One call of a served package procedure; fills out with its OUT arguments. */
    private Object call(String name, Object[] in, Object[] out) throws SQLException {
        switch (name) {
            case "DBMS_OUTPUT.ENABLE":
            // SET_OUTPUT only enables the DBMS_OUTPUT buffer here, as ENABLE does. In Oracle it
            // also sends the Java output of the session into that buffer, but no Java runs in this
            // stub.
            case "DBMS_JAVA.SET_OUTPUT":
                outputEnabled = true;
                outputLimit = in.length > 0 && in[0] != null ? ((Number) in[0]).longValue() : 20000;
                return null;
            case "DBMS_OUTPUT.DISABLE":
                outputEnabled = false;
                outputLines.clear();
                outputLine.setLength(0);
                outputSize = 0;
                return null;
            case "DBMS_OUTPUT.PUT":
            case "DBMS_OUTPUT.PUT_LINE":
            case "DBMS_OUTPUT.NEW_LINE":
                if (outputEnabled) {
                    String s = in.length > 0 && in[0] != null ? in[0].toString() : "";
                    // The limit is checked against the string's character count. Oracle counts
                    // bytes, so multibyte text fills the buffer later here than it would there.
                    if (outputSize + s.length() > outputLimit) {
                        throw new SQLException("ORU-10027: buffer overflow, limit of " + outputLimit + " bytes", "65000", 20000);
                    }
                    outputSize += s.length();
                    outputLine.append(s);
                    if (!name.endsWith(".PUT")) {
                        outputLines.add(outputLine.toString());
                        outputLine.setLength(0);
                    }
                }
                return null;
            case "DBMS_OUTPUT.GET_LINE":
                boolean any = outputEnabled && !outputLines.isEmpty();
                if (out.length > 1) {
                    String line = any ? outputLines.removeFirst() : null;
                    outputSize -= line == null ? 0 : line.length();
                    out[0] = line == null ? NULL : line;
                    out[1] = any ? 0 : 1;
                }
                return null;
            case "DBMS_JAVA.DROPJAVA":
                new PlsqlUnits(this).dropJava(in.length > 0 && in[0] != null ? in[0].toString().trim() : "");
                return null;
            case "DBMS_UTILITY.DB_VERSION":
                if (out.length > 1) {
                    out[0] = VERSION;
                    // The compatibility OUT value is the same fixed release here. In Oracle it
                    // reports the COMPATIBLE setting, which can differ from the release.
                    out[1] = VERSION;
                }
                return null;
            default:
                throw noPlsql(name);
        }
    }

    static SQLException noPlsql(String what) {
        return new SQLException("ORA-06550: the Oracle stand-in runs no PL/SQL, only calls to DBMS_OUTPUT, "
                + "DBMS_UTILITY.DB_VERSION and DBMS_JAVA: " + what.trim(), "65000", 6550);
    }

    /** EXPLAIN PLAN: H2's own plan of stmt, written into PLAN_TABLE rows. */
    private void explain(String id, String stmt) throws SQLException {
        String plan;
        try (Statement st = h2.createStatement(); ResultSet rs = st.executeQuery("EXPLAIN " + OracleSql.translate(h2, stmt))) {
            rs.next();
            plan = rs.getString(1);
        }
        List<String[]> access = new ArrayList<>();
        Matcher m = PLAN_ACCESS.matcher(plan);
        while (m.find()) {
            access.add(m.group(3) != null ? new String[] {"TABLE ACCESS", "FULL", m.group(1), m.group(2)}
                    : new String[] {"INDEX", m.group(4) != null ? "RANGE SCAN" : "FULL SCAN", m.group(1), m.group(2)});
        }
        String kind = stmt.trim().split("\\s+")[0].toUpperCase() + " STATEMENT";
        // Rows always go into SYS.PLAN_TABLE, and the INTO table of the statement is ignored. The
        // plan is H2's, mapped onto table and index access with at most one NESTED LOOPS row, and
        // no cost or cardinality is filled in, unlike Oracle's optimizer plan.
        try (PreparedStatement ps = h2.prepareStatement("INSERT INTO SYS.PLAN_TABLE(STATEMENT_ID, TIMESTAMP, OPERATION, OPTIONS,"
                + " OBJECT_OWNER, OBJECT_NAME, ID, PARENT_ID, POSITION, OTHER) VALUES (?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            insertPlanRow(ps, id, new String[] {kind, null, null, null}, 0, null, null, plan);
            int parent = 0;
            if (access.size() > 1) {
                insertPlanRow(ps, id, new String[] {"NESTED LOOPS", null, null, null}, 1, 0, 1, null);
                parent = 1;
            }
            for (int i = 0; i < access.size(); i++) {
                insertPlanRow(ps, id, access.get(i), parent + 1 + i, parent, i + 1, null);
            }
        }
    }

    private static void insertPlanRow(PreparedStatement ps, String id, String[] op, int row, Integer parent, Integer position,
            String other) throws SQLException {
        ps.setString(1, id);
        for (int i = 0; i < 4; i++) {
            ps.setString(2 + i, op[i]);
        }
        ps.setInt(6, row);
        ps.setObject(7, parent);
        ps.setObject(8, position);
        ps.setString(9, other);
        ps.executeUpdate();
    }
}
