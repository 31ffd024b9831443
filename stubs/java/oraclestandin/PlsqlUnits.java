/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * CREATE [OR REPLACE] PROCEDURE | FUNCTION | PACKAGE [BODY] | TRIGGER | TYPE [BODY] | [AND
 * RESOLVE|COMPILE] JAVA SOURCE | CLASS | RESOURCE, ALTER ... COMPILE and DROP of them. A unit is
 * kept as its source, line by line, in the stand-in's tables (SYS.STANDIN_*), listed as an
 * object with its arguments (from its header) or its trigger description. Its one check is
 * the block structure: a unit whose IS/AS, BEGIN and END do not close is INVALID, with an
 * error row for the line where it fails. Nothing of it is run.
 */
package oraclestandin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlsqlUnits {

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final String TYPES = "(procedure|function|package\\s+body|package|trigger|type\\s+body|type|java\\s+source|java\\s+class|java\\s+resource)";
    private static final String NAME = "(\"[^\"]+\"|[\\w$#]+(?:\\.(?:\"[^\"]+\"|[\\w$#]+))?)";
    private static final Pattern CREATE = Pattern.compile("\\s*create\\s+(or\\s+replace\\s+)?(?:and\\s+(resolve|compile)\\s+)?(?:noforce\\s+)?("
            + TYPES + "\\b.*)", FLAGS);
    private static final Pattern ALTER = Pattern.compile("\\s*alter\\s+" + TYPES + "\\s+" + NAME + "\\s*(.*)", FLAGS);
    private static final Pattern DROP = Pattern.compile("\\s*drop\\s+" + TYPES + "\\s+" + NAME + "\\s*;?\\s*", FLAGS);
    private static final Pattern UNIT_NAME = Pattern.compile(TYPES + "\\s+" + NAME, FLAGS);
    private static final Pattern JAVA_NAMED = Pattern.compile("\\bnamed\\s+" + NAME, FLAGS);
    private static final Pattern JAVA_CLASS = Pattern.compile("\\b(?:class|interface|enum)\\s+([\\w$]+)");
    private static final Pattern USING_BLOB = Pattern.compile("\\busing\\s+blob\\s+(.*)", FLAGS);
    private static final Pattern JAVA_AS = Pattern.compile("^.*?\\s(?:as|is)\\s+(.*)$", FLAGS);
    private static final Pattern SUBPROGRAM = Pattern.compile("\\b(procedure|function)\\s+([\\w$#]+|\"[^\"]+\")", FLAGS);
    private static final Pattern TRIGGER = Pattern.compile("trigger\\s+" + NAME + "\\s+(before|after|instead\\s+of)\\s+(.+?)\\s+on\\s+" + NAME
            + "\\s*(referencing\\s+(?:(?:old|new|parent)\\s+as\\s+[\\w$#]+\\s*)+)?(for\\s+each\\s+row\\s*)?(?:when\\s*\\((.*?)\\)\\s*)?"
            + "((?:declare|begin|call)\\b.*)", FLAGS);

    private final Session session;

    PlsqlUnits(Session session) {
        this.session = session;
    }

    static boolean isUnitStatement(String sql) {
        return CREATE.matcher(sql).matches() || ALTER.matcher(sql).matches() || DROP.matcher(sql).matches();
    }

    void run(String sql) throws SQLException {
        Matcher m;
        if ((m = CREATE.matcher(sql)).matches()) {
            create(m.group(3), kind(m.group(4)), m.group(1) != null, m.group(2) != null);
        } else if ((m = DROP.matcher(sql)).matches()) {
            String type = kind(m.group(1));
            String name = name(m.group(2));
            if (delete(name, type) == 0) {
                throw notFound(name);
            }
            if (type.equals("PACKAGE") || type.equals("TYPE")) {
                delete(name, type + " BODY");
            }
        } else if ((m = ALTER.matcher(sql)).matches()) {
            alter(kind(m.group(1)), name(m.group(2)), m.group(3).toUpperCase());
        }
        session.h2.commit();
    }

    /** DBMS_JAVA.DROPJAVA of one name: drops the Java source, class or resource so named. */
    void dropJava(String name) throws SQLException {
        int n = 0;
        for (String type : new String[] {"JAVA SOURCE", "JAVA CLASS", "JAVA RESOURCE"}) {
            n += delete(name, type);
        }
        if (n == 0) {
            throw notFound(name);
        }
        session.h2.commit();
    }

    /**
     * The resolve flag is never read: CREATE AND RESOLVE or AND COMPILE JAVA stores the unit just
     * as a plain CREATE does, while Oracle also resolves the class's references at that point.
     */
    private void create(String text, String type, boolean replace, boolean resolve) throws SQLException {
        String name;
        String source = text;
        if (type.startsWith("JAVA")) {
            Matcher using = USING_BLOB.matcher(text);
            byte[] bytes = null;
            if (using.find()) {
                try (Statement st = session.h2.createStatement(); ResultSet rs = st.executeQuery("SELECT " + using.group(1))) {
                    bytes = rs.next() ? rs.getBytes(1) : null;
                }
                if (bytes == null) {
                    throw new SQLException("ORA-29513: referenced class name too long or no data to load", "99999", 29513);
                }
                source = type.equals("JAVA CLASS") ? "" : new String(bytes, StandardCharsets.UTF_8);
            } else {
                Matcher as = JAVA_AS.matcher(text);
                source = as.matches() ? as.group(1) : "";
            }
            Matcher named = JAVA_NAMED.matcher(using.find(0) ? text.substring(0, using.start()) : text.substring(0, text.length() - source.length()));
            Matcher cls = JAVA_CLASS.matcher(source);
            // A Java source without NAMED gets only the simple name of its first class, with no
            // package, and a class file's name is given with dots. Oracle names both by the full
            // class name with slashes.
            name = named.find() ? name(named.group(1)) : type.equals("JAVA CLASS") ? className(bytes)
                    : cls.find() ? cls.group(1) : null;
            if (name == null) {
                throw new SQLException("ORA-29536: badly formed source: no class name", "99999", 29536);
            }
        } else {
            Matcher um = UNIT_NAME.matcher(text);
            if (!um.lookingAt()) {
                throw new SQLException("ORA-00922: missing or invalid option", "42000", 922);
            }
            name = name(um.group(2));
        }
        // Only an object of the same type counts as a clash here. In Oracle, procedures,
        // functions, packages, types and similar units share one namespace, so CREATE FUNCTION X
        // fails with ORA-00955 when a procedure X exists; here it succeeds.
        if (!replace && status(name, type) != null) {
            throw new SQLException("ORA-00955: name is already used by an existing object", "42000", 955);
        }
        delete(name, type);
        List<int[]> errorAt = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // No names or types are resolved, so a unit that calls an unknown subprogram or mixes
        // types is still stored VALID, where Oracle's compiler would mark it INVALID with errors.
        check(type, source, errorAt, errors);
        execute("INSERT INTO SYS.STANDIN_OBJECTS VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)",
                session.user, name, type, errors.isEmpty() ? "VALID" : "INVALID");
        String[] lines = source.split("(?<=\n)");
        for (int i = 0; i < lines.length && !source.isEmpty(); i++) {
            execute("INSERT INTO SYS.STANDIN_SOURCE VALUES (?, ?, ?, ?, ?)", session.user, name, type, i + 1, lines[i]);
        }
        storeErrors(name, type, errorAt, errors);
        if (type.equals("PROCEDURE") || type.equals("FUNCTION")) {
            arguments(source, name, null, 0);
        } else if (type.equals("PACKAGE")) {
            Matcher sub = SUBPROGRAM.matcher(source);
            while (sub.find()) {
                arguments(source, name(sub.group(2)), name, sub.start());
            }
        } else if (type.equals("TRIGGER")) {
            trigger(source, name);
        }
    }

    private void alter(String type, String name, String rest) throws SQLException {
        if (type.equals("PACKAGE") && rest.matches("(?s).*\\bBODY\\b.*")) {
            type = "PACKAGE BODY";
        }
        if (status(name, type) == null) {
            throw notFound(name);
        }
        if (type.equals("TRIGGER") && rest.matches("(?s)(ENABLE|DISABLE)\\b.*")) {
            execute("UPDATE SYS.STANDIN_TRIGGERS SET STATUS = ? WHERE OWNER = ? AND TRIGGER_NAME = ?",
                    rest.startsWith("ENABLE") ? "ENABLED" : "DISABLED", session.user, name);
            return;
        }
        StringBuilder source = new StringBuilder();
        try (PreparedStatement ps = session.h2.prepareStatement(
                "SELECT TEXT FROM SYS.STANDIN_SOURCE WHERE OWNER = ? AND NAME = ? AND TYPE = ? ORDER BY LINE")) {
            ps.setString(1, session.user);
            ps.setString(2, name);
            ps.setString(3, type);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    source.append(rs.getString(1));
                }
            }
        }
        List<int[]> errorAt = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        check(type, source.toString(), errorAt, errors);
        execute("DELETE FROM SYS.STANDIN_ERRORS WHERE OWNER = ? AND NAME = ? AND TYPE = ?", session.user, name, type);
        storeErrors(name, type, errorAt, errors);
        execute("UPDATE SYS.STANDIN_OBJECTS SET STATUS = ?, LAST_DDL_TIME = CURRENT_TIMESTAMP WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE = ?",
                errors.isEmpty() ? "VALID" : "INVALID", session.user, name, type);
    }

    /**
     * The block structure check. PL/SQL: every BEGIN, IF, LOOP and CASE (and the IS/AS of a
     * package, package body or type body) closes with an END, and a procedure, function, package
     * or body has its IS/AS before any BEGIN. Java: the braces close.
     */
    private static void check(String type, String source, List<int[]> at, List<String> errors) {
        List<Object[]> tokens = tokens(source, type.startsWith("JAVA"));
        if (type.equals("JAVA SOURCE")) {
            int depth = 0;
            for (Object[] t : tokens) {
                depth += t[0].equals("{") ? 1 : t[0].equals("}") ? -1 : 0;
                if (depth < 0) {
                    fail(at, errors, t, "class, interface, or enum expected");
                    return;
                }
            }
            if (depth > 0) {
                fail(at, errors, end(source), "reached end of file while parsing");
            }
            return;
        }
        if (type.startsWith("JAVA")) {
            return;
        }
        boolean unitBlock = type.equals("PACKAGE") || type.endsWith(" BODY");
        boolean needsIs = unitBlock || type.equals("PROCEDURE") || type.equals("FUNCTION");
        boolean sawIs = false;
        int depth = 0;
        int sub = 0;
        for (int i = 0; i < tokens.size(); i++) {
            Object[] t = tokens.get(i);
            String w = (String) t[0];
            if (!sawIs && (w.equals("IS") || w.equals("AS"))) {
                sawIs = true;
                depth += unitBlock ? 1 : 0;
                continue;
            }
            if (w.equals("BEGIN") && needsIs && !sawIs) {
                fail(at, errors, t, "PLS-00103: Encountered the symbol \"BEGIN\" when expecting one of the following: is as");
                return;
            }
            if (w.equals("END")) {
                if (i + 1 < tokens.size() && Arrays.asList("IF", "LOOP", "CASE").contains(tokens.get(i + 1)[0])) {
                    i++;
                }
                if (depth == 0) {
                    fail(at, errors, t, "PLS-00103: Encountered the symbol \"END\" when expecting one of the following: "
                            + "begin function package pragma procedure subtype type");
                    return;
                }
                depth--;
            } else if (w.equals("IF") || w.equals("LOOP") || w.equals("CASE")) {
                depth++;
            } else if (w.equals("BEGIN")) {
                depth += unitBlock && depth == 1 && sub != 2 ? 0 : 1;
                sub = 0;
            } else if (unitBlock && depth == 1 && (w.equals("PROCEDURE") || w.equals("FUNCTION"))) {
                sub = 1;
            } else if (sub == 1 && (w.equals("IS") || w.equals("AS"))) {
                sub = 2;
            } else if (sub == 1 && w.equals(";")) {
                sub = 0;
            }
        }
        if (needsIs && !sawIs) {
            fail(at, errors, end(source), "PLS-00103: Encountered the symbol \"end-of-file\" when expecting one of the following: is as");
        } else if (depth > 0) {
            fail(at, errors, end(source), "PLS-00103: Encountered the symbol \"end-of-file\" when expecting one of the following: end");
        }
    }

    private static void fail(List<int[]> at, List<String> errors, Object[] token, String text) {
        at.add(new int[] {(Integer) token[1], (Integer) token[2]});
        errors.add(text);
    }

    /** The end of source, on its last line as USER_SOURCE holds it (a closing newline starts no line). */
    private static Object[] end(String source) {
        String[] lines = source.split("(?<=\n)");
        return new Object[] {"", lines.length, lines[lines.length - 1].replace("\n", "").length() + 1};
    }

    /** Words (upper case), ';' and braces of source with their line and column, past strings and comments. */
    private static List<Object[]> tokens(String s, boolean java) {
        List<Object[]> tokens = new ArrayList<>();
        int line = 1;
        int lineStart = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n') {
                line++;
                lineStart = i + 1;
            } else if (c == '\'' || c == '"') {
                int j = i + 1;
                while (j < s.length() && s.charAt(j) != c) {
                    j += java && s.charAt(j) == '\\' ? 2 : 1;
                }
                for (int k = i; k < Math.min(j, s.length()); k++) {
                    if (s.charAt(k) == '\n') {
                        line++;
                        lineStart = k + 1;
                    }
                }
                i = j;
            } else if (s.startsWith(java ? "//" : "--", i)) {
                int j = s.indexOf('\n', i);
                i = (j < 0 ? s.length() : j) - 1;
            } else if (s.startsWith("/*", i)) {
                int j = s.indexOf("*/", i + 2);
                j = j < 0 ? s.length() : j;
                for (int k = i; k < j; k++) {
                    if (s.charAt(k) == '\n') {
                        line++;
                        lineStart = k + 1;
                    }
                }
                i = j + 1;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#') {
                int j = i;
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_$#".indexOf(s.charAt(j)) >= 0)) {
                    j++;
                }
                tokens.add(new Object[] {s.substring(i, j).toUpperCase(), line, i - lineStart + 1});
                i = j - 1;
            } else if (c == ';' || c == '{' || c == '}') {
                tokens.add(new Object[] {String.valueOf(c), line, i - lineStart + 1});
            }
        }
        return tokens;
    }

    private void storeErrors(String name, String type, List<int[]> at, List<String> errors) throws SQLException {
        for (int i = 0; i < errors.size(); i++) {
            execute("INSERT INTO SYS.STANDIN_ERRORS VALUES (?, ?, ?, ?, ?, ?, ?)", session.user, name, type, i + 1,
                    at.get(i)[0], at.get(i)[1], errors.get(i));
        }
    }

    /** USER_ARGUMENTS rows of the subprogram whose header starts at from in source. */
    private void arguments(String source, String object, String pkg, int from) throws SQLException {
        Matcher sub = SUBPROGRAM.matcher(source);
        if (!sub.find(from)) {
            return;
        }
        int i = sub.end();
        while (i < source.length() && Character.isWhitespace(source.charAt(i))) {
            i++;
        }
        int position = 1;
        if (i < source.length() && source.charAt(i) == '(') {
            int close = i + 1 + OracleSql.split(source.substring(i + 1), ")").get(0).length();
            for (String param : OracleSql.split(source.substring(i + 1, Math.min(close, source.length())), ",")) {
                String[] w = param.trim().split("\\s+");
                if (w[0].isEmpty()) {
                    continue;
                }
                int k = 1;
                String inOut = "IN";
                if (k < w.length && w[k].equalsIgnoreCase("IN")) {
                    k++;
                    if (k < w.length && w[k].equalsIgnoreCase("OUT")) {
                        inOut = "IN/OUT";
                        k++;
                    }
                } else if (k < w.length && w[k].equalsIgnoreCase("OUT")) {
                    inOut = "OUT";
                    k++;
                }
                k += k < w.length && w[k].equalsIgnoreCase("NOCOPY") ? 1 : 0;
                String dataType = k < w.length ? w[k].replaceAll("\\(.*", "").toUpperCase() : null;
                execute("INSERT INTO SYS.STANDIN_ARGUMENTS VALUES (?, ?, ?, ?, ?, ?, ?, ?)", session.user, object, pkg, name(w[0]),
                        position, position, dataType, inOut);
                position++;
            }
            i = close + 1;
        }
        if (sub.group(1).equalsIgnoreCase("FUNCTION")) {
            Matcher ret = Pattern.compile("\\s*return\\s+([\\w$#.%]+)", FLAGS).matcher(source.substring(Math.min(i, source.length())));
            if (ret.lookingAt()) {
                execute("INSERT INTO SYS.STANDIN_ARGUMENTS VALUES (?, ?, ?, NULL, 0, ?, ?, 'OUT')", session.user, object, pkg,
                        position, ret.group(1).toUpperCase());
            }
        }
    }

    /** The USER_TRIGGERS row of a trigger, from its header. */
    private void trigger(String source, String name) throws SQLException {
        Matcher t = TRIGGER.matcher(source);
        if (!t.lookingAt()) {
            return;
        }
        String timing = t.group(2).toUpperCase().replaceAll("\\s+", " ");
        String target = name(t.group(4));
        String baseType;
        String table = null;
        if (target.equals("SCHEMA") || target.equals("DATABASE")) {
            baseType = target;
        } else {
            table = name(t.group(4));
            baseType = "TABLE";
            try (PreparedStatement ps = session.h2.prepareStatement(
                    "SELECT TABLE_TYPE FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
                ps.setString(1, session.user);
                ps.setString(2, table);
                try (ResultSet rs = ps.executeQuery()) {
                    baseType = rs.next() && rs.getString(1).equals("VIEW") ? "VIEW" : "TABLE";
                }
            }
        }
        String kind = timing.equals("INSTEAD OF") ? timing
                : timing + (t.group(6) != null ? " EACH ROW" : table == null ? " EVENT" : " STATEMENT");
        // as in Oracle 9i, SERVERERROR is kept as 'ERROR '
        String events = t.group(3).toUpperCase().replaceAll("\\s+OF\\s+.*?(?=\\s+OR\\s+|$)", "").replaceAll("\\s+", " ")
                .replace("SERVERERROR", "ERROR ");
        String newName = "NEW";
        String oldName = "OLD";
        if (t.group(5) != null) {
            Matcher r = Pattern.compile("(old|new|parent)\\s+as\\s+([\\w$#]+)", FLAGS).matcher(t.group(5));
            while (r.find()) {
                newName = r.group(1).equalsIgnoreCase("NEW") ? r.group(2).toUpperCase() : newName;
                oldName = r.group(1).equalsIgnoreCase("OLD") ? r.group(2).toUpperCase() : oldName;
            }
        }
        String body = t.group(8);
        execute("INSERT INTO SYS.STANDIN_TRIGGERS VALUES (?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, 'ENABLED', ?, ?, ?)", session.user, name,
                kind, events, session.user, baseType, table, "REFERENCING NEW AS " + newName + " OLD AS " + oldName, t.group(7),
                source.substring(t.start(1), t.start(8)), body.toUpperCase().startsWith("CALL") ? "CALL" : "PL/SQL", body);
    }

    /** The name of the class a class file defines, from its constant pool. */
    private static String className(byte[] bytes) throws SQLException {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            if (in.readInt() != 0xCAFEBABE) {
                return null;
            }
            in.readInt();
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: pool[i] = in.readUTF(); break;
                    case 7: case 8: case 16: case 19: case 20: pool[i] = in.readUnsignedShort(); break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    case 5: case 6: in.readLong(); i++; break;
                    default: in.readInt(); break;
                }
                if (tag == 7) {
                    pool[i] = new int[] {(Integer) pool[i]};
                }
            }
            in.readUnsignedShort();
            int self = in.readUnsignedShort();
            return ((String) pool[((int[]) pool[self])[0]]).replace('/', '.');
        } catch (IOException | RuntimeException e) {
            throw new SQLException("ORA-29545: badly formed class: " + e, "99999", 29545);
        }
    }

    private String status(String name, String type) throws SQLException {
        try (PreparedStatement ps = session.h2.prepareStatement(
                "SELECT STATUS FROM SYS.STANDIN_OBJECTS WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE = ?")) {
            ps.setString(1, session.user);
            ps.setString(2, name);
            ps.setString(3, type);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    private int delete(String name, String type) throws SQLException {
        int n = execute("DELETE FROM SYS.STANDIN_OBJECTS WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE = ?", session.user, name, type);
        execute("DELETE FROM SYS.STANDIN_SOURCE WHERE OWNER = ? AND NAME = ? AND TYPE = ?", session.user, name, type);
        execute("DELETE FROM SYS.STANDIN_ERRORS WHERE OWNER = ? AND NAME = ? AND TYPE = ?", session.user, name, type);
        if (type.equals("TRIGGER")) {
            execute("DELETE FROM SYS.STANDIN_TRIGGERS WHERE OWNER = ? AND TRIGGER_NAME = ?", session.user, name);
        } else if (type.equals("PACKAGE")) {
            execute("DELETE FROM SYS.STANDIN_ARGUMENTS WHERE OWNER = ? AND PACKAGE_NAME = ?", session.user, name);
        } else if (type.equals("PROCEDURE") || type.equals("FUNCTION")) {
            execute("DELETE FROM SYS.STANDIN_ARGUMENTS WHERE OWNER = ? AND OBJECT_NAME = ? AND PACKAGE_NAME IS NULL", session.user, name);
        }
        return n;
    }

    private int execute(String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = session.h2.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            return ps.executeUpdate();
        }
    }

    private static String kind(String words) {
        return words.trim().toUpperCase().replaceAll("\\s+", " ");
    }

    /** An object name as Oracle keeps it: quoted as written, else in upper case; without its schema. */
    private static String name(String written) {
        // The schema prefix is dropped, and every unit is stored under session.user. So CREATE
        // PROCEDURE OTHER.P lands in the session's own schema, where Oracle would create it in
        // schema OTHER.
        String n = written.matches("(?s).*\\.\\s*(\"[^\"]*\"|[\\w$#]+)$") && !written.matches("\"[^\"]*\"")
                ? written.substring(written.lastIndexOf('.') + 1) : written;
        return n.startsWith("\"") ? n.replace("\"", "") : n.toUpperCase();
    }

    private static SQLException notFound(String name) {
        return new SQLException("ORA-04043: object " + name + " does not exist", "42000", 4043);
    }
}
