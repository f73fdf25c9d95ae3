/*
 * Holds one user's ID, agent ID, name, mobile and password as strings, and sex as an int. Each is
 * stored and returned unchanged by its setter and getter, and Sex is 0 until set.
 */
package com.renrenex.das.entity;

public class UserInfo {
	private String ID;
	private String AgentID;
	private String Name;
	private int Sex;
	private String Mobile;
	private String Password;

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getID() {
		return ID;
	}

	public String getAgentID() {
		return AgentID;
	}

	public String getName() {
		return Name;
	}

	public int getSex() {
		return Sex;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getPassword() {
		return Password;
	}

}
