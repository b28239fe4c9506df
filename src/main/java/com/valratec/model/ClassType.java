/*
 * Plain data holder with no logic: two ints, id and typeId, and typeName, which stays null until
 * setTypeName is called.
 */
package com.valratec.model;

/** One post category of the class list. */
public class ClassType {
	private int id, typeId;
	private String typeName;

	public void setId(int id) { this.id = id; }
	public int getId() { return id; }
	public void setTypeId(int typeId) { this.typeId = typeId; }
	public int getTypeId() { return typeId; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
	public String getTypeName() { return typeName; }
}
