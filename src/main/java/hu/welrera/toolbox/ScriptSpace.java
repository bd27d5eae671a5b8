/*
 * Defines a named store of scripts, each a list of text lines, and ScriptFolder backs it with a
 * directory holding one name.cmds file per script. Each file access by name goes through
 * scriptFile, which resolves the path and rejects any name whose canonical path falls outside the
 * folder, so a name like "../x" yields null or false. The writing methods create the folder on
 * demand, and deleteScript removes it once it is empty. getScript keeps a weak-reference cache so
 * repeated lookups of a live script return the same Script instance.
 */
package hu.welrera.toolbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public interface ScriptSpace {
	List<String> getScriptNames();
	boolean hasScript(String name);
	Script getScript(String name);
	ArrayList<String> readScript(String name);
	Script createScript(String name);
	boolean addScript(String name, Collection<String> lines);
	boolean updateScript(String name, Collection<String> lines);
	boolean deleteScript(String name);
	
	int count();
	
	public static class ScriptFolder implements ScriptSpace {
		File folder;
		public ScriptFolder(File folder) {
			if(folder==null)
				throw new NullPointerException("Folder is null.");
			this.folder=folder;
		}
		
		@Override
		public List<String> getScriptNames() {
			ArrayList<String> names = new ArrayList<String>();
			if (!this.folder.exists())
				return names;
			
			// The suffix test ignores case, so A.CMDS counts too.
			for (File f : this.folder.listFiles(
					new FileFilter() {
						@Override
						public boolean accept(File pathname) {
							return pathname.getName().toUpperCase().endsWith(".CMDS");
						}
					}
			)) {
				// Cutting the last five characters drops the suffix, so Hello.CMDS gives Hello.
				names.add(f.getName().substring(0, f.getName().length()-5));
			}
			return names;
		}
		
		private File scriptFile(String name) {
			// The name is appended with a lowercase .cmds suffix and no checks, so it may still
			// contain separators or "..".
			File f = new File(this.folder.getAbsolutePath()+"/"+name+".cmds");
			try {
				String base = new File(this.folder.getAbsolutePath()+"/").getCanonicalPath();
				// A trailing separator stops a sibling folder such as scripts2 from matching a
				// base of scripts by prefix alone.
				String prefix = base.endsWith("\\") || base.endsWith(File.separator) ? base : base+File.separator;
				// A canonical path outside the folder, for example for name ../x, fails the prefix
				// test and gives null; canonicalising also resolves symbolic links before the
				// comparison.
				return f.getCanonicalPath().startsWith(prefix) ? f : null;
			} catch (IOException e) {
				return null;
			}
		}
		
		@Override
		public boolean hasScript(String name) {
			File f = scriptFile(name);
			return f!=null && f.exists(); 
		}
		
		@Override
		public Script getScript(String name) {
			WeakReference<Script> wrs = null;
			// Cleared references are removed while scanning, and a live Script with an equal
			// getName is returned without rereading the file.
			Iterator<WeakReference<Script>> ite=this.scripts.iterator();
			while(ite.hasNext()) {
				wrs = ite.next();
				if(wrs.get()==null) {
					ite.remove();
				} else if (wrs.get().getName().equals(name)) {
					return wrs.get();
				}
			}
				
			// On a cache miss the file is read; null from readScript, for a rejected, missing or
			// unreadable file, means no Script is created.
			ArrayList<String> lines = this.readScript(name);
			if (lines!=null) {
				Script s = new Script(name, this, lines);
				this.scripts.add(new WeakReference<Script>(s));
				return s;
			} else {
				return null;
			}
		}

		@Override
		public ArrayList<String> readScript(String name) {
			try {
				File file = scriptFile(name);
				if (file==null)
					return null;
				FileInputStream fis = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader br = new BufferedReader(isr);
				ArrayList<String> lines = new ArrayList<String>();
				
				String line;
				while((line=br.readLine())!=null) {
					lines.add(line);
				}
				br.close();
				isr.close();
				fis.close();
				
				return lines;
			} catch(IOException ioe) {
				return null;
			}
		}

		@Override
		public Script createScript(String name) {
			try {
				// The folder is made first so that createNewFile has a parent directory to create
				// in.
				if(!this.folder.exists())
					this.folder.mkdirs();
				
				File f=scriptFile(name);
				// An existing file is never overwritten: it gives null, just as a rejected name
				// does, and a new Script is not added to the scripts cache.
				if (f==null || f.exists())
					return null;
				f.createNewFile();
				
				return new Script(name, this);
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		public boolean addScript(String name, Collection<String> lines) {
			try {
				if(!this.folder.exists())
					this.folder.mkdirs();
				
				File f=scriptFile(name);
				if(f==null || f.exists()) 
					return false;
				
				f.createNewFile();
				FileOutputStream fos = new FileOutputStream(f);
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				
				String line=null;
				for(Iterator<String> ite=lines.iterator();ite.hasNext();) {
					line=ite.next();
					// Lines are joined with \n and no newline follows the last one; an empty
					// collection leaves an empty file.
					osw.write(line+(ite.hasNext() ? "\n" : ""));
				}
				osw.close();
				fos.close();
				
				return true;
			} catch(IOException ioe) {
			}
			return false;
		}

		@Override
		public boolean deleteScript(String name) {
			File f = scriptFile(name);
			if(f!=null && f.exists()) {
				boolean res=false;
				// After a successful delete the folder itself is removed if nothing else is left
				// in it.
				if(res=f.delete()) {
					if(this.folder.list().length==0)
						this.folder.delete();
				}
				return res;
			} else
				return false;
		}

		
		@Override
		public boolean updateScript(String name, Collection<String> lines) {
			try {
				File file = scriptFile(name);
				if (file==null)
					return false;
				
				if(!this.folder.exists())
					this.folder.mkdirs();
				
				FileOutputStream fos = new FileOutputStream(file);
				
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				String line=null;
				for(Iterator<String> i=lines.iterator(); i.hasNext();) {
					line=i.next();
					osw.write(line+(i.hasNext() ? "\n" : ""));
				}
				osw.close();
				fos.close();
				
				
				return true;
			} catch (IOException ioe) {
			}
			return false;
		}
		
		
		/**
		 * Weak references let unused Script objects be collected; getScript prunes the cleared
		 * entries.
		 */
		private ArrayList<WeakReference<Script>> scripts=new ArrayList<WeakReference<Script>>();

		@Override
		public int count() {
			// Counts .cmds files with the same case-insensitive filter getScriptNames uses, and
			// gives 0 when the folder is absent.
			return this.folder.exists() ? this.folder.listFiles(
				new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						return pathname.getName().toUpperCase().endsWith(".CMDS");
					}
				}
			).length : 0;
		}
	}
	
	
}
