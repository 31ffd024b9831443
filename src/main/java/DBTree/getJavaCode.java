/*
 * Fetches the source text of a Java source object in the current user's schema. An anonymous
 * PL/SQL block exports the source into a temporary CLOB with DBMS_JAVA.EXPORT_SOURCE, then copies
 * it chunk by chunk into a VARCHAR2 out parameter. On a SQL error it shows a message and returns
 * an empty string.
 */
package DBTree;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

class getJavaCode {
  Connection conn = null;

  public getJavaCode(Connection c) {
    conn = c;
  }

  public String getCode(String javaCodeName) {
    String code = "";
    CallableStatement procout = null;
    try {
       // The read loop starts at offset 1 and advances by the amount each read returns; reading
       // past the end raises NO_DATA_FOUND, which ends the loop. For 2500 characters it reads 1000
       // at 1, 1000 at 1001 and 500 at 2001, then stops at 2501.
       procout =  conn.prepareCall(
          "declare PROCEDURE dump_java_source ( " +
          "  name IN VARCHAR2, " +
          "  code out varchar2) IS " +
          " cl CLOB; " +
          " v VARCHAR2(1000) ; " +
          " i INTEGER := 1000; " +
          " c integer := 1; " +
          " BEGIN " +
          " DBMS_LOB.CREATETEMPORARY (cl, FALSE); " +
          " DBMS_JAVA.EXPORT_SOURCE (name, " +
          " USER, cl); " +
          " begin " +
          " loop " +
          "  DBMS_LOB.READ (cl, i, c, v); " +
          " code := code || v; " +
          " c := c + i; " +
          " end loop; " +
          " EXCEPTION " +
          " WHEN NO_DATA_FOUND THEN " +
          " null; " +
          " end; " +
          " end; " +
          "  begin dump_java_source(?,?);end;");
       procout.setString(1,javaCodeName);
       procout.registerOutParameter(2, Types.VARCHAR);
       procout.execute();
       code = procout.getString(2);
    } catch (SQLException e) {
      JDBExplorer.showErrorMsg("checkDbmsJava","");
    } finally {
       try {
         if (procout != null) {
           procout.close();
         }
       } catch (SQLException e) {}
    }
    return code;
  }
}
