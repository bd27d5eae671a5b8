/*
 * Holds per-player flags: three lock bits, and three 6-bit sound ids packed into one int. A static
 * list of weak references lets repeated lookups for the same UUID share one object while something
 * else still holds it. get checks that list first, then reads the player's .dat file under the
 * plugin data folder's Players directory as "tag: value" lines, and otherwise builds a fresh
 * default record. saveToLines writes the same four tags back in the form load(String) parses, and
 * getScripts lazily opens a ScriptFolder named after the player.
 */
package hu.welrera.toolbox;

import hu.welrera.ToolBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class PlayerData {
	private PlayerData() {}
	private PlayerData(OfflinePlayer player) {
		this.name=player.getName();
		this.id=player.getUniqueId();
	}
	private String name;
	private UUID id;
	
	
	/// 0: chat
	/// 1: move
	/// 2: command
	private short lockData=0;
	
	
	public boolean canChat() {
		if ((lockData&1)==0) return true;
		else return false;
	}
	
	public void setCanChat(boolean can) {
		if (can) {
			// Clearing only bit 1 leaves the move and command locks as they were.
			lockData&=~1;
		} else {
			lockData|=1;
		}
	}
	
	public boolean canMove() {
		if ((lockData&2)==0) return true;
		else return false;
	}
	
	public void setCanMove(boolean can) {
		if (can) {
			lockData&=~2;
		} else {
			lockData|=2;
		}
	}
	
	public boolean canCommand() {
		if ((lockData&4)==0) return true;
		else return false;
	}
	
	public void setCanCommand(boolean can) {
		if (can) {
			lockData&=~4;
		} else {
			lockData|=4;
		}
	}
	
	
	
	
	
	
	/// hangjelzések
	/*
	 * 0-5. bitek: helpop staff
	 * 6-11. bitek: helpop player
	 * 12-17. bitek: privatemsg
	 */
	private int chatNotifyData=0;
	
	/**
	 * Each field is 6 bits wide, so a sound id ranges from 0 to 63.
	 */
	public int getSound_HelpOp_Staff() {
		return chatNotifyData & _6bit;
	}
	
	public int getSound_HelpOp_Player() {
		return (chatNotifyData>>6) & _6bit;
	}
	
	public int getSound_PrivateMsg() {
		return (chatNotifyData>>12) & _6bit;
	}
	
	
	public void setSound_HelpOp_Staff(int id) {
		// Masking id with 63 keeps it to 6 bits, so a value such as 65 is stored as 1 and never
		// spills into the next field.
		chatNotifyData = (chatNotifyData & ~_6bit) | (id&_6bit);
	}
	
	public void setSound_HelpOp_Player(int id) {
		// The field is cleared with ~(63<<6) before the new id is or-ed in at bits 6-11; for
		// example, id 5 adds 320.
		chatNotifyData = (chatNotifyData & ~(_6bit<<6)) | ((id&_6bit)<<6);
	}
	
	public void setSound_PrivateMsg(int id) {
		chatNotifyData = (chatNotifyData & ~(_6bit<<12)) | ((id&_6bit)<<12);
	}
	
	
	
	
	/**
	 * Weak references let the garbage collector drop records that nothing else holds; cleared
	 * entries are pruned during getLoaded.
	 */
	private static ArrayList<WeakReference<PlayerData>> cache = new ArrayList<>();
	
	
	/**
	 * Walks the whole list, removing cleared references on the way, and returns the entry whose
	 * UUID matches, the last one found if several match, or null if none does.
	 */
	public static PlayerData getLoaded(OfflinePlayer offp) {
		PlayerData dat=null;
		Iterator<WeakReference<PlayerData>> ite = cache.iterator();
		WeakReference<PlayerData> player;
		while(ite.hasNext()) {
			if ((player=ite.next()).get()==null) {
				ite.remove();
			} else {
				if(player.get().id.equals(offp.getUniqueId()))
					dat = player.get();
			}
		}
		return dat;
	}
	
	public static PlayerData get(OfflinePlayer offp) {
		PlayerData data=null;
		if ((data=getLoaded(offp))!=null) {
			return data;
		}
		// A missing file makes load return null, which falls through to a new default record; a
		// read error switches to the retrying overload instead.
		try {
			if ((data=load(offp))!=null)
				return data;
		} catch (IOException e) {
			return load(offp, 1);
		}
		// The new default record is cached but not written to disk here.
		cache.add(new WeakReference<PlayerData>(data=new PlayerData(offp)));
		return data;
	}
	
	/**
	 * Retries the read after each IOException until tried reaches 5, so a call starting at 1 reads
	 * at most five times and then returns null.
	 */
	public static PlayerData load(OfflinePlayer offp, int tried) {
		try {
			return load(offp);
		} catch (IOException e) {
			if (tried>=5)
				return null;
			else
				return load(offp, tried+1);
		}
	}
	
	private static PlayerData load(OfflinePlayer offp) throws IOException {
		PlayerData pd;
		// The file is named by the player's UUID, not by name.
		File file = new File(ToolBox.Me().getDataFolder().getAbsolutePath()+"/Players/"+offp.getUniqueId()+".dat");
		if (!file.exists()) return null;
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
		BufferedReader br = new BufferedReader(isr);
		
		// Name and UUID are seeded from the player, and matching lines in the file overwrite them.
		pd=new PlayerData(offp);
		
		String line;
		while((line=br.readLine())!=null) {
			pd.load(line);
		}
		
		br.close();
		isr.close();
		
		cache.add(new WeakReference<PlayerData>(pd));
		return pd;
	}
	
	
	private void load(String line) {
		int i;
		// Lines without a colon are skipped, and only the first colon splits, so a value may
		// itself contain colons; tags are case-insensitive and unknown tags are ignored, while a
		// malformed UUID or number throws an unchecked exception out of load and get.
		if((i=line.indexOf(":"))>-1) {
			String tag = line.substring(0, i).trim().toUpperCase();
			String val = line.substring(i+1).trim();
			
			if(tag.equals("NAME")) {
				this.name=val;
			} else
			if(tag.equals("UUID")) {
				this.id=UUID.fromString(val);
			} else
			if(tag.equals("LOCKS")) {
				this.lockData=Short.parseShort(val);
			} else
			if(tag.equals("CHATS")) {
				this.chatNotifyData=Integer.parseInt(val);
			}
		}
	}
	
	private void load(ArrayList<String> lines) {
		for(String line : lines) {
			load(line);
		}
	}
	
	private static int _6bit=63;
	
	/**
	 * Tags are written in lowercase; load(String) upper-cases them before comparing, so these
	 * lines parse back into the same fields.
	 */
	public ArrayList<String> saveToLines() {
		ArrayList<String> lines = new ArrayList<String>();
		lines.add("name: "+name);
		lines.add("uuid: "+id);
		lines.add("locks: "+lockData);
		lines.add("chats: "+chatNotifyData);
		
		return lines;
	}
	
	
	private WeakReference<ScriptSpace> scripts=null;
	/**
	 * Reuses the folder while the weak reference still holds it, otherwise builds a new
	 * ScriptFolder under ScriptManager.FOLDER in a subfolder named after the player's name rather
	 * than UUID.
	 */
	public ScriptSpace getScripts() {
		if(scripts!=null && scripts.get()!=null)
			return scripts.get();
		scripts = new WeakReference<ScriptSpace>(
			new ScriptSpace.ScriptFolder(
				new File(ScriptManager.FOLDER.getAbsolutePath()+"/"+name+"/")
			)
		);
		return scripts.get();
	}
	
}
