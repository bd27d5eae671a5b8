/*
 * Pairs one item stack, used as the element's icon, with four click hooks that receive the
 * inventory click event; every hook is empty here, so an element reacts to a click only where a
 * subclass overrides that hook.
 */
package hu.welrera.toolbox.gui;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIElement
{
	private ItemStack icon;
	
	public GUIElement(Material material)
	{
		this(new ItemStack(material,1));
	}
	
	public GUIElement(String name, Material mat)
	{
		this(name,mat,(short)0);
	}
	
	public GUIElement(String name, Material mat, short dmg)
	{
		// The stack always holds one item, and dmg sets its damage value; the name-and-material
		// constructor passes zero.
		icon = new ItemStack(mat,1,dmg);
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		icon.setItemMeta(meta);
	}
	
	public GUIElement(ItemStack icon)
	{
		this.icon = icon;
	}
	
	public ItemStack getIcon()
	{
		return icon;
	}
	
	public void onLeftClick(InventoryClickEvent event)
	{
		
	}
	
	public void onRightClick(InventoryClickEvent event)
	{
		
	}
	
	public void onMiddleClick(InventoryClickEvent event)
	{
		
	}
	
	public void onMiscClick(InventoryClickEvent event)
	{
		
	}
}
