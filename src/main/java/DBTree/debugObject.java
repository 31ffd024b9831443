/*
 * Holds one breakpoint: the object's name and type, its line, and an optional condition and
 * examine command, each set through a constructor or setter and read back through getters.
 */
package DBTree;

public class debugObject {

  private String name = "";
  private String type = "";

  int breakpointLine = 0;
  String examineCommands = null;
  String condition = null;


  public debugObject() {
  }

  public debugObject(String name,String type, int line) {
    this.name = name;
    this.type = type;
    this.breakpointLine = line;
  }

  public debugObject(String name,String type, String condition, int line) {
    this.name = name;
    this.type = type;
    this.breakpointLine = line;
    this.condition = condition;
  }


  /**
   * Replaces any earlier value, so only the last examine command is kept.
   */
  public void addExamineCommand(String item) {
    examineCommands = item;
  }

  public void addConditionCommand(String c) {
    condition = c;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public int getLine() {
    return breakpointLine;
  }

  public String getCommands() {
    return examineCommands;
  }

  public String getCondition() {
    return condition;
  }
}
