// Bukkit stand-in: an operator holds every permission.
package org.bukkit.entity;

public class Player {
	private final String name;
	private final boolean operator;

	public Player(String name, boolean operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	/**
	 * This ignores the permission name, unlike Bukkit, where permission defaults and attachments
	 * decide.
	 */
	public boolean hasPermission(String permission) {
		return operator;
	}
}
