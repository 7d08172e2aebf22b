package app.model;

/**
 * A row of the side menu: its title, icon and the navigation destination it opens.
 */
public class SideMenuItem {
	private String title;
	/**
	 * A drawable resource id.
	 */
	private int resourceIcon;
	/**
	 * The navigation destination id.
	 */
	private int menuItemId;

	public SideMenuItem(String title, int resourceIcon, int menuItemId) {
		this.title = title;
		this.resourceIcon = resourceIcon;
		this.menuItemId = menuItemId;
	}

	public String getTitle() {
		return title;
	}

	public int getResourceIcon() {
		return resourceIcon;
	}

	public int getMenuItemId() {
		return menuItemId;
	}

	/**
	 * The title is the only field that can change after construction.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
