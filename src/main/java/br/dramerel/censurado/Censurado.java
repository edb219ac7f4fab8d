/*
 * Loads settings and the chat log from the data folder into static YAML configurations shared by
 * the chat listener and the backup task. If either file fails to read or parse, the plugin
 * disables itself before registering the listener or the timer. After that, the log is saved every
 * minute and once more on disable.
 */
package br.dramerel.censurado;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Censurado extends JavaPlugin {
	
	String prefix = "[Censurado]";
										 
	protected static FileConfiguration cConfig = new YamlConfiguration();
	protected static File fLog;
	/**
	 * Locked on itself, since async chat events write to it.
	 */
	protected static FileConfiguration cLog = new YamlConfiguration();
	
	private static Censurado instance;
	
	public void onEnable() {
		instance = this;
		
		try {
			File fConfig = new File(this.getDataFolder(), "Config.yml");
			if(!fConfig.exists()) saveResource("Config.yml", false);
			cConfig.loadFromString(Files.toString(fConfig, Charset.forName("UTF-8")));
			
			fLog = new File(this.getDataFolder(), "Log.yml");
			if (!fLog.exists()) fLog.createNewFile();
			cLog.loadFromString(Files.toString(fLog, Charset.forName("UTF-8")));
		} catch(InvalidConfigurationException | IOException e) {
			e.printStackTrace();
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		this.getServer().getPluginManager().registerEvents(new Listener(), this);
		
		// At 20 ticks per second, 1200 ticks means the first save comes after a minute and then
		// one each minute.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BackUp(), 1200L, 1200L);// 1 minute

		this.getLogger().info(prefix + "Plugin habilitado");
	}

	public void onDisable() {
		if (cLog.contains("Logs")) new BackUp().run();
	}

	public static Censurado getInstance() {
		return instance;
	}
}
