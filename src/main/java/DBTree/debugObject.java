package DBTree;

public class debugObject {

  private String name = "";
  private String type = "";

  int breakpointLine = 0;
  String examineCommands = null;
  String condition = null;


  public debugObject() {
  }

  public debugObject(String name,String type, int bline) {
    this.name = name;
    this.type = type;
    this.breakpointLine = bline;
  }

  public debugObject(String name,String type, String cond, int bline) {
    this.name = name;
    this.type = type;
    this.breakpointLine = bline;
    this.condition = cond;
  }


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
