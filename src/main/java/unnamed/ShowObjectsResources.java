/*
 * Supplies the program's user messages as key–message pairs through a ListResourceBundle, so
 * callers fetch a message by its key. Several messages end in a space or " - " and are written as
 * prefixes, with the caller's detail text appended after them.
 */
package unnamed;

import java.util.ListResourceBundle;

public class ShowObjectsResources extends ListResourceBundle
{
  /**
   * Returns the shared static array itself; ListResourceBundle reads these pairs to build its key
   * lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is {key, message}, and both are Strings. Keys are matched exactly, including case, so
   * "SQLError" and "SQLDebugError" are different entries. A message such as "Could not read file "
   * is only complete once the caller appends a name to it.
   */
  static final Object[][] contents = {
    {"examineListDefault"
     ,"Enter the names of local variables that you wish to examine in a comma-separated list for instance, var or cursor.var. Enter 'set' then a legal PL/SQL command to set a local variables value. You can also use 'step' to step the program to the next line or 'stack' to get a stack trace"}

     ,{"examineListComment","Enter list of variables to examine in this program unit"}
     ,{"compileError1","Can only compile procedure, functions, packages and package bodies"}
     ,{"oneThousandRows","Only the first 1000 rows displayed"}
     ,{"compileError2","Can only run the debugger using a parameterless procedure"}
     ,{"orderbyclick","View data - double click on column header to order by it"}
     ,{"checkDbmsJava","An error has ocurred, check you have access to the dbms_java package"}
     ,{"readFileError","Could not read file "}
     ,{"noBreakpoints","No breakpoints defined"}
     ,{"planTableAccess","May not have write acces to the plan_table as the following SQL exception has ocurred - "}
     ,{"checkDriver" ,"Driver not found check classpath"}
     ,{"SQLError" ,"The following SQL error has ocurred "}
     ,{"emailAddr" ,"support@sqltool.example"}
     ,{"SQLDebugError" ,"The following SQL error has ocurred in the program being debugged "}
     ,{"noLicence" ,"Licence file not found - certain features will not be enabled. Licence should be in directory "}
     ,{"nothingToCommit" ,"No changes to commit"}
     ,{"conditionPrompt" ,"PL/SQL condition for when the commands should be run"}
     ,{"DBMSOUTPUTOpen" ,"DBMS_OUTPUT window already open"}
     ,{"helpFileNotFound" ," Help file not found"}
     ,{"errorCommitting" ,"The following error ocurred when trying to commit changes"}
     ,{"outstandingChanges" ,"Outstanding changes exist, save to database?"}
     ,{"canNotAddRecords" ,"Cannot add records to tables with other than varchar2, number, long and date fields"}
     ,{"canNotAddRecords2","Cannot add or delete records for objects other than tables or tables where an order by clause has been set"}
     ,{"CannotExplainPlan","Cannot get an explain plan for this type of command"} 
     ,{"resolveNameRequired","Name required when loading all files except class files"}
     ,{"classResolveSuccess","Class resolved successfully"}
     ,{"classLoadSuccess","File load successful"}
     ,{"classLoadFailure","File load has failed with the following message - "}
     ,{"commitError","Commit returned the following error"}
     ,{"rollbackError","Rolling back returned the following error"}
     ,{"dbversionFailure","Unable to assertain database version - errors may occur"}
     ,{"unsupportedDBVersion","JDBExplorer only works for an Oracle 8 or 9i database - unsupported version has been found "}
     ,{"propertiesChangesNotMade","Changes to the toolbar buttons not made because of the following reason"}
 	  };
 	
}
