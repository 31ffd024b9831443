/*
 * Lists the procedures and functions declared in a package specification by reading its source
 * from user_source and parsing each declaration. getProcs strips comments line by line, joins the
 * lines after each PROCEDURE or FUNCTION keyword into one string, and passes it to
 * getProcedureParameters or getFunctionParameters when the next declaration or the end of the
 * source is reached. Those parsers return a procData with the header and parameters, but only the
 * header string is kept in the returned Vector. main connects with the thin driver and prints the
 * result for one package.
 */
package DBTree;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class splitPackage {

     /**
      * Holds one parsed declaration: the header in procSpec and the parameter texts in order;
      * toString prints the header followed by one indented line per parameter.
      */
     protected class procData {

         public void setProcSpec(String spec) {
             procSpec = spec;
         }

         public String getProcSpec() {
             return procSpec;
         }

         public String getParameters() {
             Enumeration e = parameters.elements();
             String out = "";
             while (e.hasMoreElements()) {
                 out = out + "    " + e.nextElement() + "\n";
             }
             return out;
         }

         /**
          * parameterCount grows by one with each insert made here, so inserting at that index
          * appends.
          */
         public void addParameter(String param) {
             parameters.add(parameterCount,param);
             parameterCount++;
         }

         public String toString() {
             String out=getProcSpec()+"\n";
             out = out + getParameters();
             return out;
         }

	 private String procSpec = "";
	 private Vector parameters = new Vector();
	 int parameterCount = 0;
     }

    /**
     * Returns header strings such as "procedure  p" in source order. Any exception is printed, and
     * whatever was collected so far is returned, so a failed query gives an empty Vector.
     */
    public Vector getProcs(Connection conn,String packageName) {
        Vector procs = new Vector();
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
            boolean foundProc=false;
            boolean foundFunc=false;
	    boolean inComment=false;
	    String line="";
	    String code="";
	    procData pd = new procData();

	    ps = conn.prepareStatement("select text from user_source where type = 'PACKAGE' and name = ? order by line");
	    ps.setString(1, packageName);
	    ps.execute();
            rs = ps.getResultSet();
	    while(rs.next()) {
                line = rs.getString(1);
		// A block comment opening here sets inComment. If it closes on the same line, the text on
		// both sides is joined; if not, this line and the following lines are skipped until one
		// contains the closing marker.
		if (line.indexOf("/*") >= 0) {
                    inComment=true;
		    String beforeComment=line.substring(0,line.indexOf("/*"));
		    String afterComment="";
		    if (line.indexOf("*/") >= 0 ) {
                        inComment=false;
		        afterComment = line.substring(line.indexOf("*/")+2);
		    }
		    line = beforeComment + afterComment;
		}
		// A line comment cuts the rest of the line.
		if (line.indexOf("--") >= 0) {
                    line = line.substring(0,line.indexOf("--"));
		}
		// Ends a multi-line comment; only the text after the closing marker is kept.
		if (line.indexOf("*/") >= 0) {
                    inComment=false;
		    line = line.substring(line.indexOf("*/")+2);
		}
		if (inComment == false) {
		    // A trimmed line starting with the word PROCEDURE begins a new declaration: the
		    // gathered text of the previous one goes to the parser for its kind, its header is
		    // stored, and code restarts. The \b keeps words such as PROCEDURES from matching.
		    if (line.trim().toUpperCase().matches("PROCEDURE\\b.*")) {
		        if (foundProc == true) {
                            pd = getProcedureParameters(code);
			}
			else if (foundFunc ==true) {
			    pd = getFunctionParameters(code);
			}
			if (foundProc || foundFunc)
                        procs.add(pd.getProcSpec());
			foundProc = true;
			foundFunc=false;
			code="";
		    }
		    if (line.trim().toUpperCase().matches("FUNCTION\\b.*")) {
		        if (foundProc == true) {
                            pd = getProcedureParameters(code);
			}
			else if (foundFunc ==true) {
			    pd = getFunctionParameters(code);
			}
			if (foundProc || foundFunc)
                        procs.add(pd.getProcSpec());
			foundProc = false;
			foundFunc=true;
			code="";
		    }
		    // Each non-comment line is added trimmed with one trailing space, so a header split
		    // across lines becomes one string. Text after a declaration, such as the package end,
		    // is added too, and the parsers read only up to the first ";" or ")".
		    code = code + line.trim() + " ";
		}
	    }
	    // The last declaration has no later keyword to trigger it, so it is parsed here.
	    if (foundProc == true) {
                            pd = getProcedureParameters(code);
            }
	    else if (foundFunc ==true) {
                            pd = getFunctionParameters(code);
            }
	    if (foundProc || foundFunc)
                        procs.add(pd.getProcSpec());
        } catch (Exception e) {
	        System.out.println("Exception raised "+e.toString());
	    }
	    // Closing happens after the try so it also runs when an exception was caught; close errors
	    // are ignored.
	    try {
	        if (rs != null) {
	            rs.close();
	        }
	        if (ps != null) {
		    ps.close();
	        }
	    } catch (SQLException e) {
	    }
	return procs;
    }


    /**
     * Expects code to start with the 9-character word procedure. Without a "(", the name runs to
     * the first ";"; otherwise it runs to "(" and the text up to the first ")" is split on commas.
     * Example: "procedure p(a in number, b out varchar2); " gives "procedure  p" with parameters
     * "a in number" and "b out varchar2".
     */
    protected procData getProcedureParameters(String code) {
	String procName;
	procData ppd = new procData();
	if (code.indexOf("(") <= 0) {
	    procName = code.substring(9,code.indexOf(";")).trim();
	    ppd.setProcSpec("procedure  "+procName);
	}
	else {
            procName = code.substring(9,code.indexOf("(")).trim();
            ppd.setProcSpec("procedure  "+procName);
            String allParams = code.substring(code.indexOf("(")+1,code.indexOf(")")).trim();
            StringTokenizer st = new StringTokenizer(allParams,",");
            while (st.hasMoreTokens()) {
	        ppd.addParameter(st.nextToken().trim());
            }
        }
	return ppd;
    }

    /**
     * Keeps the return clause as part of the header. Without a "(", the header is the text through
     * the first ";" as written. Otherwise the name after the 8-character word function is joined
     * to the text between the first ")" and ";", so "function f(x in number) return number; "
     * gives "function  f return number" with parameter "x in number".
     */
    protected procData getFunctionParameters(String code) {
        procData fd = new procData();
	if (code.indexOf("(") <= 0) {
	    fd.setProcSpec(code.substring(0,code.indexOf(";")+1).trim());
	 }
     else {
         String  functionSpec = "function  "+code.substring(8,code.indexOf("(")).trim();
          String allParams = code.substring(code.indexOf("(")+1,code.indexOf(")")).trim();
	  StringTokenizer st = new StringTokenizer(allParams,",");
	  while (st.hasMoreTokens()) {
	      fd.addParameter(st.nextToken().trim());
	  }
	  fd.setProcSpec(functionSpec+" "+code.substring(code.indexOf(")")+1,code.indexOf(";")).trim());
     }
     return fd;
}
     /**
      * Arguments are connect string, user, password and package, each with a fallback. If
      * connecting fails, conn stays null, and getProcs catches the resulting exception and returns
      * an empty Vector.
      */
     public static void main(String[] args) {
        Connection conn = null;
          try {
              // Loading the driver class registers it with DriverManager before getConnection is
              // called.
              Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
              // arguments: connect string, user, password, package
              conn = DriverManager.getConnection("jdbc:oracle:thin:@" + (args.length > 0 ? args[0] : "db.example:1521:sampledb"),
                      args.length > 1 ? args[1] : "USERNAME", args.length > 2 ? args[2] : "PASSWORD");
          } catch (Exception e) {
              System.out.println("Error logging on "+e.getMessage());
          }
          splitPackage sp = new splitPackage();
	  Vector procs = sp.getProcs(conn,args.length > 3 ? args[3] : "DEMO_PKG");
	  Enumeration e = procs.elements();
	  while (e.hasMoreElements()) {
	      System.out.println(e.nextElement());
	  }
     }
}
