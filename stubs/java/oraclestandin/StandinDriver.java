/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * A java.sql.Driver that accepts jdbc:oracle:thin:@HOST:1521:SID when HOST is this machine (1521 is
 * the listener's port; on any other port no listener answers) and hands the SQL work on to H2 in
 * its Oracle mode: one H2 file database per SID in the folder named by the system property
 * oraclestandin.dir (default oraclestandin-data). An Oracle user is an H2 user and schema, created
 * at its first logon.
 */
package oraclestandin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandinDriver implements Driver {

    private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@([^:/]+):(\\d+):(\\w+)");

    /** H2 databases whose dictionary this run has (re)built. */
    private static final Set<String> built = new HashSet<>();

    static {
        try {
            DriverManager.registerDriver(new StandinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        Matcher m = url == null ? null : URL.matcher(url);
        if (m == null || !m.matches() || !m.group(2).equals("1521")) {
            return false;
        }
        try {
            return InetAddress.getByName(m.group(1)).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Matcher m = URL.matcher(url);
        m.matches();
        String user = info.getProperty("user", "");
        String password = info.getProperty("password", "");
        if (user.isEmpty() || password.isEmpty()) {
            throw logonDenied();
        }
        // as in Oracle 9i, names and passwords are not case sensitive unless quoted
        user = user.startsWith("\"") ? user.replace("\"", "") : user.toUpperCase();
        password = password.startsWith("\"") ? password.replace("\"", "") : password.toUpperCase();
        File dir = new File(System.getProperty("oraclestandin.dir", "oraclestandin-data"));
        String h2 = "jdbc:h2:" + new File(dir, m.group(3)).getAbsolutePath()
                + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH";
        org.h2.Driver driver = new org.h2.Driver();
        String name = quote(user);
        try (Connection sys = driver.connect(h2, credentials("SYS", ""))) {
            Statement st = sys.createStatement();
            st.execute("CREATE SCHEMA IF NOT EXISTS SYS AUTHORIZATION SYS");
            synchronized (built) {
                if (built.add(h2)) {
                    buildDictionary(st);
                }
            }
            PreparedStatement ps = sys.prepareStatement("CREATE USER IF NOT EXISTS " + name + " PASSWORD ? ADMIN");
            ps.setString(1, password);
            ps.execute();
            st.execute("CREATE SCHEMA IF NOT EXISTS " + name + " AUTHORIZATION " + name);
            Connection conn;
            try {
                conn = driver.connect(h2, credentials(user, password));
            } catch (SQLException e) {
                if (e.getErrorCode() == org.h2.api.ErrorCode.WRONG_USER_OR_PASSWORD) {
                    throw logonDenied();
                }
                throw e;
            }
            Statement us = conn.createStatement();
            us.execute("SET SCHEMA " + name);
            us.execute("SET SCHEMA_SEARCH_PATH " + name + ", SYS");
            us.execute("SET NON_KEYWORDS VALUE");
            us.close();
            return new Session(conn, user).proxy();
        }
    }

    /** The dictionary views and the stand-in's own tables, from dictionary.sql beside this class. */
    private static void buildDictionary(Statement st) throws SQLException {
        String script;
        try (InputStream in = StandinDriver.class.getResourceAsStream("dictionary.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException(e);
        }
        st.execute("CREATE ALIAS IF NOT EXISTS SYS.EMPTY_BLOB FOR 'oraclestandin.StandinDriver.emptyBlob'");
        for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
            if (!sql.isBlank()) {
                st.execute(sql);
            }
        }
    }

    /** EMPTY_BLOB(): a blob of no bytes. */
    public static byte[] emptyBlob() {
        return new byte[0];
    }

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static Properties credentials(String user, String password) {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        return p;
    }

    private static SQLException logonDenied() {
        return new SQLException("ORA-01017: invalid username/password; logon denied", "72000", 1017);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 9;
    }

    public int getMinorVersion() {
        return 2;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
