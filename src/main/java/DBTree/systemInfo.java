/*
 * Shows the database's session, lock, storage, parameter, rollback, data file, SGA and user
 * information in an internal frame of eleven tabs, each filled by one SQL query over the given
 * connection. Selecting a tab makes the change listener run that tab's loader. The loader runs its
 * query, builds a CachingResultSetTableModel from the result set and swaps a fresh scroll pane
 * into the same tab index. A repeating Swing timer reloads the Sessions, Locks or Used Rollback
 * Space tab while that tab is selected, and the frame listener methods start and stop the timer as
 * the frame is activated, iconified or closed. The refreshing flag is shared by the listener and
 * the timer so that a loader's own tab swap does not start a nested load.
 */
package DBTree;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Serves as its own timer ActionListener and its own InternalFrameListener, so both the polling
 * and the frame events are handled by the methods below.
 */
public class systemInfo 
    extends JInternalFrame
    implements InternalFrameListener, ActionListener
  {
  /**
   * Connection used by every loader; actionPerformed hides the frame once it reports closed.
   */
  private Connection sqlConn; 
  /**
   * Reassigned by loadSessions and loadFreeSpace and by the failure paths of loadDataFiles and
   * loadSga, so it holds whichever of those tables was built last, not one tab's table.
   */
  private JTable table = new JTable(); 
  private JTable lockTable = new JTable(); 
  private JTable segmentTable = new JTable(); 
  private JTable extentTable = new JTable(); 
  private JTable parameterTable = new JTable(); 
  private JTable tablespaceTable = new JTable(); 
  private JTable rollbackTable = new JTable(); 
  private JTable usedRollbackTable = new JTable(); 
  private JTable userTable = new JTable(); 
  private JTable dataFileTable = new JTable(); 
  private JTable sgaTable = new JTable(); 
  private CachingResultSetTableModel tableModel; 
  public Connection conn1 = null;
  private String schemaName = "";
  /**
   * Fires every 5000 ms; started in the constructor and restarted by the activate and deiconify
   * events.
   */
  protected Timer m_eventTimer;
  /**
   * Tab order is fixed by initTabs, and the indexes 0 to 10 are hard-coded in every loader, in the
   * change listener and in actionPerformed.
   */
  private JTabbedPane tabbedPane = new JTabbedPane();
  /**
   * Each scroll pane field is replaced by its loader on success; on failure the old pane receives
   * an empty table instead.
   */
  private JScrollPane sessionsScroll = new JScrollPane();
  private JScrollPane locksScroll = new JScrollPane();
  private JScrollPane freeSpaceScroll = new JScrollPane();
  private JScrollPane extentsScroll = new JScrollPane();
  private JScrollPane usersScroll = new JScrollPane();
  private JScrollPane parametersScroll = new JScrollPane();
  private JScrollPane tablespacesScroll = new JScrollPane();
  private JScrollPane rollbackScroll = new JScrollPane();
  private JScrollPane usedRollbackScroll = new JScrollPane();
  private JScrollPane dataFilesScroll = new JScrollPane();
  private JScrollPane sgaScroll = new JScrollPane();
  /**
   * Set while the change listener or the timer runs a load, so that selection changes caused by its
   * own tab rebuilding do not start another load.
   */
  private boolean refreshing = false;  
  
  /**
   * The connection is used for all queries; the schema only appears in the frame title.
   */
  public systemInfo(Connection connection,String schema) 
    {
    super("View system information - schema " + schema);
    
    try
      {
      sqlConn = connection;
      this.schemaName = schema;
      
      // Must run before loadSessions, which removes tab 0 and would fail on an empty tabbed pane.
      initTabs();
      
      // initTabs has added the change listener, so the flag keeps it out of this load.
      refreshing = true;
      loadSessions();
      refreshing = false;
      
      // A Swing timer fires on the event dispatch thread, the same thread that runs the change
      // listener, so refreshing is read and written from one thread.
      m_eventTimer = new Timer(5000, this);
      m_eventTimer.setRepeats(true);
      m_eventTimer.start();
      addInternalFrameListener(this);

      // pack sizes the frame from the preferred sizes of its contents, so this preferred size,
      // more than the setSize call below, decides the frame's size.
      tabbedPane.setPreferredSize(new Dimension(900, 300));
      tabbedPane.addChangeListener(changeListener);
      setLocation(100,100);
      
      setSize(new Dimension(900, 300));
      pack();          
      setVisible(true);
      }
    catch (Exception e)
      {
      // Any failure during setup is only printed, and the constructor returns normally, possibly
      // with no visible frame or running timer.
      e.printStackTrace();
      }
    }    
    
  /**
   * Handles each timer tick by reloading the selected tab if it is one of the three auto-refreshed
   * tabs; any exception stops the timer and hides the frame.
   */
  public void actionPerformed(ActionEvent e) 
    {
    try
      {
      // A closed connection stops polling and hides the frame; the tick itself still goes on to
      // the checks below.
      if (sqlConn.isClosed())
        {
        m_eventTimer.stop();
        setVisible(false);
        }
    
      // Events from other sources are ignored, and a tick that arrives while a listener-driven
      // load is running is skipped.
      if (e.getSource() == m_eventTimer && !refreshing)
        {
        // The flag keeps the loader's own tab swap from starting a load of the listener's.
        refreshing = true;
        // Only tabs 0, 1 and 7 are polled; the other tabs keep their last loaded rows until they
        // are selected again.
        if (tabbedPane.getSelectedIndex() == 0)
          loadSessions();
        else
          if (tabbedPane.getSelectedIndex() == 1)
            loadLocks();
          else
            if (tabbedPane.getSelectedIndex() == 7)
              loadUsedRollbackSpace();            
        refreshing = false;
        }
      }
    catch(Exception ex)
      {
      // Clears the flag first so that later tab changes are not ignored for good.
      refreshing = false;
      m_eventTimer.stop();
      setVisible(false);      
      }
    }

  /**
   * Shows the wait cursor, queries v$session and replaces tab 0 with a new scroll pane around a
   * new table. On SQLException it reports the message and puts an empty table into the existing
   * pane instead of throwing, and the finally block restores the cursor on every path.
   */
  private void loadSessions() throws SQLException
    {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      ps = sqlConn.prepareStatement(
            "select sid,username,osuser,status,schemaname,machine, " +
            " terminal,program,type,module,lockwait,resource_consumer_group " +
            "from v$session " );
      rs = ps.executeQuery();
  
      // The model is built while the result set is still open; the result set is closed only after
      // this.
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      table = new JTable(model);  
      // Removing a tab fires the change listener; every caller sets refreshing first so that event
      // does nothing. Removing and inserting at the same index keeps the tab order.
      tabbedPane.removeTabAt(0);            
      sessionsScroll = new JScrollPane(table);
      tabbedPane.insertTab("Sessions", null, sessionsScroll, "Sessions", 0);
      sessionsScroll.setToolTipText("Sessions");
    
      rs.close();
      ps.close();
      // Removing the selected tab moved the selection elsewhere, so it is set back to this tab.
      tabbedPane.setSelectedIndex(0);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      // JTable replaces a null model with an empty default model, so the tab shows an empty table
      // rather than failing.
      table = new JTable(nullModel);
      sessionsScroll.getViewport().add(table);
      return;
      }
    finally
      {
    // Runs after success, after the caught failure and after its early return.
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
    // A failed query leaves its statement open unless it is closed here too.
    try { if (rs != null) rs.close(); } catch (SQLException ce) {}
    try { if (ps != null) ps.close(); } catch (SQLException ce) {}
      }        
    }


  /**
   * Loads one row per free extent, joined to its data file name, grouped by tablespace with the
   * largest free extent first, into tab 3.
   */
  private void loadFreeSpace() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      // The to_char format groups digits with the session's group separator and always shows at
      // least one digit; for example bytes 2097152 gives 2048 and then "2,048K" where the
      // separator is a comma, and bytes 0 gives "0K".
      PreparedStatement ps = sqlConn.prepareStatement(
        "select df.tablespace_name \"Tablespace\"," +
        "to_char(df.block_id,'999G999G999G990') "  +
        "\"block id\",  to_char(df.bytes/1024,'999G999G999G990')||'K' \"Free bytes\","  +
        "to_char(df.blocks,'999G999G999G990') "  +
        "\"Free blocks\",df.relative_fno, dd.file_name from dba_free_space df,dba_data_files dd "  +
        "where dd.file_id = df.file_id order by df.tablespace_name,df.bytes desc " );
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      table = new JTable(model);     
      tabbedPane.removeTabAt(3);            
      freeSpaceScroll = new JScrollPane(table);
      tabbedPane.insertTab("Free Space", null, freeSpaceScroll, "Free Space", 3);
      freeSpaceScroll.setToolTipText("Free Space");
   
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(3);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      table = new JTable(nullModel);
      freeSpaceScroll.getViewport().add(table);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads every column of dba_tablespaces, ordered by name, into tab 2, using its own
   * tablespaceTable field.
   */
  private void loadTablespaces() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement( "select * from dba_tablespaces order by tablespace_name" );
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      tablespaceTable = new JTable(model);  
      tabbedPane.removeTabAt(2);            
      tablespacesScroll = new JScrollPane(tablespaceTable);
      tabbedPane.insertTab("Tablespaces", null, tablespacesScroll, "Tablespaces", 2);
      tablespacesScroll.setToolTipText("Tablespaces");

      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(2);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      tablespaceTable = new JTable(nullModel);
      tablespacesScroll.getViewport().add(tablespaceTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads tab 1 with one row per locked object, together with the locking user, operating system
   * user and session. The inner join with all_objects keeps only objects listed in that view.
   */
  private void loadLocks() throws SQLException
    {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      // decode turns the lock mode code into a name, so locked_mode 3 shows as "Row Share
      // Exclusive"; a code outside 1 to 6 gives null.
      ps = sqlConn.prepareStatement(
					  "select l.oracle_username,l.os_user_name,decode "+
					  "(l.locked_mode,'1','Null','2','Row Share','3','Row Share Exclusive','4','Share','5','Share Row Exclusive','6','Exclusive') " +
					  "\"Lock Mode\",l.session_id, o.object_name,o.object_type from all_objects o,v$locked_object l " +
					  "where l.object_id = o.object_id");
      rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      lockTable = new JTable(model);  
      tabbedPane.removeTabAt(1);            
      locksScroll = new JScrollPane(lockTable);
      tabbedPane.insertTab("Locks", null, locksScroll, "Locks", 1);
      locksScroll.setToolTipText("Locks");
      
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(1);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      locksScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
    // A failed query leaves its statement open unless it is closed here too.
    try { if (rs != null) rs.close(); } catch (SQLException ce) {}
    try { if (ps != null) ps.close(); } catch (SQLException ce) {}
      }        
    }

  /**
   * Loads tab 10 with one row per role granted to each user, so a user with three roles gives
   * three rows. Users with no role grant drop out of the inner join, as do usernames starting with
   * SYS.
   */
  private void loadUsers() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
          "select u.username,u.user_id,u.account_status,u.expiry_date,u.default_tablespace, " +
	        " u.temporary_tablespace,r.granted_role,r.default_role from dba_users u,dba_role_privs r " +
          "where r.grantee = u.username  and u.username not like 'SYS%' order by u.username");
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      userTable = new JTable(model);  
      usersScroll = new JScrollPane(userTable);
      // the Users tab is the last one: append the new pane, then drop the old one
      tabbedPane.insertTab("Users", null, usersScroll, "Users", 11);
      tabbedPane.removeTabAt(10);      
      usersScroll.setToolTipText("Users");
          
      rs.close();
      ps.close();
      // After the insert and the removal, the new pane has moved down to index 10.
      tabbedPane.setSelectedIndex(10);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      usersScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }
    
  /**
   * Loads the name, description and value of every v$parameter row, ordered by name, into tab 5.
   */
  private void loadParameters() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
          "select name,description,value from v$parameter order by name"); 
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      parameterTable = new JTable(model);   
      parametersScroll = new JScrollPane(parameterTable);
      tabbedPane.removeTabAt(5);      
      tabbedPane.insertTab("Parameters", null, parametersScroll, "Parameters", 5);
      parametersScroll.setToolTipText("Parameters");
          
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(5);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      parametersScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads tab 4 with segments outside the SYS% owners that have at least four extents, largest
   * extent count first. Extent ids start at 0, so for extents 0 to 4, max(extent_id) is 4, the
   * extent count shown is 5, and the having test 4 > 2 keeps the segment. Total bytes are summed
   * over all of the segment's extents and shown in kilobytes.
   */
  private void loadExtents() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
        "select e1.owner,segment_name \"Object Name\",e1.segment_type \"Object Type\"," + 
        "e1.tablespace_name \"Tablespace Name\",  " + 
        "to_char(sum (e1.bytes)/1024,'999G999G999G990')||'K' \"Total Bytes\",max(e1.extent_id)+1 \"No of Extents\" from dba_extents e1 " + 
        " where e1.owner not like 'SYS%' " + 
        "  and e1.segment_name||'.'||e1.segment_type in " + 
        "(select distinct e2.segment_name||'.'||e2.segment_type from dba_extents e2 " + 
        " where e2.extent_id > 0 and e2.owner not like 'SYS%') " +
        "having max(e1.extent_id) > 2 " +
        "group by e1.owner,e1.segment_name,e1.segment_type,e1.tablespace_name " +
        " order by max(e1.extent_id) desc");
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      extentTable = new JTable(model);   
      extentsScroll = new JScrollPane(extentTable);
      tabbedPane.removeTabAt(4);      
      tabbedPane.insertTab("Extents", null, extentsScroll, "Extents", 4);
      extentsScroll.setToolTipText("Extents");
          
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(4);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      extentsScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads tab 6 with one row per rollback segment, joined to the data file holding it. Only the
   * initial extent is converted to kilobytes; next_extent is shown as stored.
   */
  private void loadRollbackSegments() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
          "    select rs.segment_name,rs.owner,rs.status,rs.tablespace_name,df.file_name,rs.instance_num,to_char(rs.initial_extent/1024,'999G999G999G990')||'K' \"Initial Extent\"," + 
          "rs.min_extents,  rs.max_extents,rs.next_extent,rs.pct_increase from dba_rollback_segs rs,dba_data_files df " +
          "where df.file_id = rs.file_id order by rs.segment_name");
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      rollbackTable = new JTable(model);   
      rollbackScroll = new JScrollPane(rollbackTable);
      tabbedPane.removeTabAt(6);      
      tabbedPane.insertTab("Rollback Segments", null, rollbackScroll, "Rollback Segments", 6);
      rollbackScroll.setToolTipText("Rollback Segments");
          
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(6);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      rollbackScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads tab 7 with the sessions whose current statement is found in v$sqlarea, matched by
   * address and hash value. Each row carries the statement text and shared memory size, plus the
   * rollback segment the session uses when it holds an exclusive transaction lock.
   */
  private void loadUsedRollbackSpace() throws SQLException
    {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      // The (+) marks make the lock side optional; trunc(id1 / 65536) takes the high part of the
      // lock's id1 as the segment number, so id1 196619 gives 3 and matches the segment with usn
      // 3.
      ps = sqlConn.prepareStatement(
          "    select r.name \"Rollback Segment Name\",  s.username \"Oracle User Session\",  l.sid, " + 
          " sq.sql_text,\tsq.sharable_mem  " + 
          " from v$sqlarea sq, v$lock l, v$process p, v$session s, v$rollname r " + 
          " where l.sid = p.pid(+)  " + 
          "  and s.sid = l.sid " + 
          " and trunc(l.id1(+) / 65536) = r.usn  " + 
          "  and l.type(+) = 'TX'  " + 
          "  and l.lmode(+) = 6  " + 
          " and s.sql_address = sq.address  " + 
          "  and s.sql_hash_value   = sq.hash_value order by r.name");
      rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      usedRollbackTable = new JTable(model);   
      usedRollbackScroll = new JScrollPane(usedRollbackTable);
      tabbedPane.removeTabAt(7);      
      tabbedPane.insertTab("Used Rollback Space", null, usedRollbackScroll, "Rollback Segments", 7);
      usedRollbackScroll.setToolTipText("Used Rollback Space");
          
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(7);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      lockTable = new JTable(nullModel);
      usedRollbackScroll.getViewport().add(lockTable);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
    // A failed query leaves its statement open unless it is closed here too.
    try { if (rs != null) rs.close(); } catch (SQLException ce) {}
    try { if (ps != null) ps.close(); } catch (SQLException ce) {}
      }        
    }
    

  /**
   * Registered on tabbedPane; every selection change, including one made by the user, goes through
   * this dispatch.
   */
  ChangeListener changeListener = 
    new ChangeListener() 
      {
      // The index order must match initTabs; an index outside 0 to 10, such as -1 when no tab is
      // selected, loads nothing.
      public synchronized void stateChanged(ChangeEvent e) 
        {
        // reloading a tab changes the selection itself; ignore those nested events
        if (!refreshing)
          {
          refreshing = true;
          try
            {            
            if (tabbedPane.getSelectedIndex() == 0)
              loadSessions();
            else
              if (tabbedPane.getSelectedIndex() == 1)
                loadLocks();
              else
                if (tabbedPane.getSelectedIndex() == 2)
                  loadTablespaces();
                else
                  if (tabbedPane.getSelectedIndex() == 3)
                    loadFreeSpace();
                  else
                    if (tabbedPane.getSelectedIndex() == 4)
                      loadExtents();
                    else
                      if (tabbedPane.getSelectedIndex() == 5)
                        loadParameters();
                      else
                        if (tabbedPane.getSelectedIndex() == 6)
                          loadRollbackSegments();
                        else
                          if (tabbedPane.getSelectedIndex() == 7)
                            loadUsedRollbackSpace();
                          else
                            if (tabbedPane.getSelectedIndex() == 8)
                              loadDataFiles();
                            else
                              if (tabbedPane.getSelectedIndex() == 9)
                                loadSga();
                              else
                                if (tabbedPane.getSelectedIndex() == 10)
                                  loadUsers();
            }
            catch(Exception ex)
              {
              }
          // Reached after a swallowed exception too, so the flag never stays set after a failed
          // load.
          refreshing = false;
          }
        }
      };

  /**
   * Adds the eleven tabs with empty scroll panes in the fixed order the loaders' indexes rely on,
   * then places the tabbed pane in the frame and registers the change listener.
   */
  private void initTabs() throws Exception
    {
    setSize(new Dimension(900, 300));
    getContentPane().setSize(new Dimension(900, 300));
    
    sessionsScroll.setPreferredSize(new Dimension(900, 300));
    tabbedPane.addTab("Sessions", sessionsScroll); 
    tabbedPane.addTab("Locks", locksScroll); 
    tabbedPane.addTab("Tablespaces", tablespacesScroll); 
    tabbedPane.addTab("Free Space", freeSpaceScroll); 
    tabbedPane.addTab("Extents", extentsScroll); 
    tabbedPane.addTab("Parameters", parametersScroll); 
    tabbedPane.addTab("Rollback Segments", rollbackScroll); 
    tabbedPane.addTab("Used Rollback Space", usedRollbackScroll); 

    tabbedPane.addTab("Data Files", dataFilesScroll); 
    tabbedPane.addTab("SGA", sgaScroll); 
    tabbedPane.addTab("Users", usersScroll); 
    
    getContentPane().add(tabbedPane);
    tabbedPane.addChangeListener(changeListener);
    // Closing disposes the frame; internalFrameClosing stops the timer before that happens.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);    
    }

  /**
   * Loads one row per data file, ordered by file id, into tab 8. Sizes are shown in kilobytes and
   * the block counts are grouped, using the same to_char format as the free space query.
   */
  private void loadDataFiles() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
          "select file_name,file_id,tablespace_name," +
          "to_char(bytes/1024,'999G999G999G990')||'K' as Bytes,to_char(blocks,'999G999G999G990') Blocks,status, autoextensible, " +
          "  to_char(maxbytes/1024,'999G999G999G990')||'K' \"Max Bytes\", to_char(maxblocks,'999G999G999G990') \"Max Blocks\"," +
          "to_char(increment_by,'999G999G999G990') \"Increment\"  from dba_data_files order by file_id ");
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      dataFileTable = new JTable(model);  
      tabbedPane.removeTabAt(8);            
      dataFilesScroll = new JScrollPane(dataFileTable);
      tabbedPane.insertTab("Data Files", null, dataFilesScroll, "Data Files", 8);
      dataFilesScroll.setToolTipText("Data Files");
      
      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(8);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      table = new JTable(nullModel);
      dataFilesScroll.getViewport().add(table);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }

  /**
   * Loads tab 9 with SGA memory in three levels: a grand total, a total per pool and a total per
   * pool and name. The fifth column holds the level 1, 2 or 3 and is sorted first, so the grand
   * total row comes first, then the pool totals, then the details. nvl labels a null pool as "Null
   * Total".
   */
  private void loadSga() throws SQLException
    {
    try
      {
      Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(waitCursor);
      
      PreparedStatement ps = sqlConn.prepareStatement(
          "select 'Grand Total' \"Totals\" ," +
          "'' \"Pool\" ," +
          "'' \"Name\" ," +
          "to_char(sum(bytes),'999G999G999G999') \"Bytes\",1 from v$sgastat " +
          " union " +
          "select nvl(pool,'Null') || ' Total' ,'','', to_char(sum(bytes),'999G999G999G999') \"Bytes\",2 " +
          "  from v$sgastat group by pool  " +
          " union " +
          "select '', pool,name, to_char(sum(bytes),'999G999G999G999') \"Bytes\" ,3 " +
          " from v$sgastat group by pool,name order by 5 ,1,2,3 ");
          
      ResultSet rs = ps.executeQuery();
  
      CachingResultSetTableModel model = new CachingResultSetTableModel(rs, false);

      sgaTable = new JTable();
      // Must precede setModel, or setModel would create a column for every model column, including
      // the level key.
      sgaTable.setAutoCreateColumnsFromModel(false); 

      sgaTable.setModel(model); 
      sgaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();	
      textRenderer.setHorizontalAlignment(SwingConstants.LEFT);
      // Each column maps a model index to a 100 pixel, left-aligned column with no editor. Only
      // model indexes 0 to 3 are added, so the level key in the fifth column is never shown.
      TableColumn column = new TableColumn(0, 100, textRenderer, null);
      sgaTable.addColumn(column);
	
      DefaultTableCellRenderer textRenderer1 = new DefaultTableCellRenderer();	
      textRenderer1.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn column1 = new TableColumn(1, 100, textRenderer1, null);
      sgaTable.addColumn(column1);

      DefaultTableCellRenderer textRenderer2 = new DefaultTableCellRenderer();	
      textRenderer2.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn column2 = new TableColumn(2, 100, textRenderer2, null);
      sgaTable.addColumn(column2);
      
      DefaultTableCellRenderer textRenderer3 = new DefaultTableCellRenderer();	
      textRenderer3.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn column3 = new TableColumn(3, 100, textRenderer3, null);
      sgaTable.addColumn(column3);
      
      // Tab 9 is swapped only after all four columns exist, so the new pane shows a complete
      // table.
      tabbedPane.removeTabAt(9);            
      sgaScroll = new JScrollPane(sgaTable);
      tabbedPane.insertTab("SGA", null, sgaScroll, "SGA", 9);
      sgaScroll.setToolTipText("SGA");

      rs.close();
      ps.close();
      tabbedPane.setSelectedIndex(9);    
      }
    catch (SQLException e)
      {
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      
      CachingResultSetTableModel nullModel = null;
      table = new JTable(nullModel);
      sgaScroll.getViewport().add(table);
      return;
      }
    finally
      {
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
      }        
    }



  /**
   * Stops polling before DISPOSE_ON_CLOSE disposes the frame.
   */
  public void internalFrameClosing(InternalFrameEvent e)
    {
    m_eventTimer.stop();
    }


  public void internalFrameOpened(InternalFrameEvent e)
    {
    }


  /**
   * An iconified frame does not poll.
   */
  public void internalFrameIconified(InternalFrameEvent e)
    {
    m_eventTimer.stop();    
    }


  /**
   * Polling resumes when the frame is restored.
   */
  public void internalFrameDeiconified(InternalFrameEvent e)
    {
    m_eventTimer.start();
    }


  /**
   * Only the active frame polls; deactivating it stops the timer.
   */
  public void internalFrameDeactivated(InternalFrameEvent e)
    {
    m_eventTimer.stop();    
    }


  /**
   * Activation restarts polling, even after the timer was stopped by an earlier failure.
   */
  public void internalFrameActivated(InternalFrameEvent e)
    {
    m_eventTimer.start();    
    }


  public void internalFrameClosed(InternalFrameEvent e)
    {
    }
  
  }
