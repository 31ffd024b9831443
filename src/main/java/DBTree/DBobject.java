/*
 * Serializable holder for one database object's name, type, status, description, code and
 * IOT-overflow flag, filled through setters. toString builds the display text from the type,
 * choosing among name, description or both.
 */
package DBTree;

import java.io.Serializable;

public class DBobject implements Serializable{
	public DBobject(){}

	public void setStatus(String stat){
            status = stat;
	}

	public void setName(String n){
        name = n;
	}
	public void setCode(String c){
        code = c;
	}
	public String getStatus(){
	    return status;
	}
	public void setDescription(String d){
       description = d;
	}
	public void setType(String oType){
  	   type = oType;
	}

	public String getType(){
	return type;
	}

	/**
	 * Sets only id, so every string field stays "" until its setter runs.
	 */
	public DBobject(int id){
	   	this.id = id;
	}

	public DBobject(String name,String des){
	   	this.name = name;
	   	description = des;
	}

	public String toString(){
		// type starts as "", so an object whose type was never set falls through to the name; for
		// example an INDEX named IX1 with description EMP gives "IX1 - table EMP".
		if(type.equals("JAVA")){
			return name+" "+description;
		}else if (type.equals("TRIGGER")){
            return description;
		}else if (type.equals("TABLE")){
            return description;
		}else	if (type.equals("INDEX")){
           return name+" - table "+description;
		}else	if (type.equals("INDEX PARTITION") || type.equals("TABLE PARTITION")){
           return description;
		}else {
		return name;
		}
	}

	public String getName(){
		return name;
	}

	public String getDescription(){
	    return description;
	}

	public String getCode(){
		return code;
	}
	
	public void setIsIOTOverflow(boolean o){
		iotOverflow = o;
	}

	public boolean isIOTOverflow(){
		return iotOverflow;
	}

	private int id =-1;
	private String code = "";
	private String name = "";
	private String description = "";
	private String extraText = "";
	private String extraText2 = "";
	private String type = "";
	private String status = "";
	private boolean iotOverflow = false;

}
