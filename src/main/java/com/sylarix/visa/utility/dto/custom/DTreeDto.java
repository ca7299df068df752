/*
 * Carries one node of a tree for a view: its id, the id of its parent, a name, a title and a
 * check-box value. Every field is a string that starts as "" rather than null, so a getter returns
 * an empty string until its setter is called.
 */
package com.sylarix.visa.utility.dto.custom;

import java.io.Serializable;

public class DTreeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A node points to its parent only through parentId; nothing here checks that such a node
	 * exists.
	 */
	private String id = "";
	private String parentId = "";
	private String name = "";
	private String title = "";
	private String checkBox = "";

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setCheckBox(String checkBox) {
		this.checkBox = checkBox;
	}

	public String getCheckBox() {
		return checkBox;
	}
}
