/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * Rewrites the Oracle SQL forms that H2's Oracle mode does not read into H2 forms of the same
 * meaning: (+) outer joins into LEFT JOINs, START WITH ... CONNECT BY PRIOR into a recursive
 * query (LEVEL, rows in tree order), HAVING written before GROUP BY; and adds the row id to a
 * SELECT ... FOR UPDATE so that blobs read from it can be written back.
 */
package oraclestandin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OracleSql {

    static final String ROWID = "STANDIN_ROWID";

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern OUTER_COLUMN = Pattern.compile("([\\w$]+)\\.[\\w$#]+\\s*\\(\\+\\)");
    private static final Pattern ALIAS_USE = Pattern.compile("([\\w$]+)\\.[\\w$#\"]");
    private static final Pattern HAVING_FIRST = Pattern.compile(
            "\\bhaving\\s+(.*?)\\s+group\\s+by\\s+(.*?)(\\s+order\\s+by\\s+.*)?$", FLAGS);
    private static final Pattern CONNECT_BY = Pattern.compile("\\s*select\\s+(.*?)\\s+from\\s+([\\w$.\"]+)(?:\\s+(?!start\\b|where\\b)[\\w$]+)?"
            + "(?:\\s+where\\s+(.*?))?\\s+start\\s+with\\s+(.*?)\\s+connect\\s+by\\s+(.*?)(?:\\s+order\\s+by\\s+(.*))?", FLAGS);
    private static final Pattern PRIOR = Pattern.compile("(?:prior\\s+([\\w$]+)\\s*=\\s*([\\w$]+))|(?:([\\w$]+)\\s*=\\s*prior\\s+([\\w$]+))", FLAGS);
    private static final Pattern FOR_UPDATE = Pattern.compile("(\\s*select\\s+.*?)(\\s+from\\s+.*\\bfor\\s+update\\b.*)", FLAGS);

    private OracleSql() {
    }

    static String translate(Connection h2, String sql) throws SQLException {
        if (sql.contains("(+)")) {
            sql = outerJoins(sql);
        }
        Matcher m = CONNECT_BY.matcher(sql);
        // Only a whole statement on one table, with an optional alias, is rewritten; a
        // hierarchical query over a join or inside a subquery is passed on as written, though
        // Oracle accepts both.
        if (m.matches()) {
            sql = connectBy(h2, m);
        }
        m = HAVING_FIRST.matcher(sql);
        if (m.find()) {
            sql = sql.substring(0, m.start()) + "group by " + m.group(2) + " having " + m.group(1) + (m.group(3) == null ? "" : m.group(3));
        }
        m = FOR_UPDATE.matcher(sql);
        if (m.matches()) {
            // The result carries one more column, STANDIN_ROWID, after the select list, where
            // Oracle returns only the listed columns.
            sql = m.group(1) + ", _ROWID_ " + ROWID + m.group(2);
        }
        return sql;
    }

    /** Oracle's (+) joins as LEFT JOINs of the tables marked (+), each after the tables its join names. */
    private static String outerJoins(String sql) {
        int from = find(sql, "from", 0);
        int where = find(sql, "where", from);
        if (from < 0 || where < 0) {
            return sql;
        }
        int end = sql.length();
        for (String word : new String[] {"order by", "group by", "union"}) {
            int i = find(sql, word, where);
            end = i < 0 ? end : Math.min(end, i);
        }
        Map<String, String> tables = new LinkedHashMap<>();
        for (String t : split(sql.substring(from + 4, where), ",")) {
            String[] words = t.trim().split("\\s+");
            tables.put(words[words.length - 1].toUpperCase(), t.trim());
        }
        Map<String, List<String>> on = new LinkedHashMap<>();
        List<String> rest = new ArrayList<>();
        for (String cond : split(sql.substring(where + 5, end), "and")) {
            Matcher m = OUTER_COLUMN.matcher(cond);
            // Only a (+) on a column qualified by a FROM alias becomes a join; an unqualified
            // column(+) stays in WHERE with its (+), though Oracle outer-joins it too.
            if (m.find() && tables.containsKey(m.group(1).toUpperCase())) {
                on.computeIfAbsent(m.group(1).toUpperCase(), k -> new ArrayList<>()).add(cond.replace("(+)", "").trim());
            } else {
                rest.add(cond.trim());
            }
        }
        List<String> placed = new ArrayList<>();
        StringBuilder joins = new StringBuilder();
        for (String alias : tables.keySet()) {
            if (!on.containsKey(alias)) {
                joins.append(placed.isEmpty() ? "" : " CROSS JOIN ").append(tables.get(alias));
                placed.add(alias);
            }
        }
        while (!on.isEmpty()) {
            String next = null;
            for (String alias : on.keySet()) {
                boolean ready = true;
                for (String cond : on.get(alias)) {
                    Matcher m = ALIAS_USE.matcher(cond);
                    while (m.find()) {
                        String a = m.group(1).toUpperCase();
                        ready &= a.equals(alias) || placed.contains(a) || !tables.containsKey(a);
                    }
                }
                if (ready && next == null) {
                    next = alias;
                }
            }
            next = next == null ? on.keySet().iterator().next() : next;
            joins.append(" LEFT JOIN ").append(tables.get(next)).append(" ON ").append(String.join(" AND ", on.remove(next)));
            placed.add(next);
        }
        return sql.substring(0, from) + " FROM " + joins + (rest.isEmpty() ? " " : " WHERE " + String.join(" AND ", rest) + " ")
                + sql.substring(end);
    }

    /** START WITH ... CONNECT BY PRIOR parent = child as a recursive query in depth-first order. */
    private static String connectBy(Connection h2, Matcher m) throws SQLException {
        String table = m.group(2);
        String parentColumn = null;
        String childColumn = null;
        List<String> filter = new ArrayList<>();
        for (String cond : split(m.group(5), "and")) {
            Matcher p = PRIOR.matcher(cond.trim());
            if (p.matches()) {
                parentColumn = p.group(1) != null ? p.group(1) : p.group(4);
                childColumn = p.group(1) != null ? p.group(2) : p.group(3);
            } else {
                filter.add(cond.trim());
            }
        }
        if (parentColumn == null) {
            return m.group();
        }
        List<String> columns = new ArrayList<>();
        try (Statement st = h2.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                columns.add(StandinDriver.quote(md.getColumnName(i)));
            }
        }
        String list = String.join(", ", columns);
        // Without an ORDER BY, siblings come out sorted by their key column padded to 12
        // characters, where Oracle leaves sibling order open unless ORDER SIBLINGS BY is given.
        // LEVEL is renamed only in the select list, not in WHERE, where Oracle also accepts it.
        return "WITH RECURSIVE STANDIN_TREE(LEVEL_, PATH_, " + list + ") AS ("
                + "SELECT 1, CAST(LPAD(" + parentColumn + ", 12, '0') AS VARCHAR(4000)), " + list + " FROM " + table
                + " WHERE " + m.group(4)
                + " UNION ALL SELECT P.LEVEL_ + 1, P.PATH_ || '/' || LPAD(C." + parentColumn + ", 12, '0'), C." + String.join(", C.", columns)
                + " FROM STANDIN_TREE P JOIN (SELECT * FROM " + table + (filter.isEmpty() ? "" : " WHERE " + String.join(" AND ", filter))
                + ") C ON C." + childColumn + " = P." + parentColumn + ") "
                + "SELECT " + m.group(1).replaceAll("(?i)\\blevel\\b", "LEVEL_") + " FROM STANDIN_TREE"
                + (m.group(3) == null ? "" : " WHERE " + m.group(3)) + " ORDER BY " + (m.group(6) == null ? "PATH_" : m.group(6));
    }

    /**
     * Index of word (or a punctuation mark) in sql at the top level (outside quotes and brackets),
     * from start; -1 if none. A word must stand on its own, not inside a longer name.
     */
    static int find(String sql, String word, int start) {
        int depth = 0;
        char quote = 0;
        boolean isWord = Character.isLetter(word.charAt(0));
        for (int i = Math.max(start, 0); i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (quote != 0) {
                quote = c == quote ? 0 : quote;
            } else if (depth == 0 && sql.regionMatches(true, i, word, 0, word.length())
                    && (!isWord || (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)) && sql.charAt(i - 1) != '_')
                    && (i + word.length() >= sql.length() || !Character.isLetterOrDigit(sql.charAt(i + word.length()))
                    && sql.charAt(i + word.length()) != '_'))) {
                return i;
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
        }
        return -1;
    }

    /** sql split at its top-level separators (a punctuation mark or a word). */
    static List<String> split(String sql, String separator) {
        List<String> parts = new ArrayList<>();
        int from = 0;
        int i;
        while ((i = find(sql, separator, from)) >= 0) {
            parts.add(sql.substring(from, i));
            from = i + separator.length();
        }
        parts.add(sql.substring(from));
        return parts;
    }
}
