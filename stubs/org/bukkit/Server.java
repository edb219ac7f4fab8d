// Bukkit stand-in: server, plugin manager and scheduler.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.configuration.file.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private record Task(Runnable task, long delay, long period) {
	}

	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long ticks;

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		if (!plugin.enabled) throw new IllegalStateException("Plugin is disabled");
		listeners.add(listener);
	}

	/**
	 * Unlike Bukkit, this leaves the plugin's listeners registered and its repeating tasks
	 * scheduled after disabling.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.enabled) plugin.onDisable();
		plugin.enabled = false;
	}

	/**
	 * This ignores the plugin and returns no task id, unlike Bukkit, which returns an int id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, delay, period));
	}

	public JavaPlugin enable(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		FileConfiguration yml = new YamlConfiguration();
		yml.loadFromString(new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, yml.getString("name"));
		plugin.enabled = true;
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return plugin;
	}

	/**
	 * This ignores handler priority and whether the event is already cancelled, and accepts only
	 * player events, unlike Bukkit's callEvent.
	 */
	public synchronized <T extends PlayerEvent> T callEvent(T event) {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getDeclaredMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
		return event;
	}

	public synchronized void tick() {
		ticks++;
		for (Task task : tasks)
			if (ticks >= task.delay && (ticks - task.delay) % task.period == 0) task.task.run();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		Server server = new Server();
		JavaPlugin plugin = server.enable(new File("plugins"));
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				server.tick();
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] text = line.split(" ", 2);
			if (text.length < 2) continue;
			Player player = new Player(text[0], Arrays.asList(args).contains(text[0]));
			boolean command = text[1].startsWith("/");
			PlayerEvent event = server.callEvent(command ? new PlayerCommandPreprocessEvent(player, text[1]) : new AsyncPlayerChatEvent(player, text[1]));
			if (!event.isCancelled())
				System.out.println(command ? text[0] + " issued server command: " + event.getMessage() : "<" + text[0] + "> " + event.getMessage());
		}
		timer.cancel();
		server.disablePlugin(plugin);
	}
}
