/*
 * Runs a PL/SQL procedure under Oracle's dbms_debug package and shows what the debugger printed in
 * an internal frame. run, called from the constructor, opens debugConn for the program under test
 * and uses conn as the debugger. Objects are recompiled with debug information, a session started
 * on debugConn is attached to conn, breakpoints are set, and the target is started on a
 * SwingWorker. After a pause, a generated loop on conn moves from break to break running each
 * breakpoint's commands, and its dbms_output lines are then read into the text area.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.SwingWorker;

public class runDebug extends JInternalFrame {
    /**
     * Accumulates the anonymous block written by createBreakpoints; it is only appended to, so it
     * holds one run's breakpoint setup.
     */
    private StringBuffer setupBuffer = new StringBuffer();
    /**
     * Holds the debugger loop built by appendDebugHeader, buildDebugBlock and appendDebugFooter;
     * run later replaces it with a short synchronize-and-continue block.
     */
    private StringBuffer debugScript = new StringBuffer();
    /**
     * Breakpoint definitions from the caller; only the values, cast to debugObject, are read, and
     * their enumeration order sets the order of breakpoints and generated IF blocks.
     */
    private Hashtable breakpoints = new Hashtable();
    private JTextArea outputArea = null;
    /**
     * Debugger connection: it is attached to the target session, and every dbms_output read
     * happens on it.
     */
    private Connection conn = null;
    /**
     * Target connection opened in run; the procedure under test executes on it after debug_on.
     */
    private Connection debugConn = null;
    private String user = null;
    private String password = null;
    private String connString = null;
    private String connType = null;
    private String procName;

    /**
     * Drains conn's dbms_output buffer one get_line call at a time, appending each line to
     * outputArea. get_line reports status 0 while it returns a line, so the loop ends at the first
     * nonzero status, or after an SQLException, which is shown and forced to status 1. Lines that
     * come back null or as the text "null" are skipped, and each pass prepares and closes a fresh
     * CallableStatement.
     */
    public void getDebugOutput() {
        int status = 0;
        String output = "";
	do {
	    CallableStatement getOutput = null;
	    try {
	        getOutput = conn.prepareCall("{call dbms_output.get_line(?,?)}");
		getOutput.registerOutParameter(2, Types.INTEGER);
		getOutput.registerOutParameter(1, Types.VARCHAR);
		getOutput.executeQuery();
		status = getOutput.getInt(2);
                output = getOutput.getString(1);
                if ((output != null) && (!output.equals("null"))) {
                  outputArea.setText(outputArea.getText() + output + "\n");
                }
		getOutput.close();
	     } catch (SQLException e) {
                 JDBExplorer.showErrorMsg("SQLError", "in read " + e.toString());
                 status = 1;
                 try { if (getOutput != null) getOutput.close(); } catch (SQLException ex) {}
        }
      } while (status == 0);
    }

    /**
     * Calls run directly, so compiling, session setup, the five-second pause and the whole debug
     * loop all finish before the constructor returns, on the caller's thread.
     */
    public runDebug(Connection c, String u, String p, String cs, String ot, Hashtable bp, String pn) {
        procName = pn;
        conn = c;
        user = u;
        password = p;
        connString = cs;
        connType = ot;
        breakpoints = bp;
        run();
    }

    /**
     * Opens the debugger block: it declares the runtime info and a mask asking for stack depth,
     * breakpoint and line info, synchronizes with the target, then enters an unbounded loop. Each
     * pass continues to the next break, prints the program name, line and the matching source line
     * from all_source, and returns once the program is reported terminated. Only the while loop is
     * left open; buildDebugBlock puts one IF per breakpoint inside its body and appendDebugFooter
     * closes it, so these must run in that order on an empty debugScript.
     */
    private void appendDebugHeader() throws SQLException {
        debugScript.append("\tdeclare \t\t\t  info dbms_debug.runtime_info; \n"+
               		   "\t\t\t  ret binary_integer; \n"+
			   "\t\t\t  var varchar2(100); \n"+
			   "\t\t\t  mess varchar2(2000); \n"+
			   "\t\t\t  source varchar2(4000); \n"+
			   "\t\t\t  -- Set runtime information mask since default  \n"+
			   "                         -- info is only info_getStackDepth +  \n"+
			   "\t\t\t  -- info_getLineInfo \n"+
			   "\t\t\t  mask pls_integer :=  \n"+
			   "                            dbms_debug.info_getstackdepth + \n"+
			   "\t  \t\t     dbms_debug.info_getbreakpoint + \n"+
			   "\t\t\t     dbms_debug.info_getlineinfo ; \n"+
               		   "\t\t\t  -- Set breakflags to step to next executable \n"+
			   "\t\t\t  -- statement \n"+
			   "\t\t\t  breakflags pls_integer := dbms_debug.break_next_line; \n"+
			   "\t\t\t  breakflags2 pls_integer := dbms_debug.break_exception; \n"+
			   "\t\t\tbegin \n"+
			   "\t\t\t  ret := dbms_debug.synchronize(info,2066); \n"+
			   "\t\t\t  ret := dbms_debug.continue(info,2066,mask); \n"+
			   "\t\t\t  -- Start the interpreter \n"+
			   "\t\t\t  ret := dbms_debug.synchronize(info,0); \n"+
			   "\t\t\t  if ret != dbms_debug.success then \n"+
			   "\t\t\t    dbms_output.put_line('Synchronize failed'); \n"+
			   "\t\t\t  end if; \n"+
			   "\t\t\t  if info.reason = dbms_debug.reason_interpreter_starting   then \n"+
			   "\t\t\t    dbms_output.put_line('Interpreter starting'); \n"+
			   "\t\t\t  end if; \n"+
                           "                         while(true) loop \n"+
               		   "\t\t\t  -- Continue to break point \n"+
			   "\t\t\t  ret := dbms_debug.continue(info,0,mask); \n"+
			   "\t\t\t  if ret != dbms_debug.success then \n"+
			   "\t\t\t    dbms_output.put_line('Continue failed'); \n"+
			   "\t\t\t  end if; \n"+
               		   "\t\t\t  -- Output info returned \n"+
			   "\t\t\t  dbms_output.put_line('*********************************************'); \n"+
			   "\t\t\t   -- dbms_output.put_line('line ' || info.line#); \n"+
			   "\t\t\t   -- dbms_output.put_line('info.reason ret '||info.reason); \n"+
			   "\t\t\t  if info.terminated != 0 or info.reason = 25  then \n"+
			   "\t\t\t    dbms_output.put_line('Program has terminated');return; \n"+
			   "\t\t\t  else \n"+
			   "\t\t\t  if info.reason != 3 then \n"+
			   "\t\t\t    dbms_output.put_line(  'Program suspended but not for breakpoint '|| 'info.reason ret '||info.reason); \n"+
			   "\t\t\t  end if; \n"+
			   "\t\t\t  if info.oer != 0 then \n"+
			   "\t\t\t    dbms_output.put_line('Exception is '|| sqlerrm(info.oer)); \n"+
			   "\t\t\t  end if; \n"+
               		   "\t\t\t  dbms_output.put_line('Program name is '||  info.program.name || ' line is '||info.line#); \n"+
			   "\t\t\t  -- Find the line of code the break is on \n"+
			   "\t\t\t  select text into source from all_source \n"+
			   "\t\t\t  where  owner = info.program.owner \n"+
			   "\t\t\t  and    name  = info.program.name \n"+
			   "\t\t\t  and    line  = info.line#; \n"+
			   "\t\t\t  dbms_output.put_line('Source code is \n"+
               		   "    '  ||source);\n"+
			   "\t\t\t  end if; \n");
        }

/**
 * Closes the while loop and the declare block from appendDebugHeader; called before the breakpoint
 * IF blocks, it would leave them after the final end.
 */
private void appendDebugFooter () {
        debugScript.append("dbms_output.put_line('*********************************************'); \n");
        debugScript.append(" end loop; \n");
        debugScript.append("\t \tend;");
        }

/**
 * Completes debugScript and executes it on conn, so the call returns only when the generated loop
 * reaches its return. Each breakpoint becomes an IF on program name and line, and its
 * comma-separated commands are turned into PL/SQL in the order written.
 */
private void buildDebugBlock() throws SQLException {
        appendDebugHeader();
        debugObject dob = null;
        for (Enumeration e = breakpoints.elements(); e.hasMoreElements();) {
            dob = (debugObject) e.nextElement();
            debugScript.append("if info.program.name = '" + dob.getName() + "' and info.line# = " + dob.getLine() + " then "+
			"\n");
            String cmds = dob.getCommands();
            // Tokens are not trimmed, so a keyword after a comma and a space (", STEP") fails the
            // equality tests below and falls through to the variable-read branch.
            StringTokenizer st = new StringTokenizer(cmds, ",");
            while (st.hasMoreTokens()) {
                String command = st.nextToken();
                // STEP continues to the next line from inside the breakpoint block and prints that
                // line number and its source text.
                if (command.toUpperCase().equals("STEP")) {
                    debugScript.append("   dbms_output.put_line('Performing step command');\n" +
				       "  ret := dbms_debug.continue(info,dbms_debug.break_next_line,mask);\n" +
				       "\t\t  if ret != dbms_debug.success then \n"+
				       "\t\t    dbms_output.put_line('Continue failed'); \n"+
				       "\t\t  end if; \n"+
				       "\t\t  dbms_output.put_line('Line is '||info.line#);\n" +
				       "\t\t\t  select text into source from all_source \n"+
				       "\t\t\t  where  owner = info.program.owner \n"+
				       "\t\t\t  and    name  = info.program.name \n"+
				       "\t\t\t  and    line  = info.line#; \n"+
				       "\t\t\t  dbms_output.put_line('Source code is \n"+
               		   "    '  ||source);\n");
                }
                else {
                    // STACK writes the backtrace into the source variable and then outputs it.
                    if (command.toUpperCase().equals("STACK")) {
                        debugScript.append("   dbms_debug.print_backtrace(source);\n" +
                                              " dbms_output.put_line('Stack trace - ' || source);\n");
                    }
                    else {
                        // The first space-separated word decides between SET and a plain variable
                        // name.
                        StringTokenizer st2 = new StringTokenizer(command, " ");
                        String firstWord = st2.nextToken();
                        if (firstWord.toUpperCase().equals("SET")) {
                            String val = "";
                            // substring(4) drops the leading "SET ". When a quote appears after
                            // the first character, every quote is doubled so the value survives
                            // inside the generated string literal, and a doubled quote is always
                            // added at the end. Example: "SET v := 'ab'" gives "v := ''ab''".
                            if (command.substring(4).indexOf("'") > 0) {
        			StringTokenizer v = new StringTokenizer(command.substring(4), "'");
                                val = v.nextToken();
                                while (v.hasMoreTokens()) {
				  val = val + "''" + v.nextToken();
			        }
			        val = val + "''";
			    }
			    else {
		                val = command.substring(4);
                            }
                            // set_value receives the assignment text plus a semicolon for frame 0;
                            // the return codes listed below get readable suffixes, and other
                            // failure codes print only the ERROR prefix.
                            debugScript.append(" dbms_output.put_line('Setting a value using command " + val + "' );\n " +
			  		       "    ret := dbms_debug.set_value (0,'" + val +";');"+
			   		       "\t\t  if ret != dbms_debug.success then\n" +
	   		               "\t\t    dbms_output.put('ERROR - set failed with command  " + val +"');\n" +
	   		               "           if ( ret = 5) then dbms_output.put_line(' - illegal value'); end if;\n"+
	   		               "           if ( ret = 6) then dbms_output.put_line(' - illegal null'); end if;\n"+
	   		               "           if ( ret = 7) then dbms_output.put_line(' - value malformed'); end if;\n"+
	   		               "           if ( ret = 11) then dbms_output.put_line(' - name unknown'); end if;\n"+
            	 		   "\t\t  end if;\n");
                        }
                        else {
	                    // Any other command is taken as a variable name: get_value reads it from
	                    // frame 0 into var and prints "name = value", or the failure text for the
	                    // listed codes.
	                    debugScript.append("  ret := dbms_debug.get_value('" + command +"',0,var);\n" +
	  		               "\t\t  if ret != dbms_debug.success then\n" +
	   		               "\t\t    dbms_output.put('ERROR - get failed for variable " + command +"');\n" +
	   		               "           if ( ret = 1) then dbms_output.put_line(' - bogus frame'); end if;\n"+
	   		               "           if ( ret = 2) then dbms_output.put_line(' - no debug information'); end if;\n"+
			   	       "           if ( ret = 3) then dbms_output.put_line(' - no such object'); end if;\n"+
	   		               "           if ( ret = 4) then dbms_output.put_line(' - invalid type'); end if;\n"+
	   		               "           if ( ret = 18) then dbms_output.put_line(' - indexed table'); end if;\n"+
            	 		   "\t\t  else\n" +
			   	       "\t\t  dbms_output.put_line('" + command + " = ' || var);\n" +
                                       "\t\t  end if;\n");
                         }
                     }
                }
	    }
            // Closes this breakpoint's IF; it is added even when the command string produced no
            // tokens.
            debugScript.append("end if;\n");
	  }
        appendDebugFooter();
        Statement s = conn.createStatement();
        s.execute(debugScript.toString());
        s.close();
    }

/**
 * Builds one anonymous block that sets every breakpoint in the current schema and executes it on
 * conn. The same program_info record is reused, with name, line and namespace overwritten per
 * entry: PACKAGE BODY selects the body namespace, and any other type selects the spec-or-top-level
 * namespace. A failed set_breakpoint does not raise; its code goes to dbms_output, which
 * attachSession has already enabled on conn, so getDebugOutput shows it later.
 */
private void createBreakpoints() throws SQLException {
    setupBuffer.append("declare \n");
    setupBuffer.append("info dbms_debug.program_info; \n");
    setupBuffer.append("bnum binary_integer; \n");
    setupBuffer.append("ret binary_integer; \n");
    setupBuffer.append("begin \n");
    setupBuffer.append("  info.dblink := null;\n");
    setupBuffer.append(" info.owner := user;\n");
    debugObject dob = null;
    for (Enumeration e = breakpoints.elements(); e.hasMoreElements(); ) {
        dob = (debugObject) e.nextElement();
        setupBuffer.append(" info.name := '" + dob.getName() + "';\n");
        setupBuffer.append(" info.line# := " + dob.getLine() + ";\n");
        if (dob.getType().equals("PACKAGE BODY")) {
            setupBuffer.append("info.namespace := dbms_debug.namespace_pkg_body; \n");
        }
	else {
            setupBuffer.append("info.namespace := dbms_debug.namespace_pkgspec_or_toplevel; \n");
	}
        setupBuffer.append("ret := dbms_debug.set_breakpoint(info," + dob.getLine() + ",bnum,1);\n");
        setupBuffer.append(" if ret != dbms_debug.success then\n");
        setupBuffer.append("dbms_output.put_line('Failed to set break point " + dob.getName() + " line " + dob.getLine() +  " - '||ret);\n");
        setupBuffer.append("end if;\n");
        setupBuffer.append("\n");
    }
    setupBuffer.append("end;");
    CallableStatement cs = conn.prepareCall(setupBuffer.toString());
    cs.execute();
    cs.close();
}

/**
 * Runs on debugConn, the target side: initialize returns the session id that attachSession needs,
 * and debug_on marks this session for debugging. It must come before attachSession and before the
 * target is started.
 */
private String initializeDebugSession() throws SQLException {
    CallableStatement cs = debugConn.prepareCall("begin ? := dbms_debug.initialize; end;");
    cs.registerOutParameter(1, Types.CHAR);
    cs.execute();
    String sess = cs.getString(1);
    cs.close();
    CallableStatement cs2 = debugConn.prepareCall("begin  dbms_debug.debug_on; end;");
    cs2.execute();
    cs2.close();
    return sess;
}

/**
 * Recompiles procName, then each breakpoint object with a different name, in debug mode on
 * debugConn so line breakpoints can bind to them; the name test is exact and case-sensitive.
 * PACKAGE and PACKAGE BODY both use alter package ... compile debug package, while other types use
 * their type text directly, so FUNCTION f gives "alter FUNCTION f compile debug". dbms_output is
 * enabled on debugConn after each of these recompiles.
 */
private void compileForDebug() throws SQLException {
    PreparedStatement ps = debugConn.prepareCall("alter procedure " + procName + " compile debug");
    ps.execute();
    ps.close();
    debugObject dob = null;
    for (Enumeration e = breakpoints.elements(); e.hasMoreElements(); ) {
        dob = (debugObject) e.nextElement();
        if (!procName.equals(dob.getName())) {
            String command = "";
            if (dob.getType().equals("PACKAGE BODY") || dob.getType().equals("PACKAGE")) {
		command = "alter package  " + dob.getName() + " compile debug package";
            }
            else {
                command = "alter " + dob.getType() + " " + dob.getName() + " compile debug";
            }
            PreparedStatement ps2 = debugConn.prepareCall(command);
            ps2.execute();
            ps2.close();
            CallableStatement enable = debugConn.prepareCall("{call dbms_output.enable(100000)}");
            enable.executeQuery();
            enable.close();
        }
    }
}

    /**
     * Attaches conn to the target session id, making conn the debugger, then enables a 100000-byte
     * dbms_output buffer so messages from createBreakpoints and the debug loop can be read back.
     */
    private void attachSession(String sess) throws SQLException {
        CallableStatement cs = conn.prepareCall("begin dbms_debug.attach_session('" + sess + "'); end;");
        cs.execute();
        cs.close();
	CallableStatement enable = conn.prepareCall("{call dbms_output.enable(100000)}");
	enable.executeQuery();
	enable.close();
    }

/**
 * Performs the whole session in fixed order; an SQLException at any step skips the rest and shows
 * an error, and the frame is then never made visible.
 */
public void run() {
    outputArea = new JTextArea();
    try {
        // Only the exact value THIN selects the thin driver URL; any other connType uses OCI.
        if (connType.equals("THIN")) {
            debugConn = DriverManager.getConnection("jdbc:oracle:thin:@" + connString, user, password);
        }
        else {
            debugConn = DriverManager.getConnection("jdbc:oracle:oci8:@" + connString, user, password);
        }
        compileForDebug();
        String runSession = initializeDebugSession();
        attachSession(runSession);
        createBreakpoints();
        // The target is started through debugAccount on a worker thread so that this thread stays
        // free to drive the debugger while the target runs.
        SwingWorker worker = new SwingWorker() {

        public Object construct() {
              return new debugAccount(debugConn, procName);
            }
        };
        worker.start();

        //sleep for 5 seconds to allow the run to start
	try {
            // Gives the worker time to start the target before the debugger block synchronizes
            // with it; an interrupt just ends the pause early.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }

        buildDebugBlock();
        // After the loop returns, a fresh block synchronizes once more and continues with zero
        // break flags.
        debugScript = new StringBuffer("declare\n");
        debugScript.append("\t\t\t  info dbms_debug.runtime_info; \n");
        debugScript.append("\t\t\t  ret binary_integer; \n begin\n");
        debugScript.append("\t\t\t  ret := dbms_debug.synchronize(info,0); \n");
        debugScript.append("\t\t\t  ret := dbms_debug.continue(info,0,0); \n");
        debugScript.append("\t\t\tend;");
        CallableStatement cs = conn.prepareCall(debugScript.toString());
        cs.execute();
        cs.close();
	// Reads everything buffered on conn, including breakpoint failures and loop output, before the
	// frame is built.
	getDebugOutput();
           // The frame is laid out and shown only after the session has finished, so it displays
           // the complete output at once.
           this.setSize(new Dimension(200, 200));
           this.outputArea.setEditable(true);
           JScrollPane jsp = new JScrollPane();
           jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
           jsp.getViewport().add(this.outputArea);
           Container contentPane = getContentPane();
           contentPane.add(jsp, BorderLayout.CENTER);
           this.setTitle("Debug output");
           setDefaultCloseOperation(DISPOSE_ON_CLOSE);
           pack();
           setLocation(200, 200);
           setVisible(true);
    } catch (SQLException e) {
        JDBExplorer.showError("Run debugger failure - " + e.getMessage());
    }
}
}
